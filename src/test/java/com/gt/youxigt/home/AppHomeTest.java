/*
 * Runs MainActivity and checks its first tab, whose topic list comes from the server's
 * group.do?act=index answer and from the feed saved in CacheData. Each test fetches the same
 * answer directly through Lists.server and compares it with what the list draws. It then edits
 * StubServer.data to see a pull to refresh, a tab switch or a restart bring in the change. setUp
 * resets the server and empties the cached feed, so every test starts like a first launch. start
 * must run before any helper that reads the list, because it sets the shared fields controller,
 * main and topics. Other tests check the self-turning ad pager and the new games and groups
 * strips.
 */
package com.gt.youxigt.home;

import static com.gt.youxigt.home.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.bean.AdInfo;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.widgets.CacheData;

/** The home tab (AppHome), the main screen's first tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppHomeTest {
    /**
     * Set by start; the controller is kept so a test can take the screen through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView topics;

    @Before
    public void setUp() throws Exception {
        Wait.server();
        // An empty cached feed means the first start has nothing to show before the server
        // answers.
        CacheData.getCacheSingle(RuntimeEnvironment.getApplication()).setAppHome(""); // a fresh install
    }

    /** Starts the main screen and waits until the home tab shows the server's topics. */
    private void start() throws Exception {
        // setup creates, starts and resumes the activity; the list counts as loaded once the
        // wrapped adapter (headers and footer excluded) has rows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        topics = main.findViewById(R.id.xlv_ThemeList);
        Wait.until(() -> rows(topics).getCount() > 0);
    }

    private List<String> titles() {
        return texts(topics, R.id.tv_Theme_Title);
    }

    @Test
    public void topicsAreTheServersATapOpensOneAndPullToRefreshShowsANewOne() throws Exception {
        start();
        JSONObject home = server("group.do?act=index");
        assertEquals(field(home, "talkArray", "title"), titles());
        tapRow(topics, 2);
        // Tapping row 2 must open DetailsActivity with the id of the third talk in the server's
        // answer.
        assertEquals("DetailsActivity THEME_ID=" + field(home, "talkArray", "id").get(2), describe(shadowOf(main).getNextStartedActivity()));

        // Topic 1999 is added with 30 likes from like, and after the refresh it is expected at the
        // top of the list.
        StubServer.Talk t = new StubServer.Talk();
        t.id = 1999; t.groupId = 1; t.userId = 2; t.rank = 1; t.title = "新话题：大家都在聊"; t.time = "2014-08-01 10:00:00";
        StubServer.data.talks.add(t);
        for (int i = 0; i < 30; i++) StubServer.data.likes.add(like(t.id));
        pullToRefresh(topics);
        Wait.until(() -> titles().get(0).equals(t.title));
        // The refreshed list must also be what is now cached, in the same order.
        assertEquals(titles(), field(new JSONObject(CacheData.getCacheSingle(main).getAppHome()), "talkArray", "title"));
    }

    /**
     * Renames, in StubServer.data, the talk whose title matches the first row shown, so the next
     * load from the server shows the new title; get throws if no talk has that title.
     */
    private void renameFirstTopic(String title) {
        String first = titles().get(0);
        StubServer.data.talks.stream().filter(t -> t.title.equals(first)).findFirst().get().title = title;
    }

    @Test
    public void aRefreshAndAReturnToTheTabStartNoNewRequestThreads() throws Exception {
        start();
        // The request-thread count is taken once the screen has loaded; after a refresh and a tab
        // round trip it must settle back to this number, so neither action leaves threads behind.
        long threads = Wait.requestThreads();
        renameFirstTopic("刷新后的标题");
        pullToRefresh(topics);
        Wait.until(() -> titles().get(0).equals("刷新后的标题"));
        renameFirstTopic("回来后的标题");
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // Switching tabs builds the home tab's views again, so the list must be looked up anew
        // before it is read.
        topics = main.findViewById(R.id.xlv_ThemeList);
        Wait.until(() -> titles().get(0).equals("回来后的标题"));
        Wait.until(() -> Wait.requestThreads() <= threads);
        assertEquals(threads, Wait.requestThreads());
    }

    @Test
    public void aRefreshThatFailsAfterTheScreenIsGoneIsDropped() throws Exception {
        start();
        // From here every request fails, and the StubServer lock held below keeps even that
        // failure from arriving before the activity is destroyed.
        Wait.refuseAll();
        synchronized (StubServer.class) { // the server answers nothing until the screen is gone
            pullToRefresh(topics);
            controller.pause().stop().destroy();
        }
        // The sleep gives the refused request time to fail on its own thread; idle(0) then runs
        // whatever it posted to the main looper, and the test passes only if that late failure
        // does not throw on the dead screen.
        Thread.sleep(1000);
        idle(0);
    }

    /**
     * A like for one topic: the mark's id is the topic id and user 1 is the liker.
     */
    private static StubServer.Mark like(int topic) {
        StubServer.Mark m = new StubServer.Mark();
        m.id = topic; m.userId = 1; m.time = "2014-08-01 11:00:00";
        return m;
    }

    @Test
    public void adsTurnByThemselvesAndATapOpensWhatTheirTypeNames() throws Exception {
        start();
        ViewPager ads = main.findViewById(R.id.vp_ADS);
        // The pager starts on the first ad and, after three seconds of main-looper time, must have
        // turned to the second on its own.
        assertEquals(0, ads.getCurrentItem());
        idle(3);
        assertEquals(1, ads.getCurrentItem());

        List<String> opened = new ArrayList<>();
        // For each ad: jump to its page without animation, let the pager lay out, and click the
        // child whose AdInfo has that server ad's cont. This matching is needed because the pager
        // also keeps neighbouring pages as children.
        for (int i = 0; i < ads.getAdapter().getCount(); i++) {
            ads.setCurrentItem(i, false);
            idle(0);
            for (int k = 0; k < ads.getChildCount(); k++) {
                View ad = ads.getChildAt(k);
                if (((AdInfo) ad.getTag()).getCont().equals(StubServer.data.ads.get(i).cont)) ad.performClick();
            }
            // getNextStartedActivity also removes the intent from the queue, so each loop pass
            // sees only its own click.
            opened.add(describe(shadowOf(main).getNextStartedActivity()));
        }
        // the seed's ads: a game, a group, a news item and a topic
        assertEquals(List.of("Game_Detail GAME_ID=101", "GameGroupDetail GROUP_ID=1", "NewsActivity News_ID=7001",
                "DetailsActivity THEME_ID=1001"), opened);
    }

    @Test
    public void newGamesAndGroupsStripsOpenTheGameTheGroupAndAllGroups() throws Exception {
        // Game 301 is added before start so the strip is built with it; it is expected to come
        // first, and its pubTime is drawn as month and day only.
        StubServer.Game game = new StubServer.Game();
        game.id = 301; game.bigType = 1; game.score = 80; game.name = "新星上线"; game.pubTime = "2014-09-01 10:00:00";
        StubServer.data.games.add(game);
        start();

        ViewGroup games = main.findViewById(R.id.ll_NewGames_Root);
        // The strip holds one child per game on the server, with nothing extra.
        assertEquals(StubServer.data.games.size(), games.getChildCount());
        View newest = games.getChildAt(0);
        assertEquals(game.name, ((TextView) newest.findViewById(R.id.tv_NewGame_Name)).getText().toString());
        assertEquals("09月01日", ((TextView) newest.findViewById(R.id.tv_NewGame_PubTime)).getText().toString());
        newest.performClick();
        assertEquals("Game_Detail GAME_ID=301", describe(shadowOf(main).getNextStartedActivity()));

        ViewGroup groups = main.findViewById(R.id.ll_groupList);
        assertEquals(StubServer.data.groups.size(), groups.getChildCount());
        View first = groups.getChildAt(0);
        assertEquals(StubServer.data.groups.get(0).name, ((TextView) first.findViewById(R.id.tv_GroupName)).getText().toString());
        first.performClick();
        assertEquals("GameGroupDetail GROUP_ID=" + StubServer.data.groups.get(0).id, describe(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.btn_allGroup).performClick();
        assertEquals("FindGameGroupActivity", describe(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void theFeedIsCachedOnAFreshInstallAndShownFirstAtTheNextStart() throws Exception {
        start();
        // The first successful load must already have written the feed to CacheData.
        String cached = CacheData.getCacheSingle(main).getAppHome();
        assertEquals(titles(), field(new JSONObject(cached), "talkArray", "title"));

        String before = titles().get(0);
        renameFirstTopic("改过的标题");
        // A second start while holding the lock, so the new screen can show only the cached feed,
        // must put the old title first.
        synchronized (StubServer.class) { // the server answers nothing until the cached feed has been seen
            start();
            assertEquals(before, titles().get(0));
        }
        // Once the lock is released, the server's renamed title replaces the cached one.
        Wait.until(() -> titles().get(0).equals("改过的标题"));
    }
}
