package com.gt.youxigt.sildingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.ui.base.BaseSlidingFragmentActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side menu: its state, the content sliding aside, swipes, and menu views found through the activity. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /** Set up as MainActivity does: the menu first, then the content, views looked up in onCreate. */
    public static class Host extends BaseSlidingFragmentActivity {
        TextView menuItem, foundInOnCreate;
        View content, ignored;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            menuItem = new TextView(this);
            menuItem.setId(R.id.tv_login);
            setBehindContentView(menuItem);
            FrameLayout frame = new FrameLayout(this);
            ignored = new View(this);
            frame.addView(ignored, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
            setContentView(frame);
            content = frame;
            foundInOnCreate = findViewById(R.id.tv_login);
            getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            getSlidingMenu().addIgnoredView(ignored);
        }
    }

    private Host host;
    private SlidingMenu menu;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        menu = host.getSlidingMenu();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int contentLeft() {
        int[] loc = new int[2];
        host.content.getLocationInWindow(loc);
        int[] menuLoc = new int[2];
        menu.getLocationInWindow(menuLoc);
        return loc[0] - menuLoc[0];
    }

    private void swipe(int x0, int x1, int y) {
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    @Test
    public void showMenuToggleAndShowContentSlideTheContentAside() {
        assertSame(host.menuItem, host.foundInOnCreate);
        int menuWidth = menu.getWidth() - host.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
        assertFalse(menu.isMenuShowing());
        assertEquals(0, contentLeft());

        host.showMenu();
        idle();
        assertTrue(menu.isMenuShowing());
        assertEquals(menuWidth, contentLeft());

        host.toggle();
        idle();
        assertFalse(menu.isMenuShowing());
        assertEquals(0, contentLeft());

        host.toggle();
        host.showContent();
        idle();
        assertFalse(menu.isMenuShowing());
        assertEquals(0, contentLeft());
    }

    @Test
    public void swipeAnywhereOpensExceptOnIgnoredViewsAndATapOnTheContentCloses() {
        swipe(50, 300, 50); // starts on the ignored view
        assertFalse(menu.isMenuShowing());
        assertEquals(0, contentLeft());

        swipe(50, 300, 300); // full-screen mode: not only from the edge
        assertTrue(menu.isMenuShowing());

        swipe(menu.getWidth() - 10, menu.getWidth() - 10, 300); // a tap on the content left in view
        assertFalse(menu.isMenuShowing());
        assertEquals(0, contentLeft());
    }
}
