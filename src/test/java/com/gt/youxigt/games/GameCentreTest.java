/*
 * Tests the game centre tab of MainActivity against stub data, covering the categories page and
 * the rank page. page() builds a new MainActivity and calls show(), which taps radio_button4,
 * waits until the fragment tagged "g5" has a view, checks the label of the chosen tab, taps it and
 * checks the pager position. show() then waits for a child fragment of the matching class that has
 * a view and returns that view, so every test works on the page it asked for. Wait.user sets the
 * logged-in user before the page loads, and StubServer.data is changed or read for the follow and
 * paging checks.
 */
package com.gt.youxigt.games;

import static com.gt.youxigt.games.Screens.next;
import static com.gt.youxigt.games.Screens.row;
import static com.gt.youxigt.games.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.fargment.GameCateFragment;
import com.gt.youxigt.fargment.GameRankFragment;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.GameCateListActivity;
import com.gt.youxigt.ui.Game_Detail;
import com.gt.youxigt.ui.MainActivity;

/** The game centre tab: categories by type, the rank list by type, following a game from it. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Wait.server();
    }

    /** Opens the game centre from the bottom bar and shows one of its pages (0 categories, 1 rank list). */
    private View page(int index) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return show(index);
    }

    /** Taps the game centre in the bottom bar and shows one of its pages. */
    private View show(int index) {
        main.findViewById(R.id.radio_button4).performClick();
        // One-element arrays let the wait lambdas hand a found fragment out, since a lambda may
        // only capture effectively final locals.
        Fragment[] centre = new Fragment[1];
        Wait.until(() -> (centre[0] = main.getSupportFragmentManager().findFragmentByTag("g5")) != null
                && centre[0].getView() != null);
        ViewGroup tabs = (ViewGroup) centre[0].getView().findViewById(android.R.id.tabs);
        // The tab label is checked before the tap, so a wrong index fails at once.
        assertEquals(index == 0 ? "分类" : "排行", text(tabs.getChildAt(index), R.id.tv_tab));
        tabs.getChildAt(index).performClick();
        assertEquals(index, ((ViewPager) centre[0].getView().findViewById(R.id.pager)).getCurrentItem());
        Class<?> type = index == 0 ? GameCateFragment.class : GameRankFragment.class;
        Fragment[] found = new Fragment[1];
        Wait.until(() -> {
            // Scans the centre's child fragments; a fragment without a view yet does not count,
            // and a later match replaces an earlier one.
            for (Fragment f : centre[0].getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return found[0].getView();
    }

    @Test
    public void categoriesOfTheChosenTypeOpenTheirGames() {
        View page = page(0);
        GridView grid = (GridView) page.findViewById(R.id.lv_gamecategories_cate);
        Wait.until(() -> grid.getCount() == 2 && "角色扮演".equals(text(row(grid, 0), R.id.tv_gamecate_name)));
        // A category cell lists names of its games, separated by two spaces.
        assertEquals("星辰传说  暗影之刃", text(row(grid, 1), R.id.tv_gamecate_count));

        // radio_gamecate_1 switches the category type; the wait ends once the first cell shows the
        // other type's category.
        page.findViewById(R.id.radio_gamecate_1).performClick();
        Wait.until(() -> "大型多人".equals(text(row(grid, 0), R.id.tv_gamecate_name)));
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent games = next(main, GameCateListActivity.class);
        // The category screen receives its ids and name as String extras, which GameCateListTest
        // also passes.
        assertEquals("21", games.getStringExtra("smallCateId"));
        assertEquals("1", games.getStringExtra("bigCateId"));
        assertEquals("大型多人", games.getStringExtra("GameCateName"));
    }

    @Test
    public void rankListByTypeFollowsAndOpensAGame() {
        // Logs in as user 4, whose follows are checked after the tap.
        Wait.user(4);
        ListView list = (ListView) page(1).findViewById(R.id.listView);
        // 13 list entries; row 1 holds the top-ranked game, and its rank text starts with a space.
        Wait.until(() -> list.getCount() == 13);
        assertEquals(" 1", text(row(list, 1), R.id.gamerank));
        assertEquals("星辰传说", text(row(list, 1), R.id.gamename));
        assertEquals("云海仙踪", text(row(list, 2), R.id.gamename));

        row(list, 2).findViewById(R.id.btn_Attention).performClick();
        Wait.until(() -> !row(list, 2).findViewById(R.id.btn_Attention).isEnabled());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Exactly one follow of game 103 by user 4 must be recorded.
        assertEquals(1, StubServer.data.follows.stream().filter(f -> f.userId == 4 && f.id == 103).count());

        list.performItemClick(row(list, 2), 2, 1);
        assertEquals("103", next(main, Game_Detail.class).getStringExtra("GAME_ID"));
    }

    @Test
    public void theRankListOffersItsNextPageWhenShownAgain() {
        for (int i = 0; i < 25; i++) { // 36 games of the first type: two pages
            // A Gson round trip copies the first game, so setting id and score changes only the
            // copy and leaves the seed entry as it was.
            StubServer.Game game = new Gson().fromJson(new Gson().toJson(StubServer.data.games.get(0)), StubServer.Game.class);
            game.id = 900 + i;
            game.score = 0;
            StubServer.data.games.add(game);
        }
        ListView list = (ListView) page(1).findViewById(R.id.listView);
        // Two list entries besides the games: the first page shows 30 of the 36 games.
        Wait.until(() -> list.getCount() == 2 + 30);
        // Leaving for radio_button0 and coming back shows the rank page again; the list shown then
        // must still offer its next page through the footer.
        main.findViewById(R.id.radio_button0).performClick();
        ListView again = (ListView) show(1).findViewById(R.id.listView);
        View footer = row(again, again.getCount() - 1);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
        footer.performClick();
        // Runs tasks posted up to 1 second ahead so the footer's load starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the second page all 36 games are listed, plus the same two extra entries.
        Wait.until(() -> again.getCount() == 2 + 36);
    }

    @Test
    public void rankTypeSwitchShowsTheOtherTypesGames() {
        View page = page(1);
        ListView list = (ListView) page.findViewById(R.id.listView);
        Wait.until(() -> list.getCount() == 13);
        // Switching to the other type must replace the list: 5 entries, starting with that type's
        // games.
        page.findViewById(R.id.radio_gamecate_1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wait.until(() -> "天穹在线".equals(text(row(list, 1), R.id.gamename)));
        assertEquals("钢铁小队", text(row(list, 3), R.id.gamename));
        assertEquals(5, list.getCount());
    }

    @Test
    public void followingWhenLoggedOutOnlyAsksToLogIn() {
        Wait.user(0);
        ListView list = (ListView) page(1).findViewById(R.id.listView);
        Wait.until(() -> list.getCount() == 13);
        int follows = StubServer.data.follows.size();
        row(list, 1).findViewById(R.id.btn_Attention).performClick();
        // Runs pending main-looper tasks so the toast from the tap has been shown.
        ShadowLooper.idleMainLooper();
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        // A logged-out tap must only show the login prompt: no follow is recorded and the button
        // stays enabled.
        assertEquals(follows, StubServer.data.follows.size());
        assertTrue(row(list, 1).findViewById(R.id.btn_Attention).isEnabled());
    }
}
