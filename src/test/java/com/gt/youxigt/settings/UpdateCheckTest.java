package com.gt.youxigt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.ui.SettingActivity;

/** The update check against the version the stand-in server offers; the installed version code is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Test
    public void checkInSettingsShowsADialogThatOpensTheDownloadWhenTheServerHasANewerVersion() throws Exception {
        SettingActivity settings = checkInSettings(2);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StubServer.data.version.updateMessage, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertDownload(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void startNotifiesWhenTheServerHasANewerVersion() throws Exception {
        Wait.server();
        StubServer.data.version.versionCode = 2;
        SideMenu.main();

        Wait.until(() -> notifications().size() == 1);
        Notification notification = notifications().getAllNotifications().get(0);
        assertDownload(shadowOf(notification.contentIntent).getSavedIntent());
    }

    @Test
    public void noDialogNorNotificationWhenTheServerVersionIsNotNewer() throws Exception {
        SettingActivity settings = checkInSettings(1);
        // the start's check asked the server first, so it has been answered too
        Wait.until(() -> settings.getString(R.string.app_no_new_update).equals(ShadowToast.getTextOfLatestToast()));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, notifications().size());
    }

    /** The server offers the given version code; the main screen starts, then "check for update" in settings is tapped. */
    private static SettingActivity checkInSettings(int versionCode) throws Exception {
        Wait.server();
        StubServer.data.version.versionCode = versionCode;
        SettingActivity settings = SideMenu.open(SideMenu.main(), R.id.tv_setting, SettingActivity.class);
        settings.findViewById(R.id.tv_checkupdate).performClick();
        return settings;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void assertDownload(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(StubServer.data.version.url, intent.getDataString());
        assertTrue(intent.getDataString().startsWith("http"));
    }
}
