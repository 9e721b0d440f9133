package com.dalveren.feeds.feedlibrary.activity;

import static com.dalveren.app.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.feeds.feedlibrary.data.entity.FinishPdListEntity;
import com.dalveren.feeds.feedlibrary.data.entity.ProductPosEntity;
import com.dalveren.tw.dfpluginshopee8.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The accounts the user follows and the product search of a post's tags, from the API server. */
@RunWith(RobolectricTestRunner.class)
public class FollowingAndProductSearchTest {
    private ApiServer server;

    /** Hears what a choosing screen posts. */
    public static class Posted {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(ProductPosEntity product) {
            events.add(product);
        }

        @Subscribe
        public void on(FinishPdListEntity finish) {
            events.add(finish);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(null);
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    @Test
    public void theFollowedAccountsAreListedAndATapClosesTheList() throws Exception {
        server.addFeedUser(2001, "tea.house", 15200, true);
        server.addFeedUser(2002, "night.market", 42, false);
        server.addFeedUser(2003, "steam.kitchen", 830, true);
        MyFollowingActivity screen = Robolectric.buildActivity(MyFollowingActivity.class).setup().get();
        await(() -> screen.recyclerView.getChildCount() == 2);
        assertEquals("tea.house", ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("steam.kitchen", ((TextView) screen.recyclerView.getChildAt(1).findViewById(R.id.tv_username)).getText().toString());
        screen.recyclerView.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoFollowedAccountTheListSaysSoAndAFailedLoadOffersARetry() throws Exception {
        MyFollowingActivity screen = Robolectric.buildActivity(MyFollowingActivity.class).setup().get();
        await(() -> screen.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.recyclerView.getVisibility());

        server.stop();
        screen.tvRetry.performClick();
        await(() -> screen.llWrongNet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.tvNoData.getVisibility());
    }

    @Test
    public void aProductFoundByItsKeywordIsChosenForTheTag() throws Exception {
        server.addProduct(501, 9001, "Bamboo Steamer", "NT$1450");
        server.addProduct(501, 9002, "Oolong Tea 150g", "NT$320");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class).putExtra("keyword", "steamer");
        ProductSearchActivity screen = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        await(() -> screen.recyclerView.getChildCount() == 1);
        View row = screen.recyclerView.getChildAt(0);
        assertEquals("Bamboo Steamer", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("NT$1,450", ((TextView) row.findViewById(R.id.tv_product_price)).getText().toString());

        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            row.findViewById(R.id.tv_choose).performClick();
        } finally {
            EventBus.getDefault().unregister(posted);
        }
        assertEquals(2, posted.events.size());
        assertTrue(posted.events.get(0) instanceof ProductPosEntity);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() throws Exception {
        server.addProduct(501, 9001, "Bamboo Steamer", "NT$450");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class).putExtra("keyword", "kettle");
        ProductSearchActivity screen = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        await(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
    }
}
