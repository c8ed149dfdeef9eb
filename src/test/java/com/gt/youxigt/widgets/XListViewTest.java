package com.gt.youxigt.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gt.youxigt.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull to refresh, load more and the header offset the list screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private final List<String> data = new ArrayList<>();
    private XListView list;
    private int refreshes, loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 40; i++) data.add("row" + i);
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override public void onRefresh() { refreshes++; }
            @Override public void onLoadMore() { loads++; }
        });
        activity.setContentView(list);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger from y0 to y1 in small steps, resting before it lifts. */
    private void drag(int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / steps, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }

    @Test
    public void ownHeaderComesFirstSoATappedRowIsPositionMinusOne() {
        int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        View row = list.getChildAt(3);
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
        idle();
        assertEquals("row2", data.get(clicked[0] - 1));
    }

    @Test
    public void pullPastTheHeaderRefreshesAndStopRefreshHidesItAgain() {
        View header = list.getChildAt(0);
        TextView hint = header.findViewById(R.id.xlistview_header_hint_textview);
        assertEquals(0, header.getHeight());

        drag(10, 60); // not far enough
        assertEquals(0, refreshes);
        assertEquals(0, header.getHeight());

        drag(10, 400);
        assertEquals(1, refreshes);
        assertEquals("正在加载...", hint.getText().toString());
        assertEquals(header.findViewById(R.id.xlistview_header_content).getHeight(), header.getHeight());

        list.stopRefresh();
        idle();
        assertEquals("下拉刷新", hint.getText().toString());
        assertEquals(0, header.getHeight());
    }

    @Test
    public void loadMoreByTapOrScrollToEndOnlyWhileEnabled() {
        View footer = list.getAdapter().getView(data.size() + 1, null, list);
        footer.performClick();
        drag(400, -5000);
        assertEquals("disabled by default", 0, loads);
        assertEquals(0, footer.getHeight());

        list.setPullLoadEnable(true);
        footer.performClick();
        footer.performClick(); // still loading: no second call
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());

        list.stopLoadMore();
        drag(400, -5000);
        assertEquals(2, loads);

        list.stopLoadMore();
        list.setPullLoadEnable(false);
        footer.performClick();
        idle();
        assertEquals(2, loads);
        assertEquals(0, footer.getHeight());
    }
}
