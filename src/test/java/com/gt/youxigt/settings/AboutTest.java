/*
 * Opens AboutActivity from the main screen's side menu through SideMenu. It checks the version
 * line, and that the about text from the string resource is shown by exactly one view in the
 * window.
 */
package com.gt.youxigt.settings;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.ui.AboutActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutShowsTheVersionAndTheAboutText() throws Exception {
        Wait.server();
        AboutActivity about = SideMenu.open(SideMenu.main(), R.id.tv_about, AboutActivity.class);

        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        ArrayList<View> shown = new ArrayList<>();
        // The search covers the whole decor view, so the about text must appear once on screen,
        // not merely exist as a resource.
        about.getWindow().getDecorView().findViewsWithText(shown, about.getString(R.string.gt_abouttext),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
