/*
 * Checks the floor-replies screen opened from a topic. Clicking floor 3's reply count opens
 * ReplayDetailsActivity, which shows the floor first and then its comments, ten at first and
 * eleven after load-more. The test then checks the intents sent to SendAct: a reply to the floor
 * carries replyId 0 and the floor author, while a reply to a comment carries that comment's id and
 * author. The topic page comes from TopicPageTest.open and TopicPageTest.list.
 */
package com.gt.youxigt.groups;

import static com.gt.youxigt.groups.Groups.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.ReplayDetailsActivity;
import com.gt.youxigt.ui.SendAct;

/** A floor's replies: all comments of the floor, paged, and replying to the floor or to one comment. */
@RunWith(RobolectricTestRunner.class)
public class FloorRepliesTest {

    @Test
    public void showsAllCommentsOfAFloorAndRepliesToThem() throws Exception {
        login(4);
        DetailsActivity topic = TopicPageTest.open(1001);
        ListView floors = TopicPageTest.list(topic);
        // Row 3 of the topic list holds a floor with nine comments.
        assertEquals("9", text(row(floors, 3), R.id.replaycount));
        row(floors, 3).findViewById(R.id.replaycount).performClick();
        Intent more = started(topic);
        assertEquals(ReplayDetailsActivity.class.getName(), more.getComponent().getClassName());

        ReplayDetailsActivity page;
        synchronized (StubServer.class) { // before any comment has arrived, the floor shows
            page = start(ReplayDetailsActivity.class, more);
            assertEquals("第1楼：楼主补充说明。", text(row((ListView) page.findViewById(R.id.lvitems), 1), R.id.infomations));
        }
        ListView list = (ListView) page.findViewById(R.id.lvitems);
        // One floor row plus the first ten comments; rows leaves out header and footer views.
        Wait.until(() -> rows(list) == 1 + 10);
        assertEquals("顶一个", text(row(list, 2), R.id.msg1));
        // afterDelay lets the load-more delay pass, after which one more comment makes 1 + 11.
        page.onLoadMore();
        afterDelay(() -> rows(list) == 1 + 11);

        row(list, 1).findViewById(R.id.sendreplay).performClick();
        Intent toFloor = started(page);
        assertEquals(SendAct.class.getName(), toFloor.getComponent().getClassName());
        assertEquals(2001, toFloor.getIntExtra("talkId", 0));
        assertEquals(2, toFloor.getIntExtra("repUserId", 0));
        // A default of -1 separates a missing extra from an explicit 0.
        assertEquals(0, toFloor.getIntExtra("replyId", -1));

        row(list, 3).findViewById(R.id.msg_comment1).performClick();
        Intent toComment = started(page);
        // Row 3 shows the second comment of floor 2001 in the stub data, so its id and userId are
        // what the intent must carry.
        StubServer.Comment second = StubServer.data.comments.stream().filter(c -> c.floorId == 2001).skip(1).findFirst().get();
        assertEquals(second.id, toComment.getIntExtra("replyId", 0));
        assertEquals(second.userId, toComment.getIntExtra("repUserId", 0));
    }
}
