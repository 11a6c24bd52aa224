/*
 * Searches from the home page in four ways: a completion word, a typed keyword, a keyword with no
 * results and a hot word. Search is then reopened to check the stored history. Each search puts
 * its word at the front of the history. Clearing it hides the history section, and it stays hidden
 * on the next opening.
 */
package cc.fenvelia.yd.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.search.SearchActivity;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Search from the home page, the completing words, results, hot words and the stored search history. */
public class SearchJobTest extends CatalogTest {

    private static SearchActivity openSearch(MainActivity main) {
        click(main, R.id.search_linear);
        return next(main, SearchActivity.class);
    }

    private static void results(SearchActivity search, String... names) {
        waitForNames(search.findViewById(R.id.list_item), R.id.tv_name, names);
    }

    @Test
    public void searchAndHistory() {
        MainActivity main = login("13800000001", "123456");
        SearchActivity search = openSearch(main);
        ViewGroup labels = search.findViewById(R.id.labels);
        // The hot words come from a call, so the test waits until the label group has children.
        waitUntil("hot words", () -> labels.getChildCount() > 0);
        assertEquals(Arrays.asList("大豆油", "鸡蛋", "上海青"), texts(labels, View.NO_ID));
        // A first search has no history, so its section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_history_linear).getVisibility());

        type(search, R.id.search_ed, "大豆");
        RecyclerView words = search.findViewById(R.id.edit_search_action_recycler);
        waitForNames(words, R.id.keywork_tv, "金龙鱼大豆油", "福临门大豆油");
        // Picking a completion searches for it at once, giving only its own SKU.
        clickItem(words, R.id.keywork_tv, "福临门大豆油");
        results(search, "福临门大豆油");

        type(search, R.id.search_ed, "大豆油");
        click(search, R.id.search_action);
        results(search, "金龙鱼大豆油", "福临门大豆油");

        type(search, R.id.search_ed, "榴莲");
        click(search, R.id.search_action);
        // No results show the under_review layout instead of a list.
        waitUntil("no results", () -> search.findViewById(R.id.under_review_linear).getVisibility() == View.VISIBLE);

        // The second hot word, 鸡蛋, finds only 土鸡蛋 and is recorded in the history as well.
        labels.getChildAt(1).performClick();
        results(search, "土鸡蛋");
        search.finish();

        SearchActivity again = openSearch(main);
        RecyclerView history = again.findViewById(R.id.search_history_recycler);
        // Newest first, one entry for each search made above.
        assertEquals(Arrays.asList("鸡蛋", "榴莲", "大豆油", "福临门大豆油"), texts(history, R.id.keywork_tv));
        clickItem(history, R.id.keywork_tv, "大豆油");
        results(again, "金龙鱼大豆油", "福临门大豆油");

        click(again, R.id.clear_history_tv);
        assertEquals(View.GONE, again.findViewById(R.id.search_history_linear).getVisibility());
        again.finish();
        // A new search screen still shows no history, so the clearing was kept, not only shown.
        assertEquals(View.GONE, openSearch(main).findViewById(R.id.search_history_linear).getVisibility());
    }
}
