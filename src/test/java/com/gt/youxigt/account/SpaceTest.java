/*
 * Tests the space list in MainActivity after logging in as user 1: the user's own activity, the
 * messages page and its paging, recovery from a failed page, taps that open other screens, and
 * replying to a message. openMySpace fills the shared fields main, list and rows, which every
 * helper then uses. loadMore and first handle paging for any test, and tap combines first with an
 * item click and a check on the activity that was started.
 */
package com.gt.youxigt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.adapter.ZoneAdapter;
import com.gt.youxigt.bean.UserContentNewAppBean;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.Game_Detail;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.ui.SendAct;
import com.gt.youxigt.ui.userDetailAct;
import com.gt.youxigt.widgets.XListView;

@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    private MainActivity main;
    /**
     * The space XListView; its adapter wraps rows together with header views.
     */
    private XListView list;
    private ZoneAdapter rows;

    private void openMySpace() throws Exception {
        main = Accounts.main().get();
        Accounts.login(main, "demo@example.com", "123456");
        list = Accounts.space(main);
        rows = Accounts.rows(list);
    }

    private void showMessages() {
        ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list).findViewById(R.id.rb_zone_news).performClick();
        Wait.until(() -> rows.getCount() > 0 && rows.getItem(0).getType().startsWith("cm"));
    }

    /** Pulls up for the next page, as at the end of the list. */
    private void loadMore() {
        // The count before the request, so the wait below passes only once new rows are added.
        int had = rows.getCount();
        ((XListView.IXListViewListener) main.getSupportFragmentManager().findFragmentByTag("g4")).onLoadMore();
        // Runs main-looper tasks posted up to 2 seconds ahead, so a load posted with a delay
        // actually starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wait.until(() -> rows.getCount() > had);
    }

    /** The first row that matches, loading pages until one does. */
    private int first(Predicate<UserContentNewAppBean> which) {
        // When i reaches the row count, another page is loaded before the row is tested; if no
        // page ever adds rows, the loop ends only through loadMore's wait.
        for (int i = 0; ; i++) {
            if (i == rows.getCount()) loadMore();
            if (which.test(rows.getItem(i))) return i;
        }
    }

    private View row(int i) {
        return rows.getView(i, null, list);
    }

    /** Taps the row whose jump type is given; returns the screen asked for, which must be of the given class. */
    private Intent tap(String jumpType, Class<?> screen) {
        int i = first(item -> jumpType.equals(item.getJumpType()));
        // performItemClick takes positions that count header views, so the header count is added
        // to the row index.
        list.performItemClick(row(i), list.getHeaderViewsCount() + i, 0);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        return asked;
    }

    @Test
    public void myActivityThenMyMessagesPageByPage() throws Exception {
        openMySpace();
        // Every row of the user's own activity must belong to user 1.
        for (int i = 0; i < rows.getCount(); i++) assertEquals(1, rows.getItem(i).getUserId());

        showMessages();
        // The first messages page holds 10 rows.
        assertEquals(10, rows.getCount());
        loadMore();
        for (int i = 0; i < rows.getCount(); i++) assertTrue(rows.getItem(i).getType().startsWith("cm"));
    }

    @Test
    public void aPageThatFailsIsShownAsAnErrorAndAskedForAgainAtTheNextLoad() throws Exception {
        openMySpace();
        showMessages();
        // While requests are refused, the load shows a network-error toast; the server is then
        // restarted and the next loadMore must bring the page that failed.
        Wait.refuseAll();
        ((XListView.IXListViewListener) main.getSupportFragmentManager().findFragmentByTag("g4")).onLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Wait.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.start();
        loadMore();

        JSONArray page2;
        // Reads the second messages page straight from the stub server, so the expected rows do
        // not depend on the seed.
        try (InputStream in = new URL("http://mobile.gamehub.example/user.do?act=userMessage&userId=1&page=2").openStream()) {
            page2 = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
        // Exactly 10 plus page 2's rows means the failed page was asked for again and no page was
        // skipped or added twice.
        assertEquals(10 + page2.length(), rows.getCount());
        for (int i = 0; i < page2.length(); i++) {
            assertEquals(page2.getJSONObject(i).getString("pubTime"), rows.getItem(10 + i).getPubTime());
            assertEquals(page2.getJSONObject(i).getString("contentText"), rows.getItem(10 + i).getContentText());
        }
    }

    @Test
    public void aTapOpensTheTopicGameOrGroupAndANameOpensThatUsersProfile() throws Exception {
        openMySpace();
        // Each jump type must open its own screen with the row's jump id: THEME_ID and GROUP_ID as
        // ints, GAME_ID as a String.
        int topic = rows.getItem(first(item -> "talk".equals(item.getJumpType()))).getJumpId();
        assertEquals(topic, tap("talk", DetailsActivity.class).getIntExtra("THEME_ID", 0));
        int group = rows.getItem(first(item -> "group".equals(item.getJumpType()))).getJumpId();
        assertEquals(group, tap("group", GameGroupDetail.class).getIntExtra("GROUP_ID", 0));
        int game = rows.getItem(first(item -> "comment".equals(item.getJumpType()))).getJumpId();
        assertEquals(String.valueOf(game), tap("comment", Game_Detail.class).getStringExtra("GAME_ID"));

        showMessages();
        // Tapping the author name in a message row must open userDetailAct with that row's user id
        // as a String.
        row(0).findViewById(R.id.user_name).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(userDetailAct.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(rows.getItem(0).getUserId()), profile.getStringExtra("USER_ID"));
    }

    @Test
    public void theReplyControlOfAMessageSendsAReplyToItsAuthor() throws Exception {
        openMySpace();
        showMessages();
        // Only rows of type "cmtf" are used here; the reply must go to that row's author.
        int i = first(item -> "cmtf".equals(item.getType()));
        row(i).findViewById(R.id.sendreplay).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(SendAct.class.getName(), asked.getComponent().getClassName());
        SendAct send = Robolectric.buildActivity(SendAct.class, asked).setup().get();
        Accounts.type(send, R.id.etweibocontent, "谢谢你的回复");
        send.findViewById(R.id.btsendweibo).performClick();
        Wait.until(send::isFinishing);

        // The last stub comment is the reply just sent: from user 1 to the author of the row.
        StubServer.Comment sent = StubServer.data.comments.get(StubServer.data.comments.size() - 1);
        assertEquals("谢谢你的回复", sent.reply);
        assertEquals(1, sent.userId);
        assertEquals(rows.getItem(i).getUserId(), sent.repUserId);
    }
}
