/*
 * Tests RegActivity as it is opened from the login screen's register button. register() builds a
 * fresh LoginActivity and RegActivity on every call, fills the three fields and sends the form,
 * keeping the login screen in a field so a test can later hand the registration result back to it.
 * The tests cover a created and logged-in account, the four form checks that refuse before
 * anything is sent, and a name the server already has.
 */
package com.gt.youxigt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.LoginActivity;
import com.gt.youxigt.ui.RegActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Set by every register() call; aNewAccountIsCreatedAndLoggedIn needs it to receive reg's
     * result.
     */
    private LoginActivity login;

    /** The login screen's "注册", then the form filled and sent. */
    private RegActivity register(String name, String password, String again) throws Exception {
        Wait.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_Reg).performClick();
        RegActivity reg = Accounts.next(login, RegActivity.class);
        Accounts.type(reg, R.id.edt_username, name);
        Accounts.type(reg, R.id.edt_password, password);
        Accounts.type(reg, R.id.edt_verifyPassword, again);
        reg.findViewById(R.id.btn_Reg).performClick();
        return reg;
    }

    @Test
    public void aNewAccountIsCreatedAndLoggedIn() throws Exception {
        // A password with a space and '&' must reach the stub server unchanged, as the user lookup
        // below checks.
        RegActivity reg = register("newbie@example.com", "my secret&1", "my secret&1");
        Wait.until(reg::isFinishing);
        // Handing reg's result back to login must make login finish with RESULT_OK and a true
        // "result" extra as well.
        Accounts.giveBack(login, reg);

        assertTrue(StubServer.data.users.stream().anyMatch(u -> u.userName.equals("newbie@example.com") && u.password.equals("my secret&1")));
        UserSettingInfo user = ((GTAppInfo) login.getApplication()).getUserInfo();
        assertTrue(user.isLogined());
        assertEquals("newbie@example.com", user.getUsername());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("result", false));
    }

    @Test
    public void eachCheckRefusesWithItsMessageAndSendsNothing() throws Exception {
        String[][] cases = {
                {"a@b.c", "secret1", "secret1", "用户名太短"},
                {"newbie@example.com", "12345", "12345", "密码太短"},
                {"newbie@example.com", "secret1", "secret2", "两次输入的密码不一致"},
                {"newbie-example.com", "secret1", "secret1", "请输入正确的邮箱地址"}};
        // register() runs again for each case, so every case starts on new screens.
        for (String[] c : cases) {
            RegActivity reg = register(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A still-enabled button after a refusal means the form did not go into sending.
            assertTrue(reg.findViewById(R.id.btn_Reg).isEnabled());
        }
        // No case may add a user, so the stub user list must still hold its 4 entries.
        assertEquals(4, StubServer.data.users.size());
    }

    @Test
    public void aNameAlreadyTakenIsRefusedWithTheServersMessage() throws Exception {
        RegActivity reg = register("alice@example.com", "secret1", "secret1");
        // The button is only re-enabled once the server's answer has arrived, so the toast is read
        // after that.
        Wait.until(() -> reg.findViewById(R.id.btn_Reg).isEnabled());

        assertEquals("该邮箱已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertFalse(((GTAppInfo) reg.getApplication()).getUserInfo().isLogined());
    }
}
