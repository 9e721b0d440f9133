package com.dalveren.app.ui.product.newsearch;

import static com.dalveren.app.ui.Screens.await;
import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.product.newsearch.tabs.SearchResultTabView;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SearchTabActivityTest {

    private static SearchTabActivity_ search(String keyword, String config, int selectedIndex) throws Exception {
        return open(new SearchTabActivity_.IntentBuilder(RuntimeEnvironment.getApplication())
                .extra("keyword", keyword).extra("searchConfig", config).extra("selectedIndex", selectedIndex).get());
    }

    @Test
    public void searchesTheKeywordOfItsIntentAndANewIntentKeepsWhatItLacks() throws Exception {
        SearchTabActivity_ activity = search("shoes", null, 2);
        assertEquals("shoes", title(activity));
        assertEquals(2, activity.selectedIndex);

        activity.setIntent(new Intent().putExtra("pageType", 3));
        assertEquals("shoes", activity.keyword);
        assertEquals(3, activity.pageType);
    }

    @Test
    public void withoutAKeywordItAsksForOne() throws Exception {
        SearchTabActivity_ activity = open(new SearchTabActivity_.IntentBuilder(RuntimeEnvironment.getApplication()).get());
        assertEquals("Search products and shops", title(activity));
    }

    @Test
    public void showsATabForEachSearchTypeBitAndOpensTheTabAsked() throws Exception {
        // Bits 0 and 2: products and, on the second page, hashtags; the hashtags tab is asked for.
        SearchTabActivity_ activity = search("shoes", "{\"searchType\":5,\"searchFirstPrefillItem\":{\"text\":\"red shoes\"}}", 2);
        MaterialTabView tabs = activity.findViewById(R.id.tab_view);
        assertEquals(2, tabs.pages.size());
        assertArrayEquals(new int[] {0, 0, 1, 0}, activity.tabsView.tabSelectedIndices);
        assertEquals(1, tabs.getSelectedIndex());
        assertEquals("Hashtags", ((TextView) ((ViewGroup) tabs.headerRow.getChildAt(1)).getChildAt(0)).getText());

        tabs.headerRow.getChildAt(0).performClick();
        assertEquals(0, tabs.getSelectedIndex());
        assertEquals("Products", ((TextView) ((android.view.ViewGroup) tabs.headerRow.getChildAt(0)).getChildAt(0)).getText());
        EditText searchField = activity.findViewById(R.id.search_edit);
        assertEquals("red shoes", searchField.getHint().toString());

        // A lone "#" typed in the search field goes to the hashtags tab.
        searchField.setText("#");
        assertEquals(1, tabs.getSelectedIndex());

        // Bits 1 and 3: users, then the results tab on the second page.
        MaterialTabView usersAndResults = search("shoes", "{\"searchType\":10}", 0).findViewById(R.id.tab_view);
        assertTrue(usersAndResults.pages.get(1) instanceof SearchResultTabView);
    }

    @Test
    public void aGlobalSearchShowsOneTabWithoutHeader() throws Exception {
        MaterialTabView global = search("shoes", "{\"searchType\":7,\"isGlobalSearch\":true}", 0).findViewById(R.id.tab_view);
        assertEquals(1, global.pages.size());
        assertEquals(View.GONE, global.headerRow.getChildAt(0).getVisibility());
    }

    @Test
    public void theResultSlotListsTheProductsThatTheKeywordFindsOrTheEmptyView() throws Exception {
        ApiServer server = ApiServer.start(new File("src/test/resources/api-server.json"));
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
        try {
            SearchResultTabView found = results("A");
            await(() -> texts(found).contains("Oolong Tea 150g"));
            assertTrue(texts(found), texts(found).matches("Bamboo Steamer\\|.*Oolong Tea 150g\\|.*"));
            assertEquals(View.GONE, found.emptyView.getVisibility());

            SearchResultTabView none = results("shoes");
            await(() -> none.emptyView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, none.recyclerView.getVisibility());
        } finally {
            server.stop();
            System.clearProperty(HttpClientHolder.SERVER_SETTING);
        }
    }

    @Test
    public void aSearchThatCannotReachTheServerShowsTheEmptyView() throws Exception {
        ApiServer server = ApiServer.start(null);
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
        server.stop();
        try {
            SearchResultTabView offline = results("A");
            await(() -> offline.emptyView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, offline.recyclerView.getVisibility());
        } finally {
            System.clearProperty(HttpClientHolder.SERVER_SETTING);
        }
    }

    private static SearchResultTabView results(String keyword) throws Exception {
        MaterialTabView tabs = search(keyword, "{\"searchType\":8}", 0).findViewById(R.id.tab_view);
        return (SearchResultTabView) tabs.pages.get(0);
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
