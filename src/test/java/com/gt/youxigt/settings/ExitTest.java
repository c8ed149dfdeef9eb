/*
 * Checks the two ways MainActivity ends the process: the side menu's exit dialog, and two back
 * presses within three seconds. Process exit is observed through exits. It installs a
 * SecurityManager that allows everything but turns System.exit into ExitRefused, runs the action,
 * and drains the main looper. It restores the previous manager in finally, so the exit attempt is
 * caught and the JVM running the tests keeps going.
 */
package com.gt.youxigt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void exitDialogInTheSideMenuEndsTheAppOnlyWhenConfirmed() throws Exception {
        Wait.server();
        MainActivity main = SideMenu.main();
        // The side menu is opened first, so the exit item can be clicked in exitDialog.
        main.findViewById(R.id.iv_SlidingMenu).performClick();

        // The neutral button must close the dialog without ending the app; only the positive
        // button ends it.
        assertFalse(exits(() -> exitDialog(main).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()));
        assertTrue(exits(() -> exitDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
    }

    @Test
    public void backTwiceWithinThreeSecondsEndsTheApp() throws Exception {
        Wait.server();
        MainActivity main = SideMenu.main();

        // The first back press only shows the hint; the second, straight after, must end the app.
        assertFalse(exits(() -> back(main)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(exits(() -> back(main)));
    }

    @Test
    public void backAgainAfterThreeSecondsOnlyShowsTheHint() throws Exception {
        Wait.server();
        MainActivity main = SideMenu.main();

        assertFalse(exits(() -> back(main)));
        // After 3.5 seconds the first press no longer counts. reset clears the old hint, so the
        // toast checked below can only come from the second press.
        Thread.sleep(3500);
        ShadowToast.reset();
        assertFalse(exits(() -> back(main)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog exitDialog(MainActivity main) {
        main.findViewById(R.id.tv_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * A full press needs both the down and the up event.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Whether the action (and what it posts to the main looper) asks the process to end; the exit itself is refused. */
    @SuppressWarnings("removal")
    private static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only the exit is stopped.
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new ExitRefused(); }
        });
        try {
            action.run();
            // Idling runs anything the action posted to the main looper, so an exit asked for from
            // a posted task is still seen.
            shadowOf(Looper.getMainLooper()).idle();
            return false;
        } catch (RuntimeException e) {
            // The refusal may come wrapped in other exceptions, so the whole cause chain is
            // searched; any other error is thrown again.
            for (Throwable t = e; t != null; t = t.getCause()) if (t instanceof ExitRefused) return true;
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Its own type tells a refused exit apart from any other SecurityException.
     */
    private static class ExitRefused extends SecurityException {}
}
