package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalveren.app.ui.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.tw.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SAProductSelectionActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(null);
        server.addProduct(88, 5001, "Desk Lamp", "NT$590");
        server.addProduct(88, 5002, "Tea Cup", "NT$120");
        server.addProduct(99, 6001, "Other Shop's Kettle", "NT$900");
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    @Test
    public void listsTheShopsProductsAndHandsThePickedOneBack() throws Exception {
        Intent intent = new Intent().putExtra("shopId", 88L).putExtra("region", "TW").putExtra("bizId", 2);
        SAProductSelectionActivity_ activity = Robolectric.buildActivity(SAProductSelectionActivity_.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.product_list);
        await(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(5002L, shadow.getResultIntent().getLongExtra("itemId", 0));
        assertEquals(2, shadow.getResultIntent().getIntExtra("bizId", 0));
        assertTrue(activity.isFinishing());
    }
}
