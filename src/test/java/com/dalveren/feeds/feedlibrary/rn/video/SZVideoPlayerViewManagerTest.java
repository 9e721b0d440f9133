package com.dalveren.feeds.feedlibrary.rn.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyArray;
import com.google.android.exoplayer2.Player;
import com.dalveren.app.react.ReactManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JS's video component and its module, through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class SZVideoPlayerViewManagerTest {

  private final List<String> answers = new ArrayList<>();
  private final ReactInstanceManager react =
      ReactManager.getInstance().appComponent.getReactInstanceManager();

  private void call(String method, Object... args) throws Exception {
    react.callMethod("RNVideoViewModule", method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void jsSetsUpTheViewsPlayerAndTheModuleDrivesItByTag() throws Exception {
    RNVideoPlayerView view = (RNVideoPlayerView) react.createView("SZRNVideoPlayerView",
        new JSONObject("{\"autoPlay\":false,\"isMuted\":true,\"isRepeat\":true}"));
    Player player = view.videoView.getPlayer();
    assertEquals(0f, player.getVolume(), 0f);
    assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());

    int tag = view.getId();
    call("seekTo", 0, tag, "{\"seekTime\":1500}");
    call("seekTo", 0, tag, "{seekTime");
    call("getCurrentPosition", 0, tag, "");
    call("getDuration", 0, tag, "");
    call("getDuration", 0, tag + 1, "");
    assertTrue(answers.toString(), answers.remove(1).startsWith("reject seekTo "));
    assertEquals(Arrays.asList("resolve null", "resolve {\"currentPosition\":1500}", "resolve {\"duration\":0}",
        "resolve {\"error\":1}"), answers);

    // a seek command of JS goes to the view too
    new SZVideoPlayerViewManager().receiveCommand(view, 4, JavaOnlyArray.from(new JSONArray("[300]")));
    assertEquals(300, view.getCurrentPosition());
  }

  @Test
  public void jsPlaysPausesAndDestroysTheViewsPlayer() throws Exception {
    RNVideoPlayerView view = (RNVideoPlayerView) react.createView("SZRNVideoPlayerView",
        new JSONObject("{\"source\":\"file:///clip.mp4\",\"autoPlay\":false}"));
    Player player = view.videoView.getPlayer();
    int tag = view.getId();
    SZVideoPlayerViewManager manager = new SZVideoPlayerViewManager();
    call("play", 0, tag, "");
    assertTrue(player.getPlayWhenReady());
    call("pause", 0, tag, "");
    assertFalse(player.getPlayWhenReady());
    manager.receiveCommand(view, 2, null);
    assertTrue(player.getPlayWhenReady());
    manager.receiveCommand(view, 1, null);
    assertFalse(player.getPlayWhenReady());

    // a destroyed view's player is let go; the next use makes a new one
    call("destroy", 0, tag, "");
    Player next = view.videoView.getPlayer();
    assertNotSame(player, next);
    manager.receiveCommand(view, 3, null);
    assertNotSame(next, view.videoView.getPlayer());
  }

  @Test
  public void playingIsToldToJsWithProgress() throws Exception {
    RNVideoPlayerView view = (RNVideoPlayerView) react.createView("SZRNVideoPlayerView", new JSONObject());
    RNVideoPlayerCallback callback = (RNVideoPlayerCallback) view.videoView.playerCallback;
    callback.onPlaybackStateChanged(Player.STATE_BUFFERING);
    callback.onIsPlayingChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    int tag = view.getId();
    assertTrue(view.hasPlayed);
    List<String> events = new ArrayList<>();
    ShadowLog.getLogsForTag("ReactJS").forEach(item -> events.add(item.msg));
    assertTrue(events.toString(), events.containsAll(Arrays.asList(
        "RCTEventEmitter.receiveEvent [" + tag + ", onBuffering, null]",
        "RCTEventEmitter.receiveEvent [" + tag + ", onPlaying, null]",
        "RCTEventEmitter.receiveEvent [" + tag + ", onProgress, {duration=0.0, currentPosition=0.0}]")));
  }
}
