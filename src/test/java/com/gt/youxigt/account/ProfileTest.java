/*
 * Tests editing one's own profile in ModifyUserInfo_Activity and viewing another user's profile in
 * userDetailAct. The first test logs in, opens the editor from the side-menu nickname, changes the
 * nickname, sex and avatar through dialogs and faked pick and crop results, and saves. It then
 * checks the stub server's user record and upload list, and the main screen after a pause and
 * resume. The second test compares user 2's figures with values taken from the stub data.
 */
package com.gt.youxigt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.ui.ModifyUserInfo_Activity;
import com.gt.youxigt.ui.userDetailAct;
import com.gt.youxigt.widgets.XListView;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void nicknameSexAndAGalleryAvatarAreSavedAndShownInTheMenuAndTheSpace() throws Exception {
        ActivityController<MainActivity> controller = Accounts.main();
        MainActivity main = controller.get();
        Accounts.login(main, "demo@example.com", "123456");
        main.findViewById(R.id.tv_nickname).performClick();
        // The editor is built from the intent main actually started, so it gets the same extras
        // the app passes.
        ModifyUserInfo_Activity edit = Robolectric.buildActivity(ModifyUserInfo_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        Accounts.type(edit, R.id.edt_nickname, "小明改名");
        edit.findViewById(R.id.tv_sex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女
        edit.findViewById(R.id.iv_user_avatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 本地相册
        // Choosing the gallery must start an ACTION_PICK for a result; answering it with a content
        // URI makes the editor ask for a crop next.
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // A crop result without a "data" bitmap comes first; because exactly one upload is
        // expected later, it must not cause an upload, while the 150×150 bitmap after it must.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true")); // no picture
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        edit.findViewById(R.id.btn_ok).performClick();
        // Saving is asynchronous; the editor finishes only after the save completes, so the server
        // checks must come after this wait.
        Wait.until(edit::isFinishing);

        // Item 0 of the stub users is checked as the demo account, user 1.
        StubServer.User demo = StubServer.data.users.get(0);
        assertEquals("小明改名", demo.nike);
        assertEquals("女", demo.sex);
        assertEquals("/upload/1.jpg", demo.headImg);
        assertEquals(1, StubServer.data.uploads.size());
        // Pausing and resuming main makes it show the user info again, so the side menu must now
        // show the new nickname.
        controller.pause().resume();
        assertEquals("小明改名", Accounts.text(main, R.id.tv_nickname));
        XListView space = Accounts.space(main);
        // Position 1 of the wrapping HeaderViewListAdapter is the space's profile header, which
        // must also carry the new nickname.
        TextView header = (TextView) ((HeaderViewListAdapter) space.getAdapter()).getView(1, null, space)
                .findViewById(R.id.tv_nickname);
        assertEquals("小明改名", header.getText().toString());
    }

    @Test
    public void anotherUsersProfileShowsTheirNicknameLevelAndCounts() throws Exception {
        // The stub server must be ready before the activity is built, since the activity loads the
        // profile during setup.
        Wait.server();
        // USER_ID goes in as a String here, while PushService receives it as an int.
        userDetailAct profile = Robolectric.buildActivity(userDetailAct.class,
                new Intent().putExtra("USER_ID", "2")).setup().get();
        Wait.until(() -> Accounts.text(profile, R.id.tv_nickname).length() > 0);

        assertEquals("攻略达人", Accounts.text(profile, R.id.tv_nickname));
        assertEquals("5", Accounts.text(profile, R.id.tv_gander));
        // The expected topic count comes from the stub data: talks with parentId 0 written by user
        // 2.
        long topics = StubServer.data.talks.stream().filter(t -> t.parentId == 0 && t.userId == 2).count();
        assertEquals(String.valueOf(topics), Accounts.text(profile, R.id.tv_topic));
    }
}
