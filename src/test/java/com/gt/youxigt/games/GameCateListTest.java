/*
 * Each test opens GameCateListActivity through Screens.start with the category extras, and open()
 * keeps the screen and its list in fields for the follow() helper and the checks. The first test
 * is logged in as user 1: it checks a row's content, a button disabled for a game already followed
 * in the seed, following game 102, and opening it. The second is logged out and shows 12 list
 * entries, with a footer at position 11; tapping the footer loads the last page, after which the
 * footer content is hidden.
 */
package com.gt.youxigt.games;

import static com.gt.youxigt.games.Screens.extras;
import static com.gt.youxigt.games.Screens.next;
import static com.gt.youxigt.games.Screens.row;
import static com.gt.youxigt.games.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.GameCateListActivity;
import com.gt.youxigt.ui.Game_Detail;

/** The games of one category: followed ones marked, following one, opening one, paging. */
@RunWith(RobolectricTestRunner.class)
public class GameCateListTest {
    private GameCateListActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Wait.server();
    }

    private void open(String category, String name) {
        // extras takes key and value pairs: the small category, the fixed big category "2" and the
        // name shown in the title.
        screen = Screens.start(GameCateListActivity.class,
                extras("smallCateId", category, "bigCateId", "2", "GameCateName", name));
        list = (ListView) screen.findViewById(R.id.xlv_gameCateList);
    }

    private View follow(int position) {
        return row(list, position).findViewById(R.id.btn_Attention);
    }

    @Test
    public void categoryGamesFollowAndOpen() {
        // Logs in as user 1, whose follows in the seed decide which buttons start disabled.
        Wait.user(1);
        open("12", "动作冒险");
        Wait.until(() -> list.getCount() == 4);
        assertEquals("动作冒险游戏", text(screen.getWindow().getDecorView(), R.id.tv_gametype));
        assertEquals("星辰传说", text(row(list, 1), R.id.gamename));
        assertEquals("9.1", text(row(list, 1), R.id.gamesource));
        assertFalse("followed in the seed", follow(1).isEnabled());

        follow(2).performClick();
        Wait.until(() -> !follow(2).isEnabled());
        // Exactly one follow of game 102 by user 1 means a single tap records it once.
        assertEquals(1, StubServer.data.follows.stream().filter(f -> f.userId == 1 && f.id == 102).count());

        // Position 2 is the row whose button was just tapped, so the game opened must be 102.
        list.performItemClick(row(list, 2), 2, 1);
        assertEquals("102", next(screen, Game_Detail.class).getStringExtra("GAME_ID"));
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        Wait.user(0);
        open("11", "角色扮演");
        Wait.until(() -> list.getCount() == 12);
        // Position 11 is the footer; this view is kept and checked again after the next page
        // arrives.
        View footer = row(list, 11);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

        footer.performClick();
        // Runs tasks posted up to 2 seconds ahead so the footer's load starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wait.until(() -> list.getCount() == 13);
        assertEquals("星际拓荒", text(row(list, 11), R.id.gamename));
        // After the last page the same footer hides its content, so no further page is offered.
        assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
    }
}
