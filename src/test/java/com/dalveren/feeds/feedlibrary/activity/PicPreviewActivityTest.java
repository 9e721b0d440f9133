package com.dalveren.feeds.feedlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.feeds.feedlibrary.data.entity.CreatePostPreviewEntity;
import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen preview of a post's pictures or video. */
@RunWith(RobolectricTestRunner.class)
public class PicPreviewActivityTest {

  private static ActivityController<PicPreviewActivity> open(int mode, CreatePostPreviewEntity... entities) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicPreviewActivity.class)
        .putExtra("source_mode", mode).putExtra("index", 1)
        .putParcelableArrayListExtra("source_path", new ArrayList<>(Arrays.asList(entities)));
    return Robolectric.buildActivity(PicPreviewActivity.class, intent).setup();
  }

  @Test
  public void picturesArePagedWithADotEachThatFollowsThePage() {
    PicPreviewActivity screen = open(1, new CreatePostPreviewEntity("/a.jpg", null), new CreatePostPreviewEntity("/b.jpg", null)).get();
    assertEquals(2, screen.viewPager.getAdapter().getCount());
    assertEquals(1, screen.viewPager.getCurrentItem());
    assertEquals(View.VISIBLE, screen.dotContainer.getVisibility());
    assertEquals(2, screen.dotContainer.getChildCount());
    assertTrue(screen.dotContainer.getChildAt(1).isEnabled());
    screen.viewPager.setCurrentItem(0);
    assertTrue(screen.dotContainer.getChildAt(0).isEnabled());
    assertFalse(screen.dotContainer.getChildAt(1).isEnabled());
    assertEquals(View.GONE, screen.rlVideo.getVisibility());
    screen.ivClose.performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void aVideoStartsShortlyAfterOpeningAndPausesWithTheScreen() {
    CreatePostPreviewEntity video = new CreatePostPreviewEntity("/v.mp4", null, null);
    video.trimResult = new TrimResult(1000, 4000);
    ActivityController<PicPreviewActivity> controller = open(2, video);
    PicPreviewActivity screen = controller.get();
    assertEquals(View.VISIBLE, screen.rlVideo.getVisibility());
    assertFalse(screen.videoWrapView.isVideoPlaying());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertTrue(screen.videoWrapView.isVideoPlaying());
    controller.pause();
    assertFalse(screen.videoWrapView.isVideoPlaying());
    controller.resume();
    assertTrue(screen.videoWrapView.isVideoPlaying());
    // a tap on the video pauses it
    screen.videoWrapView.videoPreview.performClick();
    assertFalse(screen.videoWrapView.isVideoPlaying());
  }

  @Test
  public void aVideoLeftBeforeItStartsWaitsForTheScreenToComeBack() {
    ActivityController<PicPreviewActivity> controller = open(2, new CreatePostPreviewEntity("/v.mp4", null, null));
    controller.pause();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertFalse(controller.get().videoWrapView.isVideoPlaying());
    controller.resume();
    assertTrue(controller.get().videoWrapView.isVideoPlaying());
  }
}
