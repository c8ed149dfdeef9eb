package com.gt.youxigt.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import com.gt.youxigt.R;
import com.gt.youxigt.ui.MainActivity;

/** Test helper: the main screen, and a side-menu entry opened as a user would. */
final class SideMenu {
    private SideMenu() {}

    /** Starts the main screen; the stand-in server must be up ({@code Wait.server()}). */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the side menu, taps the entry and starts the screen it asks for, which must be of the given class. */
    static <T extends Activity> T open(MainActivity main, int entryId, Class<T> screen) {
        main.findViewById(R.id.iv_SlidingMenu).performClick();
        main.findViewById(entryId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
