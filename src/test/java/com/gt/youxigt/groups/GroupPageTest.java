/*
 * Opens GameGroupDetail with an int GROUP_ID and waits for the header's group name before checking
 * anything. The tests cover the header, the broadcast, the new members' avatars, the paged topic
 * list, the post button's intent to SendAct, and the one button that reads 登录, 加入 or 签到 depending
 * on login and membership. Two screens on one group let a stale screen repeat a join or sign-in
 * that the server already holds, and the stub's member records show that it kept only one.
 */
package com.gt.youxigt.groups;

import static com.gt.youxigt.groups.Groups.*;
import static org.junit.Assert.*;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.SendAct;
import com.gt.youxigt.ui.userDetailAct;

/** The group page: header, broadcasts, new members, paged topics, posting; joining and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupPageTest {

    /**
     * The id goes in as an int extra; waiting on the name lets header assertions see loaded data.
     */
    private static GameGroupDetail open(int group) {
        GameGroupDetail page = start(GameGroupDetail.class, new Intent().putExtra("GROUP_ID", group));
        Wait.until(() -> !text(page.findViewById(R.id.ll_groupInfo), R.id.tv_Group_Name).isEmpty());
        return page;
    }

    /**
     * The load-more footer is at the last position of the full adapter, whose count includes the
     * header and footer views.
     */
    private static View loadMore(ListView list) {
        return row(list, list.getAdapter().getCount() - 1).findViewById(R.id.xlistview_footer_content);
    }

    /**
     * Null when the user is not a member of the group.
     */
    private static StubServer.Member member(int group, int user) {
        return StubServer.data.members.stream().filter(m -> m.groupId == group && m.userId == user).findFirst().orElse(null);
    }

    @Test
    public void showsTheGroupAndOpensItsTopicsMembersAndComposer() throws Exception {
        login(1);
        GameGroupDetail page = open(1);
        View header = page.findViewById(R.id.ll_groupInfo);
        assertEquals("单机剧情研究所", text(header, R.id.tv_Group_Name));
        assertEquals(" 16", text(header, R.id.tv_Group_ThemeCount));
        assertEquals(" 3", text(header, R.id.tv_Group_MemberCount));
        // User 1 is already in group 1, so the button offers the sign-in.
        assertEquals("签到", text(header, R.id.btn_sign));
        assertEquals("【公告】单机剧情研究所版规", text(page.findViewById(R.id.ll_Group_Broadcast), R.id.tv_title1).trim());
        assertEquals("置顶", text(page.findViewById(R.id.ll_Group_Broadcast), R.id.tv_tag1));

        LinearLayout members = (LinearLayout) page.findViewById(R.id.ll_newMembers);
        assertEquals(3, members.getChildCount());
        // The first avatar opens a profile, with USER_ID as a string.
        members.getChildAt(0).performClick();
        assertEquals("1", started(page).getStringExtra("USER_ID"));

        ListView list = (ListView) page.findViewById(R.id.lv_groupDetail);
        assertEquals(15, rows(list));
        assertEquals("", recycledRankTag(list));
        // Position 4 counts header views; the topic opened there must be 1003.
        list.performItemClick(null, 4, list.getAdapter().getItemId(4));
        Intent topic = started(page);
        assertEquals(DetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1003, topic.getIntExtra("THEME_ID", 0));

        page.findViewById(R.id.btn_post_new).performClick();
        Intent post = started(page);
        assertEquals(SendAct.class.getName(), post.getComponent().getClassName());
        // The composer gets SHOWTYPE 2, groupId 1 and isTalkId 0; the default of -1 would show a
        // missing extra.
        assertEquals(2, post.getIntExtra("SHOWTYPE", 0));
        assertEquals(1, post.getIntExtra("groupId", 0));
        assertEquals(0, post.getIntExtra("isTalkId", -1));
    }

    @Test
    public void loadsMoreTopicsUpToTheLastPage() throws Exception {
        login(1);
        GameGroupDetail page = open(1);
        ListView list = (ListView) page.findViewById(R.id.lv_groupDetail);
        // Group 1 has 16 topics, so the second page brings one more and the footer is then hidden.
        page.onLoadMore();
        afterDelay(() -> rows(list) == 16);
        assertEquals(View.GONE, loadMore(list).getVisibility());
        // A refresh goes back to the first 15 topics and shows the footer again.
        page.onRefresh();
        afterDelay(() -> rows(list) == 15);
        assertEquals(View.VISIBLE, loadMore(list).getVisibility());
    }

    @Test
    public void joinsThenSignsInOnceADay() throws Exception {
        login(1);
        // Both screens open before the join, so stale still shows 加入.
        GameGroupDetail page = open(2), stale = open(2);
        Button button = (Button) page.findViewById(R.id.btn_sign);
        assertEquals("加入", button.getText().toString());
        button.performClick();
        Wait.until(() -> "签到".equals(button.getText().toString()));
        assertEquals("成功加入圈子", ShadowToast.getTextOfLatestToast());
        // The member count goes from 3 to 4 after the join.
        assertEquals(" 4", text(page.findViewById(R.id.ll_groupInfo), R.id.tv_Group_MemberCount));

        button.performClick();
        // After the sign-in the button is hidden.
        Wait.until(() -> button.getVisibility() == View.INVISIBLE);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The first ten characters of lastSignTime are the yyyy-MM-dd date, compared with today's.
        assertEquals(LocalDate.now().toString(), member(2, 1).lastSignTime.substring(0, 10));
        assertEquals(1, member(2, 1).signTimes);

        // the second screen still offers to join: the server refuses and the screen says nothing
        ShadowToast.reset();
        stale.findViewById(R.id.btn_sign).performClick();
        settle();
        assertNull(ShadowToast.getLatestToast());
        // Still one membership record: the refused join added none.
        assertEquals(1, StubServer.data.members.stream().filter(m -> m.groupId == 2 && m.userId == 1).count());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        login(1);
        // Likewise, stale still shows 签到 after page has signed in.
        GameGroupDetail page = open(1), stale = open(1);
        page.findViewById(R.id.btn_sign).performClick();
        Wait.until(() -> page.findViewById(R.id.btn_sign).getVisibility() == View.INVISIBLE);
        ShadowToast.reset();
        stale.findViewById(R.id.btn_sign).performClick();
        settle();
        assertNull(ShadowToast.getLatestToast());
        // signTimes is still 6, so the stale sign-in was not counted.
        assertEquals(6, member(1, 1).signTimes);
    }

    @Test
    public void loggedOutTheButtonOpensTheLogin() throws Exception {
        login(0);
        GameGroupDetail page;
        synchronized (StubServer.class) { // the server answers nothing yet: no button before the header knows the group
            page = start(GameGroupDetail.class, new Intent().putExtra("GROUP_ID", 1));
            assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_sign).getVisibility());
        }
        View header = page.findViewById(R.id.ll_groupInfo);
        Wait.until(() -> !text(header, R.id.tv_Group_Name).isEmpty());
        Button button = (Button) page.findViewById(R.id.btn_sign);
        // Logged out, the button reads 登录 and opens LoginActivity.
        assertEquals("登录", button.getText().toString());
        button.performClick();
        assertEquals(com.gt.youxigt.ui.LoginActivity.class.getName(), started(page).getComponent().getClassName());
    }
}
