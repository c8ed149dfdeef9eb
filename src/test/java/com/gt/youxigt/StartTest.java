/*
 * Checks start-up against StubServer. launch() builds the splash, advances the main looper three
 * seconds and returns the intent the splash started. The first test launches twice and expects the
 * server's appLog to record "install" then "start", then builds the main screen and checks its
 * home list, side menu and tabs; the second checks that leaving the splash with back opens
 * nothing. setUp resets the server and the user settings, so each test begins as a first launch.
 */
package com.gt.youxigt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.gt.youxigt.fargment.AppHome;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.ui.SplashActivity;

/**
 * Static fields outlive a single test's application, which is why setUp clears the settings
 * through Wait.server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Wait.server();
    }

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock three seconds so the splash's delayed step runs without
        // real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchReportsInstallLaterOnesStartAndTheMainScreenShowsTheHomeFeed() {
        Intent next = launch();
        // The report reaches the server on another thread, so the test waits for the log to grow
        // instead of checking at once.
        Wait.until(() -> StubServer.data.appLog.size() == 1);
        assertEquals("install", StubServer.data.appLog.get(0).type);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Only the second log entry matters here; the returned intent is not used.
        launch();
        Wait.until(() -> StubServer.data.appLog.size() == 2);
        assertEquals("start", StubServer.data.appLog.get(1).type);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView home = main.findViewById(R.id.xlv_ThemeList);
        // XListView wraps the adapter with its header and footer, so the rows are counted on the
        // wrapped adapter.
        Wait.until(() -> ((HeaderViewListAdapter) home.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertTrue(main.mSlidingMenu != null && !main.mSlidingMenu.isMenuShowing());
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Index 4 is the fifth tab, tagged g5; switching back to index 0 must show AppHome under
        // tag g1.
        tabs.setCurrentTab(4);
        assertEquals("g5", tabs.getCurrentTabTag());
        tabs.setCurrentTab(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("g1") instanceof AppHome);
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back comes before the delay ends, then the activity goes through pause, stop and
        // destroy.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Passing the three seconds afterwards shows whether the delayed start still ran.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
