/*
 * Opens DetailsActivity with THEME_ID and waits for the title in row 1 of lvitems, after the
 * header. Floor bodies are WebViews, so floor reads the HTML last loaded into one through
 * Robolectric's shadow. For topic 1001 the tests check ten floors on the first page and twelve in
 * all, the starter-only toggle, a like counted once, sharing through a chooser, and links to the
 * group and to users. open and list are package-visible because FloorRepliesTest reuses them.
 */
package com.gt.youxigt.groups;

import static com.gt.youxigt.groups.Groups.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.GameGroupDetail;

/** The topic page: the topic and its floors, paged; only the starter's floors; like; share; the group; a user. */
@RunWith(RobolectricTestRunner.class)
public class TopicPageTest {

    /**
     * A non-empty title in row 1 means the topic has loaded.
     */
    static DetailsActivity open(int topic) {
        DetailsActivity page = start(DetailsActivity.class, new Intent().putExtra("THEME_ID", topic));
        ListView list = (ListView) page.findViewById(R.id.lvitems);
        Wait.until(() -> !text(row(list, 1), R.id.title).isEmpty());
        return page;
    }

    static ListView list(DetailsActivity page) {
        return (ListView) page.findViewById(R.id.lvitems);
    }

    /**
     * Fails if nothing was loaded into that row's WebView.
     */
    private static String floor(ListView list, int position) {
        return shadowOf((WebView) row(list, position).findViewById(R.id.infomations)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheTopicAndItsFloorsPageByPage() throws Exception {
        login(4);
        DetailsActivity page = open(1001);
        ListView list = list(page);
        assertEquals("【活动】单机剧情研究所七月活动", text(row(list, 1), R.id.title));
        assertEquals(" 单机剧情研究所", text(row(list, 1), R.id.owner));
        assertEquals(" 2", text(row(list, 1), R.id.likecount));
        assertEquals(" 12", text(row(list, 1), R.id.commentcount));
        assertTrue(floor(list, 2).contains("的正文内容"));
        // rows leaves out the one header view; the topic and body rows come before the floors, so
        // 2 + 10 is the first page, and floor n sits at position n + 2, for example floor 12 at
        // 14.
        assertEquals(2 + 10, rows(list));
        assertTrue(floor(list, 3).contains("第1楼"));

        page.onLoadMore();
        afterDelay(() -> rows(list) == 2 + 12);
        assertTrue(floor(list, 14).contains("第12楼"));
    }

    @Test
    public void showsOnlyTheStartersFloorsAndBackToAll() throws Exception {
        login(4);
        DetailsActivity page = open(1001);
        ListView list = list(page);
        page.onLoadMore();
        afterDelay(() -> rows(list) == 2 + 12);
        // The toggle on the body row cuts the list to the starter's six floors, and its label
        // becomes 查看全部.
        row(list, 2).findViewById(R.id.onlylandload).performClick();
        Wait.until(() -> rows(list) == 2 + 6);
        assertEquals("查看全部", text(row(list, 2), R.id.onlylandload));
        // A refresh brings back all floors, first page only, and the label 只看楼主.
        page.onRefresh();
        afterDelay(() -> rows(list) == 2 + 10);
        assertEquals("只看楼主", text(row(list, 2), R.id.onlylandload));
        row(list, 2).findViewById(R.id.onlylandload).performClick();
        Wait.until(() -> rows(list) == 2 + 6);
        assertEquals("查看全部", text(row(list, 2), R.id.onlylandload));
        row(list, 2).findViewById(R.id.onlylandload).performClick();
        Wait.until(() -> rows(list) == 2 + 10);
        assertEquals("只看楼主", text(row(list, 2), R.id.onlylandload));
    }

    /**
     * Logs in the user, opens topic 1001 and clicks like once, leaving the outcome to the caller.
     */
    private static DetailsActivity like(int user) throws Exception {
        login(user);
        DetailsActivity page = open(1001);
        page.findViewById(R.id.btn_like).performClick();
        return page;
    }

    /**
     * Counts likes on topic 1001 in the stub data; the logged-out test shows there are 2 before
     * any click.
     */
    private static long likes() {
        return StubServer.data.likes.stream().filter(l -> l.id == 1001).count();
    }

    @Test
    public void aLikeIsCountedOnceAndShowsAfterARefresh() throws Exception {
        DetailsActivity page = like(4);
        assertEquals("你赞了(攻略达人)的贴子", ShadowToast.getTextOfLatestToast());
        // User 4's like makes three; the second click below must not add a fourth.
        Wait.until(() -> likes() == 3);
        page.findViewById(R.id.btn_like).performClick();
        page.onRefresh();
        // The page's count shows 3 only after the refresh.
        afterDelay(() -> " 3".equals(text(row(list(page), 1), R.id.likecount)));
        assertEquals(3, likes());
    }

    @Test
    public void loggedOutALikeIsRefused() throws Exception {
        like(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // settle gives any request time to reach the server before the count is checked.
        settle();
        assertEquals(2, likes());
    }

    @Test
    public void sharesTheTopicAndOpensItsGroupAndItsUsers() throws Exception {
        login(4);
        DetailsActivity page = open(1001);
        page.findViewById(R.id.btn_share).performClick();
        Intent share = started(page);
        // Sharing goes through a chooser, whose EXTRA_INTENT is the send intent checked next.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("【活动】单机剧情研究所七月活动的正文内容……", send.getStringExtra(Intent.EXTRA_TEXT).trim());
        // The title must appear in the subject or the text.
        assertTrue((send.getStringExtra(Intent.EXTRA_SUBJECT) + send.getStringExtra(Intent.EXTRA_TEXT)).contains("七月活动"));

        ListView list = list(page);
        // The owner label opens the topic's group, 1.
        row(list, 1).findViewById(R.id.owner).performClick();
        Intent group = started(page);
        assertEquals(GameGroupDetail.class.getName(), group.getComponent().getClassName());
        assertEquals(1, group.getIntExtra("GROUP_ID", 0));

        // Row 2's name and row 4's avatar open users 2 and 3, as string extras.
        row(list, 2).findViewById(R.id.user_name).performClick();
        assertEquals("2", started(page).getStringExtra("USER_ID"));
        row(list, 4).findViewById(R.id.user_avatar).performClick();
        assertEquals("3", started(page).getStringExtra("USER_ID"));
    }
}
