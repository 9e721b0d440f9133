package com.dalveren.feeds.feedlibrary.repostrating.ui;

import static com.dalveren.app.ui.Screens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.Screens;
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText;
import com.dalveren.tw.dfpluginshopee8.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Reposting a rating: the rating shown, the caption written, and the post sent to the API server. */
@RunWith(RobolectricTestRunner.class)
public class RePostRatingFeedActivityTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(new File("src/test/resources/api-server.json"));
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    @Test
    public void aRepostOfARatingGoesToTheServerWithItsCaptionAndTheScreenCloses() throws Exception {
        RePostRatingFeedActivity screen = Screens.open(Screens.intent(RePostRatingFeedActivity.class.getName())
                .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"buyerName\":\"abcd\",\"ratings\":4,"
                        + "\"comments\":\"Steams evenly.\",\"imageUrl\":[\"https://img.example.test/r1.jpg\"]}"));
        // In TW the buyer's name is masked but for its first and last letters.
        assertEquals("a*****d rated 4 stars", ((TextView) screen.findViewById(R.id.buyer_name_text)).getText().toString());

        ((LimitEditText) screen.findViewById(R.id.et_limit)).getEditText().setText("Worth it #steamer");
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);

        JsonObject content = server.feedPostById(screen.getPostManager().getPost().getGetFeedIdTaskInfo().getFeedId())
                .getAsJsonObject("content");
        assertEquals("Worth it #steamer", content.get("caption").getAsString());
        assertEquals("[\"steamer\"]", content.get("hashtags").toString());
        assertEquals("https://img.example.test/r1.jpg", content.getAsJsonArray("images").get(0).getAsJsonObject().get("image_url").getAsString());
        assertEquals(4, content.getAsJsonObject("repost").get("rating").getAsInt());
    }
}
