/*
 * Builds the render view for a player type and fits portrait video to the view.
 * createVideoViewDefault may replace the view type before delegating to createVideoView.
 * adjustVideoSize reads the video size from a VideoPlayer. It then either hands the size to the
 * laid-out inner render view or, before layout, sets layout params that cover the screen.
 */
package com.dalveren.live.playerwrapper.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.velviria.player.IMMCAVPlayerView;
import com.dalveren.live.livewrapper.LiveWrapper;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.live.playerwrapper.interfaces.VideoPlayer;
import com.dalveren.sz.player.api.PlayerType;
import com.dalveren.video_player.view.MmcPlayerView;
import com.dalveren.video_player.view.SSZPlayerCloudVideoView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerViewUtils {
  @NotNull public static final PlayerViewUtils INSTANCE = new PlayerViewUtils();

  public static View createVideoViewDefault(
      PlayerViewUtils playerViewUtils,
      Context context,
      PlayerType playerType,
      RenderViewType world,
      int mask,
      Object handler) {
    // When bit 4 of mask is set, the passed view type is dropped and SURFACE_VIEW is used; mask 5,
    // for example, still has that bit.
    if ((mask & 4) != 0) world = RenderViewType.SURFACE_VIEW;
    return playerViewUtils.createVideoView(context, playerType, world);
  }

  @NotNull
  public View createVideoView(
      @NotNull Context context, @NotNull PlayerType playerType, @NotNull RenderViewType viewType) {
    // The SHOPEE type always gets SSZPlayerCloudVideoView, whatever viewType is; every other type
    // gets an MmcPlayerView whose last argument is 4 for SURFACE_VIEW and 2 otherwise.
    if (playerType == PlayerType.SHOPEE) {
      return new SSZPlayerCloudVideoView(context);
    }
    if (viewType == RenderViewType.SURFACE_VIEW) {
      return new MmcPlayerView(context, null, 0, 4);
    }
    return new MmcPlayerView(context, null, 0, 2);
  }

  public void adjustVideoSize(@Nullable View playerView, @Nullable VideoPlayer instance) {
    if (playerView != null
        && instance != null
        && instance.getVideoWidth() > 0
        && instance.getVideoHeight() > 0) {
      // Views other than MmcPlayerView, landscape video (width greater than height) and a device
      // not in portrait orientation leave the view untouched.
      if (!(playerView instanceof MmcPlayerView)) return;
      if (instance.getVideoWidth() > instance.getVideoHeight()) return;
      MmcPlayerView playerViewCasted = (MmcPlayerView) playerView;
      if (playerViewCasted.getResources().getConfiguration().orientation
          != Configuration.ORIENTATION_PORTRAIT) {
        return;
      }

      // Once the view has a size, only the inner render view is told the video size, and nothing
      // happens if that inner view is null.
      if (playerViewCasted.getWidth() > 0 && playerViewCasted.getHeight() > 0) {
        int videoWidth = instance.getVideoWidth();
        int videoHeight = instance.getVideoHeight();
        IMMCAVPlayerView renderView = playerViewCasted.playerView;
        if (renderView != null) {
          renderView.setVideoSize(videoWidth, videoHeight);
        }
      } else {
        // view not laid out yet: size it to cover the screen while keeping the video ratio
        double whRatioVideo = (double) instance.getVideoHeight() / instance.getVideoWidth();
        int screenWidth = playerViewCasted.getResources().getDisplayMetrics().widthPixels;
        LiveWrapper liveRoomWrapper = DefaultLiveTabHelper.getLiveWrapper();
        int screenHeight = 0;
        // Any failure reading the screen height, including a missing wrapper, leaves it at 0,
        // which skips the resize below.
        try {
          screenHeight = liveRoomWrapper.screenInfo.getScreenHeight();
        } catch (Throwable ignored) {
        }
        if (screenWidth > 0 && screenHeight > 0) {
          double scaledHeight = screenWidth * whRatioVideo;
          // Example: 720x1280 video gives a ratio of 1.78, so at 1080 wide the height is 1920. A
          // 2340-high screen then widens the view to 2340/1.78 = 1316. An 1800-high screen keeps
          // width 1080 and raises the height to 1920.
          if ((double) screenHeight > scaledHeight) {
            screenWidth = (int) ((double) screenHeight / whRatioVideo);
          } else {
            screenHeight = (int) scaledHeight;
          }

          playerViewCasted.getLayoutParams().width = screenWidth;
          playerViewCasted.getLayoutParams().height = screenHeight;
          // Handing the same params back through setLayoutParams requests a new layout with the
          // changed size.
          playerViewCasted.setLayoutParams(playerViewCasted.getLayoutParams());
        }
      }
    }
  }
}
