package com.gt.youxigt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.ui.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int WIFI = R.id.iv_NetSetting_WIFI_Only_Switch, INSTALL = R.id.iv_InstallSetting_AutoInstall_Switch;

    @Test
    public void switchesAreSavedAndShownAgainWhenTheScreenReopens() throws Exception {
        Wait.server();
        MainActivity main = SideMenu.main();
        SettingActivity settings = SideMenu.open(main, R.id.tv_setting, SettingActivity.class);
        assertSwitch(settings, WIFI, R.drawable.off);
        assertSwitch(settings, INSTALL, R.drawable.off);

        settings.findViewById(WIFI).performClick();
        settings.findViewById(INSTALL).performClick();
        settings.findViewById(INSTALL).performClick();
        assertSwitch(settings, WIFI, R.drawable.open);
        assertSwitch(settings, INSTALL, R.drawable.off);
        settings.findViewById(R.id.btn_cancel).performClick();
        assertTrue(settings.isFinishing());

        SettingActivity again = SideMenu.open(main, R.id.tv_setting, SettingActivity.class);
        assertSwitch(again, WIFI, R.drawable.open);
        assertSwitch(again, INSTALL, R.drawable.off);
    }

    private static void assertSwitch(Activity screen, int id, int image) {
        assertEquals(image, shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId());
    }
}
