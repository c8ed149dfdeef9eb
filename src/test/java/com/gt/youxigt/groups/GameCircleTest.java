/*
 * Opens MainActivity, switches to the circle tab and reads the fragments tagged NewTheme and
 * MyGroup, whose root views are their lists. The tests check the newest topics, the user's groups
 * with a footer link to FindGameGroupActivity, keyboard moves over the groups, and that showing an
 * empty groups tab again loads it. Users are logged in with Groups.login, and memberships are set
 * by editing the stub data directly.
 */
package com.gt.youxigt.groups;

import static com.gt.youxigt.groups.Groups.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.fargment.FindGameGroupActivity;
import com.gt.youxigt.fargment.MyGroupFargment;
import com.gt.youxigt.fargment.NewThemeFragment;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.MainActivity;

/** The game circle tab: the newest topics of my groups, my groups and the way to all groups. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleTest {

    /**
     * Returns null until the fragment exists and has a view, so it can be used inside a wait; the
     * cast takes the fragment's root view to be the ListView.
     */
    private static ListView list(Fragment page) {
        return page == null || page.getView() == null ? null : (ListView) page.getView();
    }

    private static MainActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_button2).performClick();
        // Waits for the MyGroup fragment's view before tests read either fragment of the tab.
        Wait.until(() -> list(main.getSupportFragmentManager().findFragmentByTag("MyGroup")) != null);
        return main;
    }

    /**
     * A full key press is a down event and then an up event; ListView performs the DPAD_CENTER
     * click on the up event.
     */
    private static void key(View view, int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void showsTheNewestTopicsOfMyGroupsAndMyGroups() throws Exception {
        login(1);
        MainActivity main = openTab();
        FragmentManager fm = main.getSupportFragmentManager();
        ListView topics = list(fm.findFragmentByTag("NewTheme"));
        assertTrue(fm.findFragmentByTag("NewTheme") instanceof NewThemeFragment);
        Wait.until(() -> rows(topics) == 15);
        // The empty tag shows that a recycled untagged topic row has its rank tag cleared.
        assertEquals("", recycledRankTag(topics));

        main.findViewById(R.id.rb_MyGroup).performClick();
        ListView groups = list(fm.findFragmentByTag("MyGroup"));
        assertTrue(fm.findFragmentByTag("MyGroup") instanceof MyGroupFargment);
        Wait.until(() -> rows(groups) == 2);
        assertEquals("单机剧情研究所", text(row(groups, 1), R.id.tv_Item_GroupName));

        // Position 1 + rows is the footer, after one header and both groups.
        row(groups, 1 + rows(groups)).findViewById(R.id.rl_Item_Group_FindGroup).performClick();
        assertEquals(FindGameGroupActivity.class.getName(), started(main).getComponent().getClassName());

        // keys run down to the last group, not onto the footer (its link is no group), and open it
        groups.requestFocus();
        // Five downs is more than there are group rows, so focus must stop on the last group and
        // not on the footer; the center press then opens group 3.
        for (int i = 0; i < 5; i++) key(groups, KeyEvent.KEYCODE_DPAD_DOWN);
        key(groups, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(3, started(main).getIntExtra("GROUP_ID", 0)); // 网游组队大厅
    }

    @Test
    public void showingMyGroupsAgainLoadsThemWhileTheyAreEmpty() throws Exception {
        login(4);
        // With user 4's memberships removed, the groups list starts empty.
        StubServer.data.members.removeIf(m -> m.userId == 4);
        MainActivity main = openTab();
        ListView groups = list(main.getSupportFragmentManager().findFragmentByTag("MyGroup"));
        // After settle the list must still be empty.
        settle();
        assertEquals(0, rows(groups));

        StubServer.Member joined = new StubServer.Member();
        joined.groupId = 3;
        joined.userId = 4;
        joined.joinTime = "2014-07-30 10:00:00";
        StubServer.data.members.add(joined);
        // Showing the tab again must load the groups because the list is empty; the new membership
        // of group 3 then appears.
        main.findViewById(R.id.rb_MyGroup).performClick();
        Wait.until(() -> rows(groups) == 1);
        assertEquals("网游组队大厅", text(row(groups, 1), R.id.tv_Item_GroupName));
    }
}
