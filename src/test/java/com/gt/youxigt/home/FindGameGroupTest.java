/*
 * Opens FindGameGroupActivity against StubServer and checks the pages it requests with
 * group.do?act=groupList in sizes of 10. setUp adds group 99 as the last group on the server,
 * starts the screen and waits for exactly the first ten rows, so every test begins with one full
 * page shown and more to load. The tests compare names, descriptions and ids with the server's own
 * answer. They then follow the footer's load-more state through the last page and a refresh.
 */
package com.gt.youxigt.home;

import static com.gt.youxigt.home.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.fargment.FindGameGroupActivity;
import com.gt.youxigt.stub.StubServer;

/** All groups (FindGameGroupActivity), opened from the home tab's group strip, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FindGameGroupTest {
    private FindGameGroupActivity screen;
    private ListView groups;

    @Before
    public void setUp() throws Exception {
        Wait.server();
        StubServer.Group g = new StubServer.Group();
        // The extra group comes last on the server, so it can only show up on the final page.
        g.id = 99; g.name = "新开的圈子"; g.des = "刚刚建立";
        StubServer.data.groups.add(g);
        screen = Robolectric.buildActivity(FindGameGroupActivity.class).setup().get();
        groups = screen.findViewById(R.id.lv_find_GameGroup);
        Wait.until(() -> rows(groups).getCount() == 10);
    }

    @Test
    public void everyGroupIsListedWithItsDescriptionAndATapOpensIt() throws Exception {
        assertEquals("游戏圈子", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        JSONObject first = server("group.do?act=groupList&page=1&pageSize=10");
        assertEquals(field(first, "groupArray", "name"), texts(groups, R.id.tv_Item_GroupName));
        assertEquals(field(first, "groupArray", "des"), texts(groups, R.id.tv_Item_Group_Description));
        // A tap on row 3 must open the group with the fourth id of the server's first page.
        tapRow(groups, 3);
        assertEquals("GameGroupDetail GROUP_ID=" + field(first, "groupArray", "id").get(3), describe(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void theLastPageTurnsLoadMoreOffUntilARefresh() {
        assertTrue(loadMoreShown(groups));
        loadMore(groups);
        // Loading more must bring the list to every group the server has, with the extra group
        // last.
        Wait.until(() -> rows(groups).getCount() == StubServer.data.groups.size());
        assertEquals("新开的圈子", texts(groups, R.id.tv_Item_GroupName).get(StubServer.data.groups.size() - 1));
        assertFalse(loadMoreShown(groups));

        // A refresh goes back to the first page alone, and the footer must offer more again.
        pullToRefresh(groups);
        Wait.until(() -> rows(groups).getCount() == 10);
        assertTrue(loadMoreShown(groups));
    }
}
