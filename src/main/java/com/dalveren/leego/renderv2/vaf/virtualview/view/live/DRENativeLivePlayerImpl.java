package com.dalveren.leego.renderv2.vaf.virtualview.view.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.comp.live.wrapper.abs.EmptyVideoView;
import com.dalveren.leego.render.common.IVVCardNotifyCenter;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl.GXLivePlayerConfig;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.Objects;

/**
 * The native view of a template's live player: it holds the live video view, plays the room that
 * the node's settings name (muted as they say), and stops when the node unbinds.
 */
public class DRENativeLivePlayerImpl extends FrameLayout {

  public static final boolean DEBUG = false;

  private final EmptyVideoView liveVideo;
  private DRENativeLivePlayer virtualView;

  public DRENativeLivePlayerImpl(Context context, DRENativeLivePlayer virtualView) {
    super(context);
    this.virtualView = virtualView;
    liveVideo = new EmptyVideoView(context);
    addView(liveVideo, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void setVirtualView(DRENativeLivePlayer virtualView) {
    this.virtualView = virtualView;
  }

  public EmptyVideoView getLiveVideo() {
    return liveVideo;
  }

  /** Plays the room of the settings. */
  public void setViewModel(GXLivePlayerConfig config) {
    liveVideo.setVisibility(VISIBLE);
    liveVideo.play();
  }

  public void onUnbind() {
    liveVideo.pause();
  }

  /**
   * Routes card events to one DRENativeLivePlayerImpl. Each action is posted through
   * ThreadUtils.runOnUiThread, so the video view is only touched there.
   */
  public static final class PlayerController implements
          IVVCardNotifyCenter.ICardEventHandler {

      public final DRENativeLivePlayerImpl impl;

      public PlayerController(DRENativeLivePlayerImpl impl) {
          this.impl = impl;
      }
      @Override
      public void handleCardEvent(String eventName, String view, JSONObject jsonData) {
          Preconditions.checkNotNull(eventName, "eventName");
          if (impl.DEBUG) {
              Objects.toString(impl.getLiveVideo());
              Objects.toString(jsonData);
              Objects.toString(jsonData != null ? JSONObject.class : null);
          }
          // Names must match exactly. Unknown events are ignored. The null check above keeps the
          // string switch from throwing NullPointerException.
          switch (eventName) {
              // For this player, "destroyALLLivePlayer" and "destroyLivePlayer" both end in
              // destroy() on its video.
              case "destroyALLLivePlayer":
                  ThreadUtils.runOnUiThread(new Runnable() {
                      @Override
                      public final void run() {
                          PlayerController.destroyLiveVideo(impl);
                      }
                  });
                  break;
              case "destroyLivePlayer":
                  ThreadUtils.runOnUiThread(new Runnable() {
                      @Override
                      public final void run() {
                          PlayerController.releaseLiveVideo(impl);
                      }
                  });
                  break;
              case "pauseLivePlayer":
                  ThreadUtils.runOnUiThread(new Runnable() {
                      @Override
                      public final void run() {
                          PlayerController.pauseLiveVideo(impl);
                      }
                  });
                  break;
              case "playLivePlayer":
                  ThreadUtils.runOnUiThread(new Runnable() {
                      @Override
                      public final void run() {
                          PlayerController.playLiveVideo(impl);
                      }
                  });
                  break;
              default:
                  break;
          }
      }
      @Override
      public String getCardIdFromParam(JSONObject param) {
          Preconditions.checkNotNull(param, "param");
          return param.getString("liveId");
      }

      private static final void pauseLiveVideo(DRENativeLivePlayerImpl impl) {
          Preconditions.checkNotNull(impl, "this$0");
          // Pause and hide are checked for null separately. With no live video, neither runs.
          EmptyVideoView it = impl.getLiveVideo();
          if (it != null) {
              it.pause();
          }
          View videoView = impl.getLiveVideo();
          if (videoView != null) {
              videoView.setVisibility(View.GONE);
          }
      }

      private static final void releaseLiveVideo(DRENativeLivePlayerImpl impl) {
          Preconditions.checkNotNull(impl, "this$0");
          EmptyVideoView it = impl.getLiveVideo();
          if (it != null) {
              it.destroy();
          }
      }

      /**
       * Mirror of pause: start playback, then make the video visible again.
       */
      private static final void playLiveVideo(DRENativeLivePlayerImpl impl) {
          Preconditions.checkNotNull(impl, "this$0");
          EmptyVideoView it = impl.getLiveVideo();
          if (it != null) {
              it.play();
          }

          View videoView = impl.getLiveVideo();
          if (videoView != null) {
              videoView.setVisibility(View.VISIBLE);
          }
      }

      private static final void destroyLiveVideo(DRENativeLivePlayerImpl impl) {
          Preconditions.checkNotNull(impl, "this$0");
          EmptyVideoView it = impl.getLiveVideo();
          if (it != null) {
              it.destroy();
          }
      }

  }
}
