/*
 * Drives the main screen as a user would for account tests. main() resets the server and builds
 * MainActivity. login() opens the side menu and its login item, and signIn() takes the
 * LoginActivity the main screen started for a result, types into it, taps login and waits until it
 * either finishes or enables its button again. Robolectric does not pass results between
 * separately built activities, so giveBack hands a finished screen's result to the main screen by
 * hand. The space helpers find the fragment tagged g4 and unwrap its XListView's rows.
 */
package com.gt.youxigt.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.adapter.ZoneAdapter;
import com.gt.youxigt.ui.LoginActivity;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.widgets.XListView;

/** Test helper: the main screen against the stand-in server, and logging in from its side menu as a user would. */
final class Accounts {
    private Accounts() {}

    /**
     * Wait.server runs first so the activity starts with fresh server data and settings.
     */
    static ActivityController<MainActivity> main() throws Exception {
        Wait.server();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The screen the activity asked for with startActivityForResult, started; it must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next queued request, so screens must be taken in the order the activity asked
        // for them.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        // The screen is built with the very intent the app made, extras included.
        return Robolectric.buildActivity(screen, asked.intent).setup().get();
    }

    /** Hands a finished screen's result back to the activity that started it. */
    static void giveBack(Activity from, Activity done) {
        // Passing the original request intent lets receiveResult match it to its request code.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Side menu, "登录", then {@link #signIn}. */
    static LoginActivity login(MainActivity main, String name, String password) {
        // The menu is opened first, as a user would, so its login item can be tapped.
        main.findViewById(R.id.iv_SlidingMenu).performClick();
        main.findViewById(R.id.tv_login).performClick();
        return signIn(main, name, password);
    }

    /** The login screen the main screen asked for: name and password, "登录"; its result goes back. */
    static LoginActivity signIn(MainActivity main, String name, String password) {
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edt_username, name);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_Login).performClick();
        // Ends on either outcome: the screen finishing, or its button enabled again.
        Wait.until(() -> login.isFinishing() || login.findViewById(R.id.btn_Login).isEnabled());
        // Only a finished login has a result to hand back; one left open stays available for
        // checks.
        if (login.isFinishing()) giveBack(main, login);
        // Clears the started-activity queue so later checks see only what comes after.
        shadowOf(main).clearNextStartedActivities();
        return login;
    }

    /** The list of the space tab now shown, or null. */
    static XListView spaceList(MainActivity main) {
        Fragment zone = main.getSupportFragmentManager().findFragmentByTag("g4");
        // The fragment may not exist yet, may have no view, or may be detached by a tab switch;
        // each of these gives null.
        return zone == null || zone.getView() == null || zone.isDetached() ? null
                : (XListView) zone.getView().findViewById(R.id.lv_zone);
    }

    static ZoneAdapter rows(XListView list) {
        // The header and footer of XListView wrap the ZoneAdapter, so it is unwrapped first.
        return (ZoneAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps the "空间" tab and waits for the first rows of the space. */
    static XListView space(MainActivity main) {
        main.findViewById(R.id.radio_button3).performClick();
        // Both parts are checked again on each poll, since the fragment and its rows appear only
        // after the tab switch and the data load.
        Wait.until(() -> spaceList(main) != null && rows(spaceList(main)).getCount() > 0);
        return spaceList(main);
    }
}
