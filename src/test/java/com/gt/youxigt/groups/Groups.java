/*
 * Steps shared by the group tests and imported statically by them. Each test calls login first,
 * starts screens with start and reads lists with rows and row; rows counts only the wrapped
 * adapter, while row indexes with header views counted. afterDelay advances the main looper's
 * clock for delayed list work, and settle pauses in real time for answers that leave nothing on
 * screen to wait for.
 */
package com.gt.youxigt.groups;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;

/** Shared steps of the group tests: the server up, a seeded user logged in, screens started, lists read. */
final class Groups {
    private Groups() {}

    /** Starts the server with its seed data and stores the seeded user {@code id} as the login screen does (0: logged out). */
    static void login(int id) throws Exception {
        Wait.server();
        Wait.user(id);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass sets the component to the screen class, so intents built with only extras still
        // start the right activity.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The activity the screen started last. */
    static Intent started(Activity screen) {
        // Idles the main looper first, so clicks that start an activity through posted work have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started; Robolectric hands each started intent out only once.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Rows of the list's own adapter, without the headers and footers. */
    static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header or footer views wraps its adapter in HeaderViewListAdapter, so the
        // count is taken from the wrapped adapter; for example, one header, 15 topics and one
        // footer give getCount 17 but rows 15.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** The view the list shows at a position (headers counted). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rank tag of the first untagged topic row when it reuses the view of the first tagged one, as a scrolled list does. */
    static String recycledRankTag(ListView list) {
        // -1 means not found yet; if the list has no tagged row or no untagged row, getView
        // receives -1.
        int tagged = -1, plain = -1;
        // Scans only the data positions, from just after the headers up to headers plus rows.
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
            if (text(row(list, i), R.id.tv_rank).isEmpty()) { if (plain < 0) plain = i; } else if (tagged < 0) tagged = i;
        }
        // Hands the tagged row to the untagged position as convertView, as ListView recycling
        // does; a leftover tag shows the adapter does not reset tv_rank.
        return text(list.getAdapter().getView(plain, row(list, tagged), list), R.id.tv_rank);
    }

    /** Lets the list's pull-to-refresh or load-more delay pass, then waits for the condition. */
    static void afterDelay(java.util.function.BooleanSupplier condition) {
        // idleFor moves the main looper's clock three seconds ahead, so work posted with a delay
        // up to that runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(condition);
    }

    /** Waits a moment for answers that change nothing the screen shows. */
    static void settle() {
        // The end time is fixed before the wait, so the condition turns true about 1.5 seconds of
        // real time later.
        long end = System.currentTimeMillis() + 1500;
        Wait.until(() -> System.currentTimeMillis() > end);
    }
}
