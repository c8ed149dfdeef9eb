/*
 * Robolectric tests drive MainActivity and LoginActivity through a successful sign-in, a refused
 * password, a sign-in asked for by a tab, and a sign-out followed by a sign-in as another user.
 * Each test builds the main screen with Accounts.main(), reaches the login screen through
 * Accounts.login or Accounts.signIn, and then checks the login screen's result, the side-menu
 * views, the application's user info and the services that were started or stopped. Work that
 * finishes later is awaited with Wait.until polling a condition, so every assertion after such a
 * wait depends on that condition having come true.
 */
package com.gt.youxigt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.service.PushService;
import com.gt.youxigt.ui.LoginActivity;
import com.gt.youxigt.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns only once the unread-count view is visible; callers parse its text right after, so
     * reading it earlier could see an empty value.
     */
    static void waitForBadge(MainActivity main) {
        Wait.until(() -> main.findViewById(R.id.tv_msg_num).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loginShowsTheUserAndTheUnreadBadgeInTheSideMenuAndStartsTheMessageService() throws Exception {
        MainActivity main = Accounts.main().get();
        LoginActivity login = Accounts.login(main, "demo@example.com", "123456");

        // Success is reported to the caller as RESULT_OK together with a boolean "result" extra,
        // and both must be set.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("result", false));
        waitForBadge(main);
        // The badge must hold a positive integer; parseInt throws on non-numeric text, which also
        // fails the test.
        assertTrue(Integer.parseInt(Accounts.text(main, R.id.tv_msg_num)) > 0);
        assertEquals("玩家小明", Accounts.text(main, R.id.tv_nickname));
        assertEquals("3", Accounts.text(main, R.id.tv_garding));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_Logined).getVisibility());
        // The first service main started must be PushService, carrying user id 1 as "USER_ID"; the
        // default of 0 makes a missing extra fail.
        Intent push = shadowOf(main).getNextStartedService();
        assertEquals(PushService.class.getName(), push.getComponent().getClassName());
        assertEquals(1, push.getIntExtra("USER_ID", 0));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        MainActivity main = Accounts.main().get();
        // Tapping radio_button3 while logged out leads to the login screen, which Accounts.signIn
        // then fills with a wrong password.
        main.findViewById(R.id.radio_button3).performClick();
        LoginActivity login = Accounts.signIn(main, "demo@example.com", "654321");

        assertFalse(login.isFinishing());
        // The toast text is also the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
        assertFalse(((GTAppInfo) main.getApplication()).getUserInfo().isLogined());
        // back to the main screen: the space and its edit button are left
        login.onBackPressed();
        // Once the refused login screen is handed back, the bottom bar must be back on
        // radio_button0 and the zone-setting button must stay hidden.
        Accounts.giveBack(main, login);
        assertEquals(R.id.radio_button0, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        assertEquals(View.GONE, main.findViewById(R.id.btn_zone_setting).getVisibility());
    }

    @Test
    public void loggingInWhenTheGameCircleTabAsksShowsTheUserToo() throws Exception {
        MainActivity main = Accounts.main().get();
        main.findViewById(R.id.radio_button2).performClick();
        // radio_button2 asks for login through a dialog; the wait makes sure the for-result start
        // is recorded before signIn answers it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Accounts.signIn(main, "demo@example.com", "123456");

        waitForBadge(main);
        assertEquals("玩家小明", Accounts.text(main, R.id.tv_nickname));
        // After this sign-in the tab host must still be on tab 2, the tab that asked for it.
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void logOutFromTheSideMenuThenLogInAsAnotherUser() throws Exception {
        MainActivity main = Accounts.main().get();
        Accounts.login(main, "demo@example.com", "123456");
        waitForBadge(main);
        // The first space row belongs to user 1 here, so the later check for user 2 proves that
        // the list was reloaded.
        assertEquals(1, Accounts.rows(Accounts.space(main)).getItem(0).getUserId());
        // Request-thread count before logout; at the end it must be back at exactly this value.
        long threads = Wait.requestThreads();

        // Registers PushService as running with the shadow ActivityManager, so that logout sees
        // it; the getNextStoppedService check below expects it stopped.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(main, PushService.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
        main.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is confirmed once the logged-out panel is visible; the badge, the tab and the
        // zone button are checked only after that.
        Wait.until(() -> main.findViewById(R.id.ll_unLogin).getVisibility() == View.VISIBLE);
        assertFalse(((GTAppInfo) main.getApplication()).getUserInfo().isLogined());
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_num).getVisibility());
        assertEquals(PushService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(View.GONE, main.findViewById(R.id.btn_zone_setting).getVisibility());

        // from the space button: the menu stays closed and the space shows her activity
        main.findViewById(R.id.radio_button3).performClick();
        Accounts.signIn(main, "alice@example.com", "123456");
        assertEquals("攻略达人", Accounts.text(main, R.id.tv_nickname));
        // Signing in from the space button must leave the sliding menu closed.
        assertFalse(main.getSlidingMenu().isMenuShowing());
        // Polls until the space list exists, has rows and its first row belongs to user 2, the
        // newly signed-in user.
        Wait.until(() -> Accounts.spaceList(main) != null && Accounts.rows(Accounts.spaceList(main)).getCount() > 0
                && Accounts.rows(Accounts.spaceList(main)).getItem(0).getUserId() == 2);
        // The wait allows the count to reach the snapshot or fall below it, and assertEquals then
        // demands it is exactly the snapshot.
        Wait.until(() -> Wait.requestThreads() <= threads);
        assertEquals(threads, Wait.requestThreads());
    }
}
