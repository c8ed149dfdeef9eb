/*
 * Switches MainActivity to its second tab and checks the recommended topics list, which the server
 * serves with group.do?act=pubTalk in pages of 15. The first page must be both shown and cached in
 * CacheData. Going to the first tab and back must rebuild a list that still offers the next page.
 * Loading more must then append the second page and remove the offer. A tap past the first page
 * must open the matching topic.
 */
package com.gt.youxigt.home;

import static com.gt.youxigt.home.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.widgets.CacheData;

/** The recommended topics tab (RecommendedTheme), the main screen's second tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedThemeTest {

    @Test
    public void aSecondPageIsAppendedOnLoadMoreAndATapOpensTheTopic() throws Exception {
        Wait.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // radio_button1 is the second tab; the switch only happens once the main looper runs.
        main.findViewById(R.id.radio_button1).performClick();
        idle(0); // the tab host swaps the tabs after the tap
        ListView topics = main.findViewById(R.id.xlv_ThemeList);
        // Both pages are fetched first, so the expected titles and ids come straight from the
        // server.
        JSONObject first = server("group.do?act=pubTalk&page=1&pageSize=15"), second = server("group.do?act=pubTalk&page=2&pageSize=15");
        Wait.until(() -> rows(topics).getCount() == 15);
        assertEquals(field(first, "talkArray", "title"), texts(topics, R.id.tv_Theme_Title));
        assertEquals(field(first, "talkArray", "title"), field(new JSONObject(CacheData.getCacheSingle(main).getRecommendTheme()), "talkArray", "title"));
        assertTrue(loadMoreShown(topics));

        // to 首页 and back: the tab's new list still offers the next page
        main.findViewById(R.id.radio_button0).performClick();
        // Leaving the tab and coming back gives it a new list view, so it is looked up again
        // below.
        main.findViewById(R.id.radio_button1).performClick();
        idle(0);
        ListView again = main.findViewById(R.id.xlv_ThemeList);
        assertTrue(loadMoreShown(again));

        // The second page must be appended after the first 15 rows, and since it is the last page,
        // load more must then be hidden.
        loadMore(again);
        List<String> both = new ArrayList<>(field(first, "talkArray", "title"));
        both.addAll(field(second, "talkArray", "title"));
        Wait.until(() -> rows(again).getCount() == both.size());
        assertEquals(both, texts(again, R.id.tv_Theme_Title));
        assertFalse("the last page", loadMoreShown(again));

        // Row 16 is the second topic of page two (15 rows on page one, then index 1).
        tapRow(again, 16);
        assertEquals("DetailsActivity THEME_ID=" + field(second, "talkArray", "id").get(1), describe(shadowOf(main).getNextStartedActivity()));
    }
}
