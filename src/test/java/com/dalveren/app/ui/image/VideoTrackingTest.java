package com.dalveren.app.ui.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.MediaFileHandler;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image viewer's video trackers report a chat video's events with its message. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrackingTest {

  private static void awaitActions(int count) throws InterruptedException {
    for (int i = 0; i < 200 && UserActionV3.logged.size() < count; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void aStoppedChatVideoIsTrackedWithWhereItStopped() throws Exception {
    UserActionV3.logged.clear();
    MediaData video = new MediaData("file:///sdcard/clip.mp4", true, 0);
    video.messageId = 77L;
    video.isSender = true;
    video.pageType = "chat_window";

    new MediaFileHandler().loadVideoStopInfo(video, 12_500, new VideoStopTracker(new ImageTracking(new BiTrackerV3("1", "image_viewer"))));
    awaitActions(1);

    assertEquals(1, UserActionV3.logged.size());
    JsonObject data = UserActionV3.logged.get(0).getEvent().getInfo().getData().get(0);
    assertEquals(77L, data.get("message_id").getAsLong());
    assertEquals(12, data.get("video_stop_duration").getAsInt());
    assertEquals("stop_video", UserActionV3.logged.get(0).getEvent().getInfo().getTargetType());
  }

  @Test
  public void mediaOfNoMessageIsNotReported() throws Exception {
    UserActionV3.logged.clear();
    MediaData image = new MediaData("https://cdn.example.test/a.jpg", false, 0);

    new MediaFileHandler().loadVideoInfo(image, new ReplayVideoTracker(new ImageTracking(new BiTrackerV3("1", "image_viewer"))));
    Thread.sleep(100);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(0, UserActionV3.logged.size());
  }
}
