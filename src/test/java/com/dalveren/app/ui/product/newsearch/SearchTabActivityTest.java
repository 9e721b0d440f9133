package com.dalveren.app.ui.product.newsearch;

import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTabActivityTest {

    @Test
    public void searchesTheKeywordOfItsIntentAndANewIntentKeepsWhatItLacks() throws Exception {
        SearchTabActivity_ activity = open(new SearchTabActivity_.IntentBuilder(RuntimeEnvironment.getApplication())
                .extra("keyword", "shoes").extra("selectedIndex", 2).get());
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
}
