package com.dalveren.feeds.feedlibrary.editpost;

import static com.dalveren.app.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.feeds.feedlibrary.activity.EditRatingPostActivity;
import com.dalveren.feeds.feedlibrary.timedpost.RePostSchedulePostActivity;
import com.dalveren.feeds.feedlibrary.timedpost.ScheduleEditPostActivity;
import com.dalveren.feeds.feedlibrary.timedpost.TimedPostPickView;
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText;
import com.dalveren.tw.dfpluginshopee8.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Editing a post's or a scheduled post's caption, loaded from the API server and saved back to it. */
@RunWith(RobolectricTestRunner.class)
public class EditPostActivityTest {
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

    private static Intent post(Class<?> screen, String feedId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"feed_id\":\"" + feedId + "\"}");
    }

    @Test
    public void anEditedCaptionIsSavedToTheServerAndTheScreenCloses() throws Exception {
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class, post(EditPostActivity.class, "7001")).setup().get();
        EditText caption = ((LimitEditText) screen.findViewById(R.id.et_limit)).getEditText();
        await(() -> caption.getText().toString().equals("Morning tea #oolong"));

        caption.setText("Evening tea #oolong");
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);
        assertEquals("Evening tea #oolong", server.feedPostCaption("7001"));
    }

    @Test
    public void aLinkInTheCaptionShowsItsTitleAndIsSavedAsItsAddress() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE).edit()
                .putBoolean("a4783e73f11e2f661b35416fbc0f9964d89eb0e55e89816c02872efb8caeb631", true).commit();
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class, post(EditPostActivity.class, "7001")).setup().get();
        EditText caption = ((LimitEditText) screen.findViewById(R.id.et_limit)).getEditText();
        await(() -> caption.getText().toString().equals("Morning tea #oolong"));

        caption.setText("Try https://shop.example.com/oolong #oolong");
        await(() -> caption.getText().toString().equals("Try  Oolong Tea 150g #oolong"));
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);
        assertEquals("Try https://shop.example.com/oolong #oolong", server.feedPostCaption("7001"));
    }

    @Test
    public void aRatingRepostShowsTheRatingAndAnUnknownPostShowsTheError() throws Exception {
        EditRatingPostActivity rating = Robolectric.buildActivity(EditRatingPostActivity.class,
                post(EditRatingPostActivity.class, "7002")).setup().get();
        TextView user = rating.findViewById(R.id.tv_username);
        await(() -> user.getText().length() > 0);
        assertEquals("tea.house rated 4 stars", user.getText().toString());
        // one without pictures shows its rating too
        TextView bare = Robolectric.buildActivity(EditRatingPostActivity.class,
                post(EditRatingPostActivity.class, "7000")).setup().get().findViewById(R.id.tv_username);
        await(() -> bare.getText().length() > 0);
        assertEquals("tea.house rated 4 stars", bare.getText().toString());

        EditPostActivity unknown = Robolectric.buildActivity(EditPostActivity.class, post(EditPostActivity.class, "404")).setup().get();
        await(() -> "no such post".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // its back arrow closes it
        unknown.findViewById(R.id.iv_left).performClick();
        assertTrue(unknown.isFinishing());
    }

    private static Intent scheduled(Class<?> screen, long scheduleId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"scheduleId\":" + scheduleId + "}");
    }

    @Test
    public void anEditedCaptionIsSavedWithItsTimeAndTheScreenCloses() throws Exception {
        ScheduleEditPostActivity screen = Robolectric.buildActivity(ScheduleEditPostActivity.class,
                scheduled(ScheduleEditPostActivity.class, 8001)).setup().get();
        EditText caption = ((LimitEditText) screen.findViewById(R.id.et_limit)).getEditText();
        await(() -> caption.getText().toString().equals("Tea tasting soon #oolong"));

        caption.setText("Tea tasting tonight #oolong");
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);
        assertEquals("Tea tasting tonight #oolong", server.scheduledPost(8001).getAsJsonObject("content").get("caption").getAsString());
        assertEquals(4102444800000L, server.scheduledPost(8001).get("publish_time").getAsLong());
    }

    @Test
    public void aScheduledTimeLessThanTenMinutesAheadIsRefused() throws Exception {
        ScheduleEditPostActivity screen = Robolectric.buildActivity(ScheduleEditPostActivity.class,
                scheduled(ScheduleEditPostActivity.class, 8001)).setup().get();
        TimedPostPickView picker = screen.findViewById(R.id.timed_post_view);
        await(() -> picker.getCurrentPickTime() == 4102444800000L);

        picker.pickTime = System.currentTimeMillis() + 5 * 60_000L;
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("Pick a time at least 10 minutes from now.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(4102444800000L, server.scheduledPost(8001).get("publish_time").getAsLong());
    }

    @Test
    public void aScheduledRatingRepostShowsTheRating() throws Exception {
        RePostSchedulePostActivity screen = Robolectric.buildActivity(RePostSchedulePostActivity.class,
                scheduled(RePostSchedulePostActivity.class, 8002)).setup().get();
        TextView user = screen.findViewById(R.id.tv_username);
        await(() -> user.getText().length() > 0);
        assertEquals("tea.house rated 1 star", user.getText().toString());

        // one without a rating, a cover or images shows the name alone
        TextView name = Robolectric.buildActivity(RePostSchedulePostActivity.class,
                scheduled(RePostSchedulePostActivity.class, 8003)).setup().get().findViewById(R.id.tv_username);
        await(() -> name.getText().length() > 0);
        assertEquals("tea.house", name.getText().toString());
    }
}
