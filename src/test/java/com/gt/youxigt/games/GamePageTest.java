/*
 * Drives the game detail screen under Robolectric against the stub server, covering the header and
 * details, the picture strip, the introduction toggle, the group rows with joining, following the
 * game, reviews with replies and likes, and guides. Each test sets the user with Wait.user, opens
 * the page through open with GAME_ID as a string extra, then clicks views and waits on the views
 * or on the stub server's data. Each call to open overwrites the fields screen, page and root, so
 * a test that opens a game a second time reads the newest screen. Started activities are read back
 * with Screens.next, and some are then started with that same intent.
 */
package com.gt.youxigt.games;

import static com.gt.youxigt.games.Screens.extras;
import static com.gt.youxigt.games.Screens.next;
import static com.gt.youxigt.games.Screens.row;
import static com.gt.youxigt.games.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.bean.NewsBean;
import com.gt.youxigt.fargment.Game_Walkthrough_List;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.Game_Comment_DetailsActivity;
import com.gt.youxigt.ui.Game_Detail;
import com.gt.youxigt.ui.NewsActivity;

/** The game page: header and details, following the game, its reviews with replies and likes, its guides. */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
    /**
     * The controller is kept so a test can drive the lifecycle itself, as
     * leavingBeforeTheFollowReplyArrives does with pause, stop and destroy.
     */
    private ActivityController<Game_Detail> screen;
    private Game_Detail page;
    private View root;

    /**
     * Wait.server runs here once per test, while open can run several times within one test.
     */
    @Before
    public void setUp() throws Exception {
        Wait.server();
    }

    /**
     * Builds and sets up Game_Detail with the id as a string extra, then waits for both the game
     * name and at least one group row, so callers can assert on the header and the groups at once.
     */
    private void open(String game) {
        screen = Robolectric.buildActivity(Game_Detail.class, extras("GAME_ID", game)).setup();
        page = screen.get();
        root = page.getWindow().getDecorView();
        // Both conditions are needed: waiting on the name alone could leave ll_GameGroups still
        // empty when the group assertions run.
        Wait.until(() -> text(root, R.id.tv_GameInfo_GameName).length() > 0
                && ((ViewGroup) root.findViewById(R.id.ll_GameGroups)).getChildCount() > 0);
    }

    /**
     * Counts the stub's follow records for this user and game; a count of 1 after two follow
     * clicks shows the second click was refused and did not add a duplicate.
     */
    private int follows(int user, int game) {
        return (int) StubServer.data.follows.stream().filter(f -> f.userId == user && f.id == game).count();
    }

    @Test
    public void detailsShowTheGameAndOpenItsGroups() {
        Wait.user(4);
        // The description is set before open, so the page renders this four-paragraph text; the
        // control then starts at 展开 and flips to 收起 on a click.
        StubServer.data.games.get(0).des = "<p>第一段</p><p>第二段</p><p>第三段</p><p>第四段</p>";
        open("101");
        assertEquals("星辰传说", text(root, R.id.tv_GameInfo_GameName));
        assertEquals("运营商：星辰工作室", text(root, R.id.tv_GameInfo_Operators));
        assertEquals("人气： 12万", text(root, R.id.tv_Popularity));
        // The switcher must span the full window width.
        assertEquals(root.getWidth(), root.findViewById(R.id.rg_Switcher).getWidth());
        assertEquals("显卡：GTX 660或HD 7850", text(root, R.id.tv_GPU));
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.ll_GamePics)).getChildCount());
        assertEquals("展开", text(root, R.id.tv_GameIntroduction_Control));
        root.findViewById(R.id.ll_GameIntroduction).performClick();
        assertEquals("收起", text(root, R.id.tv_GameIntroduction_Control));

        ViewGroup groups = (ViewGroup) root.findViewById(R.id.ll_GameGroups);
        assertEquals(2, groups.getChildCount());
        assertEquals("单机剧情研究所", text(groups.getChildAt(0), R.id.tv_Item_GroupName));
        groups.getChildAt(0).findViewById(R.id.ll_groupHeader).performClick();
        // Clicking the first row's header opens GameGroupDetail with that row's group id, 1.
        assertEquals(1, next(page, GameGroupDetail.class).getIntExtra("GROUP_ID", 0));
        groups.getChildAt(0).findViewById(R.id.tv_JoinGroup).performClick();
        // Joining is checked in two steps: first the membership lands in the stub data, then the
        // join button is hidden; the second wait finds the row again each time because the list's
        // children may be rebuilt.
        Wait.until(() -> StubServer.data.members.stream().anyMatch(m -> m.groupId == 1 && m.userId == 4));
        Wait.until(() -> ((ViewGroup) root.findViewById(R.id.ll_GameGroups)).getChildAt(0)
                .findViewById(R.id.tv_JoinGroup).getVisibility() == View.GONE);
    }

    @Test
    public void followingTheGameOnceAndOnlyWhenLoggedIn() {
        // User 0 is logged out, so the follow click only shows a toast.
        Wait.user(0);
        open("102");
        root.findViewById(R.id.btn_Make_Attention).performClick();
        assertEquals("未登录，不能关注游戏!", ShadowToast.getTextOfLatestToast());

        Wait.user(4);
        // Reopening replaces screen, page and root, so the clicks below go to the logged-in page.
        open("102");
        root.findViewById(R.id.btn_Make_Attention).performClick();
        Wait.until(() -> follows(4, 102) == 1);
        // Runs pending main-thread work once the follow is stored, before the second click.
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.btn_Make_Attention).performClick();
        Wait.until(() -> "您已经关注过该游戏".equals(ShadowToast.getTextOfLatestToast()));
        // Still one record: the repeated click added nothing.
        assertEquals(1, follows(4, 102));
        // Both group rows are still there after the follow.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.ll_GameGroups)).getChildCount());
    }

    @Test
    public void leavingBeforeTheFollowReplyArrives() {
        Wait.user(1);
        open("101"); // followed in the seed: the reply is a refusal
        synchronized (StubServer.class) { // the server answers after the user has left the page
            root.findViewById(R.id.btn_Make_Attention).performClick();
            // The page is destroyed inside the block, before the reply is handled; the wait below
            // shows the refusal toast still appears.
            screen.pause().stop().destroy();
        }
        Wait.until(() -> "您已经关注过该游戏".equals(ShadowToast.getTextOfLatestToast()));

        open("102"); // a follow that succeeds reloads the groups of the page left
        ViewGroup groups = (ViewGroup) root.findViewById(R.id.ll_GameGroups);
        // The first group row is kept so that its replacement can be detected by object identity.
        View shown = groups.getChildAt(0);
        synchronized (StubServer.class) {
            root.findViewById(R.id.btn_Make_Attention).performClick();
            screen.pause().stop().destroy();
        }
        // The wait ends only when position 0 holds a different View object, so the groups of the
        // destroyed page were rebuilt after the follow succeeded.
        Wait.until(() -> groups.getChildAt(0) != shown);
        assertEquals(1, follows(1, 102));
    }

    @Test
    public void reviewOpensWithRepliesAndIsLiked() {
        Wait.user(1);
        open("101");
        root.findViewById(R.id.rb_GameComment).performClick();
        ListView reviews = (ListView) root.findViewById(R.id.xlv_game_detail_comment_List);
        // Twelve is the count of the list's full adapter, header rows included.
        Wait.until(() -> reviews.getCount() == 12);
        assertEquals("老司机", text(row(reviews, 2), R.id.game_user_name));
        assertEquals("操作手感不错，推荐。", text(row(reviews, 2), R.id.game_comment_text));
        assertEquals("1", text(row(reviews, 2), R.id.game_comment_like));
        // The click at position 2 opens the review shown in that row.
        reviews.performItemClick(row(reviews, 2), 2, 1);
        Intent opened = next(page, Game_Comment_DetailsActivity.class);

        // The review screen is started with the exact intent that Game_Detail sent, so it gets the
        // same extras.
        Game_Comment_DetailsActivity review = Screens.start(Game_Comment_DetailsActivity.class, opened);
        ListView replies = (ListView) review.findViewById(R.id.lvitems);
        Wait.until(() -> replies.getCount() == 5);
        assertEquals("玩家小明:", text(row(replies, 2), R.id.msg_username1));
        assertEquals("同意楼上", text(row(replies, 2), R.id.msg1));

        review.findViewById(R.id.btn_like).performClick();
        // Row 1 is the review itself; its like count goes from 1 to 2, and the stub then holds
        // exactly one support by user 1 for id 5002.
        Wait.until(() -> "2".equals(text(row(replies, 1), R.id.game_comment_like)));
        assertEquals("支持成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.data.supports.stream().filter(s -> s.userId == 1 && s.id == 5002).count());
    }

    @Test
    public void guideOpensTheArticle() {
        Wait.user(0);
        open("101");
        // The guides tab fills lv_WT_List with game 101's four rows.
        root.findViewById(R.id.rb_GameWorkthrough).performClick();
        ListView guides = (ListView) root.findViewById(R.id.lv_WT_List);
        Wait.until(() -> guides.getCount() == 4);
        assertEquals("《星辰传说》版本更新公告", text(row(guides, 1), R.id.tv_WT_Title));
        // The item at position 1 is a NewsBean whose id, 7002, must come through as the News_ID
        // string extra.
        assertEquals(7002, ((NewsBean) guides.getItemAtPosition(1)).getNewsId());
        guides.performItemClick(row(guides, 1), 1, 0);
        Intent opened = next(page, NewsActivity.class);
        assertEquals("7002", opened.getStringExtra("News_ID"));

        NewsActivity news = Screens.start(NewsActivity.class, opened);
        // A filled title means the article has loaded; the game name and the body are checked
        // after it.
        Wait.until(() -> text(news.getWindow().getDecorView(), R.id.str_title).length() > 0);
        assertEquals("星辰传说", text(news.getWindow().getDecorView(), R.id.game_name));
        WebView body = (WebView) news.findViewById(R.id.str_context);
        // The body is read from the data last passed to loadDataWithBaseURL, as recorded by
        // Robolectric's WebView shadow.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("版本更新公告正文"));
    }

    @Test
    public void walkthroughListShowsTheGamesGuides() {
        // Hosts the fragment in a bare FragmentActivity so the list is tested without Game_Detail,
        // with game id 102 passed to newInstance.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Game_Walkthrough_List.newInstance(102)).commitNow();
        ListView guides = (ListView) host.findViewById(R.id.lv_WT_List);
        Wait.until(() -> guides.getCount() == 4);
        assertEquals("《暗影之刃》新手入门指南", text(row(guides, 2), R.id.tv_WT_Title));
    }
}
