/*
 * Helpers shared by the home-screen tests: they read what a list view draws and act on it as a
 * finger would. They also fetch the server's answer to compare. Every list is assumed to sit
 * behind a HeaderViewListAdapter with one load-more footer as its last position, and the screen's
 * own rows are read through the wrapped adapter. Touch gestures and waits move the main looper's
 * clock with idle rather than sleeping, so a screen's posted delays run at once. describe and
 * server/field turn a started intent and the server's JSON into strings that can be compared
 * directly.
 */
package com.gt.youxigt.home;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.youxigt.R;

/** Test helper: what a list screen shows, a user's pull and tap on it, and what the stand-in server answers. */
final class Lists {
    private Lists() {}

    /** The screen's own rows (no headers or footers). */
    static ListAdapter rows(ListView list) {
        // The cast holds because these lists add a refresh header and a load-more footer; a list
        // without them would fail here.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The text of one view in each row, as the row is drawn. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Each row is built fresh with no view to reuse, so the text is what the adapter draws
            // for that position now.
            out.add(((TextView) rows(list).getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps a row of the screen's own, as the list reports it (after the list's headers). */
    static void tapRow(ListView list, int row) {
        // performItemClick counts header positions, so the screen's row 0 is at the header count;
        // with one header, row 2 is position 3.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** The load-more footer: shown while there is a next page; a tap asks for it. */
    static View footer(ListView list) {
        // The footer is always the adapter's last position, after every row.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static boolean loadMoreShown(ListView list) {
        return footer(list).findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
    }

    /** Taps "load more" and lets the screen's delay before it asks the server pass. */
    static void loadMore(ListView list) {
        footer(list).performClick();
        idle(2);
    }

    /** A finger pulls the list down from its top past the refresh header and lifts; the screen's delay passes. */
    static void pullToRefresh(ListView list) {
        // Down at y 10, then a move every 20 pixels from 30 to 410 (20 moves), then up at 410 one
        // second later, all at x 100; then two seconds pass for the screen's delay.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 410, 0));
        idle(2);
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due in that span, including ones
        // posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The started screen and its one extra, e.g. "DetailsActivity THEME_ID=1001". */
    static String describe(Intent intent) {
        String s = intent.getComponent().getShortClassName();
        // The short class name can start with a package part such as ".ui.", so only what follows
        // the last dot is kept.
        s = s.substring(s.lastIndexOf('.') + 1);
        if (intent.getExtras() == null) return s;
        // Extras are added in the order keySet gives, which is fixed only when there is a single
        // extra, as in every check here.
        for (String key : intent.getExtras().keySet()) s += " " + key + "=" + intent.getExtras().get(key);
        return s;
    }

    /** The stand-in server's answer ({@code data}) to a request as the app sends it, e.g. "group.do?act=index". */
    static JSONObject server(String request) throws Exception {
        try (InputStream in = new URL("http://mobile.gamehub.example/" + request).openStream()) {
            // The top-level object's "data" member is returned; the request line is sent exactly
            // as given after the host.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** One field of every object in an array of the server's answer. */
    static List<String> field(JSONObject data, String array, String key) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray a = data.getJSONArray(array);
        // getString turns numbers into text as well, so ids can be compared with strings taken
        // from the screen.
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString(key));
        return out;
    }
}
