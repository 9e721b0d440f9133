package com.dalveren.feeds.feedlibrary.repostrating.ui;

import static com.dalveren.app.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.Screens;
import com.dalveren.feeds.feedlibrary.repostrating.bean.AddPicWaterMarkTaskInfo;
import com.dalveren.feeds.feedlibrary.repostrating.bean.AddVideoWaterMarkTaskInfo;
import com.dalveren.feeds.feedlibrary.timedpost.TimedPostPickView;
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText;
import com.dalveren.tw.dfpluginshopee8.R;
import com.facebook.react.ReactInstanceManager;
import com.google.gson.JsonObject;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    private static Intent rating() {
        return Screens.intent(RePostRatingFeedActivity.class.getName()).putExtra("NAVIGATION_DATA_INTENT_KEY",
                "{\"buyerName\":\"abcd\",\"ratings\":4,\"comments\":\"Steams evenly.\","
                        + "\"imageUrl\":[\"https://img.example.test/r1.jpg\"]}");
    }

    @Test
    public void aRepostOfARatingGoesToTheServerWithItsCaptionAndTheScreenCloses() throws Exception {
        RePostRatingFeedActivity screen = Screens.open(rating());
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
        // neither the album nor Instagram was chosen: the image watermark step did not run
        assertFalse(screen.getPostManager().getPost().getAddPicWaterMarkTaskInfo().getHasFinish());
    }

    @Test
    public void aRatingWithAnEmptyImageListIsShown() throws Exception {
        RePostRatingFeedActivity screen = Screens.open(Screens.intent(RePostRatingFeedActivity.class.getName())
                .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"buyerName\":\"abcd\",\"ratings\":4,\"imageUrl\":[]}"));
        assertEquals("a*****d rated 4 stars", ((TextView) screen.findViewById(R.id.buyer_name_text)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingToTheAlbumAndSharingToInstagramMarkTheRatingsImagesAndHandThemOn() throws Exception {
        File blue = File.createTempFile("rating", ".png");
        try (FileOutputStream out = new FileOutputStream(blue)) {
            Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.BLUE);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RePostRatingFeedActivity screen = Screens.open(Screens.intent(RePostRatingFeedActivity.class.getName())
                .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"ratings\":5,\"imageUrl\":[\"" + blue + "\",\"file://" + blue + "\"]}"));
        for (int id : new int[] {R.id.album_toogle, R.id.ins_toogle}) {
            View toggle = screen.findViewById(id);
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);

        AddPicWaterMarkTaskInfo task = screen.getPostManager().getPost().getAddPicWaterMarkTaskInfo();
        assertTrue(task.getHasFinish() && task.getHasSucceed() && task.getHasSaveSucceed());
        assertEquals(2, task.getWaterImagePathList().size());
        // the image, with the white watermark at its bottom right
        Bitmap marked;
        try (FileInputStream in = new FileInputStream(task.getWaterImagePathList().get(0))) {
            marked = BitmapFactory.decodeStream(in);
        }
        assertTrue(Color.red(marked.getPixel(10, 10)) < 40 && Color.blue(marked.getPixel(10, 10)) > 200);
        int marks = 0;
        for (int x = 200; x < 400; x++) {
            for (int y = 260; y < 300; y++) {
                marks += Color.red(marked.getPixel(x, y)) > 128 ? 1 : 0;
            }
        }
        assertTrue(marks > 50);
        for (String path : task.getWaterImagePathList()) {
            assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    new File(path).getName()).exists());
        }
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("image/jpeg", share.getType());
    }

    @Test
    public void savingARatingsVideoToTheAlbumDownloadsAndExportsIt() throws Exception {
        File clip = File.createTempFile("rating", ".mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        RePostRatingFeedActivity screen = Screens.open(Screens.intent(RePostRatingFeedActivity.class.getName())
                .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"ratings\":5,\"video\":{\"cover\":\"" + clip + "\",\"url\":\"file://" + clip + "\"}}"));
        screen.findViewById(R.id.album_toogle).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);

        AddVideoWaterMarkTaskInfo task = screen.getPostManager().getPost().getAddVideoWaterMarkTaskInfo();
        assertTrue(screen.getPostManager().getPost().getVideoDownLoadTaskInfo().getHasDownloadVideoSucceed());
        assertTrue(task.getHasFinish() && task.getHasSucceed() && task.getHasSaveSucceed());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                new File(task.getVideoWaterMarkStorePath()).getName()).exists());
        // Instagram was not chosen
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRepostForALaterTimeIsScheduledAndOpensTheScheduledPosts() throws Exception {
        RePostRatingFeedActivity screen = Screens.open(rating());
        TimedPostPickView timedPost = screen.findViewById(R.id.timed_post_view);
        timedPost.setPickTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalveren.app.react.ReactActivity_", next.getComponent().getClassName());
        assertEquals("@shopee-rn/feed/SCHEDULED_POSTS", next.getStringExtra("moduleName"));
        JsonObject scheduled = server.scheduledPost(Long.parseLong(screen.getPostManager().getPost().getGetFeedIdTaskInfo().getFeedId()));
        assertEquals(timedPost.getCurrentPickTime(), scheduled.get("publish_time").getAsLong());
    }

    @Test
    public void aTimeLessThanTenMinutesAheadIsRefusedAndNothingIsSent() throws Exception {
        RePostRatingFeedActivity screen = Screens.open(rating());
        TimedPostPickView timedPost = screen.findViewById(R.id.timed_post_view);
        timedPost.setPickTime(System.currentTimeMillis() + 5 * 60 * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pick a time at least 10 minutes from now.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", screen.getPostManager().getPost().getGetFeedIdTaskInfo().getFeedId());
    }

    @Test
    public void aRepostThatFailedIsListedAsBeingSentAndARetrySendsIt() throws Exception {
        server.stop();
        RePostRatingFeedActivity screen = Screens.open(rating());
        ((LimitEditText) screen.findViewById(R.id.et_limit)).getEditText().setText("Worth it");
        screen.findViewById(R.id.tv_right).performClick();
        await(screen::isFinishing);
        List<String> answers = new ArrayList<>();
        ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
        react.callMethod("FeedPostingStatusModule", "getPostList", new JSONArray("[\"{}\"]"), answers::add);
        assertTrue(answers.toString(), answers.get(0).contains("\"postId\":\"" + screen.getPostId() + "\"")
                && answers.get(0).contains("\"status\":2"));

        server = ApiServer.start(new File("src/test/resources/api-server.json"));
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
        react.callMethod("FeedPostingStatusModule", "retryPost",
                new JSONArray().put("{\"postId\":\"" + screen.getPostId() + "\"}"), answers::add);
        // sent once the server has it and the app has heard so
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("feeds_repost_posts", 0).getAll().isEmpty());
        assertEquals("Worth it", server.feedPostCaption("7003"));
        react.callMethod("FeedPostingStatusModule", "getPostList", new JSONArray("[\"{}\"]"), answers::add);
        assertEquals("resolve {\"post_list\":[]}", answers.get(2));
    }
}
