package com.dalveren.app.ui.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalveren.app.ui.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.tw.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BizChatActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(null);
        server.addBizChatMessage(3, 42, 9, "text", "Your parcel is on its way");
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    private static BizChatActivity_ open(int bizId, long convId) {
        Intent intent = new Intent().putExtra("biz_id", bizId).putExtra("conv_id", convId).putExtra("order_id", "2412ABC");
        return Robolectric.buildActivity(BizChatActivity_.class, intent).setup().get();
    }

    private static Intent picked(String... uris) {
        return new Intent().putStringArrayListExtra("add_product_image_uri_list", new ArrayList<>(List.of(uris)));
    }

    @Test
    public void showsTheConversationAndSendsThePickedImagesIntoIt() throws Exception {
        BizChatActivity_ activity = open(3, 42);
        ListView messages = activity.findViewById(R.id.bizchat_messages);
        await(() -> messages.getAdapter().getCount() == 1);
        assertEquals("Order 2412ABC", ((TextView) activity.findViewById(R.id.bizchat_order)).getText().toString());
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});

        activity.onActivityResult(4, Activity.RESULT_OK, picked(Uri.fromFile(image).toString()));

        await(() -> messages.getAdapter().getCount() == 2);
        assertEquals("[Image]", messages.getAdapter().getItem(1));
        assertEquals(3, server.bizChatImageSize(3, 42, 1));
    }

    @Test
    public void nothingIsSentWithoutAConversationOrForAnotherRequest() throws Exception {
        BizChatActivity_ activity = open(3, -1);
        activity.onActivityResult(4, Activity.RESULT_OK, picked("file:///nowhere.jpg"));
        BizChatActivity_ other = open(5, 7);
        other.onActivityResult(3, Activity.RESULT_OK, picked("file:///nowhere.jpg"));
        other.onActivityResult(4, Activity.RESULT_CANCELED, picked("file:///nowhere.jpg"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, server.bizChatMessageCount(3, -1));
        assertEquals(0, server.bizChatMessageCount(5, 7));
    }
}
