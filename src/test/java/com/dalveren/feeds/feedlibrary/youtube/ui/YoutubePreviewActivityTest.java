package com.dalveren.feeds.feedlibrary.youtube.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.react.ReactManager;
import com.dalveren.tw.dfpluginshopee8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YoutubePreviewActivityTest {

  private static boolean logged(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
  }

  @Test
  public void previewWaitsForThePlayerTracksItsShowAndTellsJsWhenItCloses() {
    ReactManager.getInstance();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePreviewActivity.class)
        .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"videoId\":\"v1\",\"postId\":\"p1\"}");
    ActivityController<YoutubePreviewActivity> controller =
        Robolectric.buildActivity(YoutubePreviewActivity.class, intent).setup();
    YoutubePreviewActivity preview = controller.get();
    assertTrue(logged("DataTracker", "youtube_video_show {\"video_id\":\"v1\",\"userid\":null,"
        + "\"post_id\":\"p1\",\"from_source\":null,\"view_common\":{\"is_back\":false,\"is_initial\":true}}"));
    View loading = preview.findViewById(R.id.loading_layout);
    View noNetwork = preview.findViewById(R.id.no_network_layout);
    assertEquals(View.VISIBLE, loading.getVisibility());

    // the player gets no answer in 10 s: the preview says there is no network, and retry waits again
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertEquals(View.GONE, loading.getVisibility());
    assertEquals(View.VISIBLE, noNetwork.getVisibility());
    preview.findViewById(R.id.retry).performClick();
    assertEquals(View.VISIBLE, loading.getVisibility());
    assertEquals(View.GONE, noNetwork.getVisibility());

    controller.pause().stop().destroy();
    assertTrue(logged("ReactJS", "RCTDeviceEventEmitter.emit [SSZFYoutubePlayClose, {\"ret\":0,\"videoId\":\"v1\"}]"));
  }
}
