/*
 * Helpers the game tests import statically: building an activity from an intent, making an intent
 * of string extras, reading the activity started last, rendering a list row and reading a
 * TextView's text. Rows come straight from the adapter with no recycled view, so they show the
 * adapter's data whether or not the row is on screen.
 */
package com.gt.youxigt.games;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.youxigt.Wait;

/** Test helper for the game screens: starting a screen, what a list shows. */
final class Screens {
    private Screens() {}

    /** Starts an activity as the screen that opened it did: the intent it started, or one with these string extras. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes key and value pairs in turn, so extras("GAME_ID", "101") gives one string extra; an
     * odd count makes the last pairs[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        return intent;
    }

    /** The activity this one started last, checked to be of the given class. */
    static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start can be
        // read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent also reaches the message, so a missing start reports "started null".
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName()))
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        return intent;
    }

    /** The row of a list's adapter at a list position, as the list would show it. */
    static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh view on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits until a list (header rows included) holds this many rows. */
    static void rows(final ListView list, final int count) {
        // Checks that an adapter is set before counting, so the wait can begin before the list is
        // bound.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
