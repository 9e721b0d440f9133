/*
 * Runs a floating video window that plays over other apps while a live or replay stream continues
 * outside its room screen. Binding creates the page helper, registers with EventBus and returns a
 * LocalBinder, so onBind must run before LocalBinder.showFloatWindow can reach the service.
 * showFloatWindow copies the caller's info, chooses a player, builds the controller and window
 * parameters once, moves the caller's VideoLayout into the floating view, then shows it and may
 * start playback. The closing paths (close, onPlaybackStateChanged, backToApp) share the
 * isFloating, wasDismissed, player and floatInfo fields, and onDestroy runs close before clearing
 * them.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.i;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.auction.FloatTouchListener;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.activity.FloatWindowHelper;
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingAudienceActivity;
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingReplayActivity;
import com.dalveren.live.livestreaming.audience.busevent.VideoRatioUpdateEvent;
import com.dalveren.live.livestreaming.base.FloatPageHelper;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.feature.floatwindow.player.FloatPlayer;
import com.dalveren.live.livestreaming.feature.floatwindow.player.LiveFloatPlayer;
import com.dalveren.live.livestreaming.feature.floatwindow.player.ReplayFloatPlayer;
import com.dalveren.live.livestreaming.feature.floatwindow.view.FloatWindowController;
import com.dalveren.live.livestreaming.feature.floatwindow.view.FloatVideoView;
import com.dalveren.live.livestreaming.feature.floatwindow.view.SmallVideoCoverLayout;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.player.VideoLayout;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatVideoService extends Service implements FloatServiceCallback, FloatVideoView.FloatCloseListener {

  /**
   * Created anew on each onBind with a back reference to this service; onDestroy clears that
   * reference and then the field.
   */
  public LocalBinder binder;
  /**
   * Built lazily by showFloatWindow and reused while it exists; hideFloatView nulls it after
   * dismissing, so the next show builds a fresh controller and view.
   */
  public FloatWindowController floatWindowView;
  /**
   * Only read by hideFloatView: while it is non-null, isFloating stays true after the primary
   * window is hidden.
   */
  public FloatWindowController secondaryWindowView;
  public FloatPageHelper pageHelper;
  /**
   * Set true at the end of showFloatWindow; it blocks a second show and gates ratio updates and
   * the end-tracking report in onDestroy.
   */
  public boolean isFloating;
  public FloatPlayer player;
  /**
   * Fresh copy of the caller's info; its sessionId is passed to play and stop, with 0 used when no
   * info exists.
   */
  public FloatVideoInfo floatInfo;
  /**
   * Set when the window is dismissed and reset on the next show; while true,
   * onPlaybackStateChanged will not stop the player.
   */
  public boolean wasDismissed = false;
  public static final int DEFAULT_FLAGS = 0;

  /**
   * Stops the player for the current session (0 when nothing was shown), then hides the window.
   * The player reference is kept, and the next show replaces it.
   */
  @Override public void close() {
    if ((this.player) != null) {
      if ((this.floatInfo) != null) {
        this.player.stop(this.floatInfo.sessionId);
      } else {
        this.player.stop(0L);
      }
    }

    hideFloatView();
  }


  /**
   * Acts only when a controller exists and isFloating is set, so a second call is a no-op. Nulling
   * the controller forces showFloatWindow to rebuild the view.
   */
  public void hideFloatView() {
    if ((this.floatWindowView) != null && (this.isFloating)) {
      this.floatWindowView.dismiss();
      this.floatWindowView = null;
      this.isFloating = !(this.secondaryWindowView == null);
    }
  }

  /**
   * Each bind builds a new page helper and binder and subscribes this service to EventBus;
   * onUnbind removes the subscription.
   */
  @Override public IBinder onBind(final Intent intent) {
    this.pageHelper = new FloatPageHelper(this.getApplication());
    EventBus.getDefault().register(this);
    this.binder = new LocalBinder();
    this.binder.service = this;

    return this.binder;
  }

  @Override public void onCreate() {
    super.onCreate();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // close() runs before the fields are cleared, so the player can still be stopped. isFloating
    // is read first, as hideFloatView may clear it.
    boolean wasFloating = this.isFloating;
    this.close();
    // The page helper exists only after onBind, hence the null check.
    if ((this.pageHelper) != null) {
      this.pageHelper.release();
    }
    if ((this.floatWindowView) != null) {
      this.floatWindowView = null;
    }
    this.player = null;
    // The end event is reported only if a window was floating when destruction began.
    if ((wasFloating)) {
      AudienceTracker.reportFloatWindowEnd(this.getApplicationContext());
    }
    // Clearing the binder's back reference makes later showFloatWindow calls through a retained
    // binder return early.
    if ((this.binder) != null) {
      (this.binder).service = null;
    }
    this.binder = null;
    this.secondaryWindowView = null;
    this.isFloating = false;
  }

  /**
   * Delivered on the main thread. While floating, it resizes the window to the new ratio and keeps
   * the stored orientation.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onReceivePopEvent(
    final VideoRatioUpdateEvent videoRatioUpdateEvent) {
    if ((this.isFloating)) {
      FloatVideoInfo info = this.floatInfo;
      boolean isVertical = info.isVertical;
      float ratio = videoRatioUpdateEvent.getRatio();
      if ((this.floatWindowView) != null) {
        this.floatWindowView.updateSize(info, isVertical, ratio);
      }
    }
  }

  @Override public boolean onUnbind(final Intent intent) {
    EventBus.getDefault().unregister(this);

    return super.onUnbind(intent);
  }

  /**
   * The player is stopped only for a non-dismiss request that asks for it while not already
   * dismissed. The window is hidden in every case. Example: (false, true) with wasDismissed false
   * stops and hides; (true, false) only hides and sets wasDismissed.
   */
  @Override public void onPlaybackStateChanged(boolean dismiss, final boolean stopPlayer) {
    if (!(dismiss) && !(this.wasDismissed) && (stopPlayer)) {
      if ((this.player) != null) {
        if ((this.floatInfo) != null) {
          this.player.stop(this.floatInfo.sessionId);
        } else {
          this.player.stop(0L);
        }
      }
    }
    this.hideFloatView();
    if ((dismiss)) {
      this.wasDismissed = true;
    }
  }


  /**
   * Closes the window first, either through the dismiss path, which leaves the player running,
   * when the A/B flag is set, or through close, which stops it. It then starts an activity chosen
   * from the float type and the room activity's state.
   */
  @Override public void backToApp() {
    if (AbTestConfig.dismissFloatingWindowOnBack) {
      this.onPlaybackStateChanged(true, false);
    } else {
      this.close();
    }

    try {
      // Type 2 selects the replay flag; any other type selects the live flag.
      boolean enableBackPage = (this.floatInfo.type == 2) ? AbTestConfig.enableBackReplayPageFromFloatingWindow
        : AbTestConfig.enableBackLivePageFromFloatingWindow;

      AudienceRoomActivity audienceRoomActivity;
      if (LiveStreamingHolder.activityRef != null) {
        audienceRoomActivity = (AudienceRoomActivity) (LiveStreamingHolder.activityRef).get();
      } else {
        audienceRoomActivity = null;
      }
      boolean showingPopup = false;
      boolean interrupted = false;
      boolean switching = false;
      boolean roomActive = false;

      if ((audienceRoomActivity) != null) {
        showingPopup = audienceRoomActivity.isRnPageShowing();
        interrupted = audienceRoomActivity.isCurrentRoomInteracting();
        switching = audienceRoomActivity.isSwiping();
        roomActive = audienceRoomActivity.isRoomActive();
      }

      // The product panel is opened only when the helper flag is set, returning to the page is
      // disabled, the room is active, and no popup, interaction or swipe is in progress. Example:
      // an active room with isSwiping true falls through to the activity intent.
      boolean openProductPanel = FloatWindowHelper.backToProductPanel && (!enableBackPage)
        && (roomActive) && !(showingPopup) && !(interrupted) && !(switching);

      Intent intent = null;
      if ((openProductPanel)) {
        intent = new Intent();
        // An implicit intent resolved by action; setting the package limits resolution to this app
        // when the name is known.
        intent.setAction("livestreaming.product.panel");
        String packageName = this.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
          intent.setPackage(packageName);
        }
        // The flag is consumed, so only one return goes to the panel.
        FloatWindowHelper.backToProductPanel = false;
      } else {
        if (LiveStreamingHolder.activityRef != null) {
          audienceRoomActivity = (AudienceRoomActivity) (LiveStreamingHolder.activityRef).get();
        } else {
          audienceRoomActivity = null;
        }
        // Type 2 opens the replay activity. Otherwise the room activity's full-screen class is
        // used when it provides one, else the audience activity.
        if (this.floatInfo != null && this.floatInfo.type == 2) {
          intent = new Intent(this, LiveStreamingReplayActivity.class);
        } else {
          if (audienceRoomActivity != null && audienceRoomActivity.getActivityClassForFullScreen() != null) {
            intent = new Intent(this, audienceRoomActivity.getActivityClassForFullScreen());
          } else {
            // Here floatInfo is null or its type is not 2, so the ternary always picks
            // LiveStreamingAudienceActivity.
            intent = new Intent(
              this,
              ((this.floatInfo == null || !(this.floatInfo.type == 2)) ? LiveStreamingAudienceActivity.class
                : LiveStreamingReplayActivity.class)
            );
          }
        }
      }
      // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity. SINGLE_TOP with
      // CLEAR_TOP brings an existing instance to the top instead of stacking another.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(intent);
    } catch (Throwable t) {
      // Any failure while choosing or starting the activity is logged, and the window stays
      // closed.
      LiveLog.e(t, "back failure");
    }
  }

  /**
   * Builds {"type": ..., "data": {"sessionId": n}}, with n = 0 when no info exists, and passes it
   * to i.a0.
   */
  @Override public void sendCloseEvent() {
    JsonObject jsonObject = new JsonObject();
    long n = 0L;
    if ((this.floatInfo) != null) {
      n = this.floatInfo.sessionId;
    }
    JsonObject jsonObject2 = new JsonObject();
    jsonObject2.addProperty("sessionId", n);
    jsonObject.add("data", jsonObject2);
    jsonObject.addProperty("type", "didReceiveLiveStreamingPopupCloseEvent");
    i.a0(jsonObject);
  }

  /**
   * The in-process binder. The field is volatile so that onDestroy's clear is visible to callers
   * on other threads.
   */
  public static final class LocalBinder extends Binder {

    public volatile FloatVideoService service;

    /**
     * Returns without effect if the service is gone, or if a window is already showing (isFloating
     * set or the view still attached to a parent).
     */
    public void showFloatWindow(final FloatVideoInfo floatVideoInfo) {
      FloatVideoService service = this.service;
      if (service == null) {
        return;
      }
      boolean alreadyShowing;
      if (!service.isFloating) {
        FloatWindowController currentController = service.floatWindowView;
        if (currentController != null) {
          View currentView = currentController.floatView;
          alreadyShowing = currentView != null && currentView.getParent() != null;
        } else {
          alreadyShowing = false;
        }
      } else {
        alreadyShowing = true;
      }
      if (alreadyShowing) {
        return;
      }

      // Fields are copied into a fresh object. videoLayout and autoPlay are not copied; they are
      // read from the argument below.
      FloatVideoInfo info = new FloatVideoInfo();
      service.floatInfo = info;
      info.coverUrl = floatVideoInfo.coverUrl;
      info.sessionId = floatVideoInfo.sessionId;
      info.isVertical = floatVideoInfo.isVertical;
      info.ratio = floatVideoInfo.ratio;
      info.backgroundUrl = floatVideoInfo.backgroundUrl;
      info.hardwareAccelerated = floatVideoInfo.hardwareAccelerated;
      info.type = floatVideoInfo.type;
      info.showCover = floatVideoInfo.showCover;
      info.showBorder = floatVideoInfo.showBorder;

      FloatWindowHelper.floatSessionId = floatVideoInfo.sessionId;
      // A new player is created on every show: type 1 gets LiveFloatPlayer and every other type
      // gets ReplayFloatPlayer.
      if (floatVideoInfo.type == 1) {
        service.player = new LiveFloatPlayer();
      } else {
        service.player = new ReplayFloatPlayer();
      }
      if ((service.floatWindowView) == null) {
        service.floatWindowView = new FloatWindowController();
      }
      FloatWindowController controller = service.floatWindowView;
      // The view and window parameters are built only when the controller has no view yet; later
      // shows reuse them and skip this block.
      if (controller.floatView == null) {
        Context applicationContext = service.getApplicationContext();
        boolean hardwareAccelerated = floatVideoInfo.hardwareAccelerated;
        boolean showBorder = floatVideoInfo.showBorder;
        controller.layoutParams = new WindowManager.LayoutParams();
        if (controller.windowManager == null) {
          controller.windowManager = (WindowManager) applicationContext.getSystemService("window");
        }
        controller.windowManager = controller.windowManager;
        FloatVideoView floatView = new FloatVideoView(applicationContext);
        controller.floatView = floatView;
        if (showBorder) {
          // Draw a border view over the video container instead of its background
          floatView.videoContainer.setBackground(null);
          View borderView = new View(floatView.getContext());
          // A 3dp stroke with square corners. The border view's params below align it to all four
          // edges of the video container, so it traces the container's bounds.
          int borderWidth = (int) DimenUtils.dpToPx(3.0F);
          int borderColor = ResourceUtils.getColor(R.color.black_65);
          GradientDrawable drawable = new GradientDrawable();
          drawable.setCornerRadius(0.0F);
          drawable.setStroke(borderWidth, borderColor);
          borderView.setBackground(drawable);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          params.addRule(RelativeLayout.ALIGN_TOP, floatView.videoContainer.getId());
          params.addRule(RelativeLayout.ALIGN_BOTTOM, floatView.videoContainer.getId());
          params.addRule(RelativeLayout.ALIGN_LEFT, floatView.videoContainer.getId());
          params.addRule(RelativeLayout.ALIGN_RIGHT, floatView.videoContainer.getId());
          floatView.contentLayout.addView(borderView, params);
        }
        controller.touchSlop = ViewConfiguration.get(applicationContext).getScaledTouchSlop();
        // Overlay window type depends on the platform version and overlay permission
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 26) {
          controller.layoutParams.type = 2038;
        } else if (sdkInt >= 24) {
          controller.layoutParams.type = 2002;
        } else {
          String packageName = applicationContext.getPackageName();
          // Below API 24, the window type depends on whether the overlay permission check returns
          // 0 (granted).
          if (applicationContext.getPackageManager()
            .checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName) == 0) {
            controller.layoutParams.type = 2002;
          } else {
            controller.layoutParams.type = 2005;
          }
        }
        WindowManager.LayoutParams layoutParams = controller.layoutParams;
        layoutParams.format = 1;
        layoutParams.flags = 8;
        // When hardware acceleration is requested, the flags value is replaced outright, not
        // combined.
        if (hardwareAccelerated) {
          layoutParams.flags = 16777224;
        }
        layoutParams.gravity = 8388659;
        // The smaller screen dimension becomes x and the larger becomes y, whatever the
        // orientation. Example: 1080x2340 and 2340x1080 both give x=1080, y=2340.
        int horizontalOffset = ScreenUtil.getScreenWidth(controller.floatView.getContext(), 0);
        int verticalOffset = ScreenUtil.getScreenHeight(controller.floatView.getContext(), 0);
        if (verticalOffset > horizontalOffset) {
          controller.layoutParams.x = horizontalOffset;
          controller.layoutParams.y = verticalOffset;
        } else {
          controller.layoutParams.x = verticalOffset;
          controller.layoutParams.y = horizontalOffset;
        }
        controller.layoutParams.width = -2;
        controller.layoutParams.height = -2;
        controller.floatView.setTouchEventListener(new FloatTouchListener(controller, 4));
        // The service itself is passed, since it implements FloatServiceCallback and
        // FloatCloseListener, so actions on the view route back to this class.
        if (service.floatWindowView.floatView != null) {
          service.floatWindowView.floatView.setFloatWindow(service);
        }
        if (service.floatWindowView.floatView != null) {
          service.floatWindowView.floatView.setCloseClickListener(service);
        }
      }

      String backgroundUrl = floatVideoInfo.backgroundUrl;
      // A background failure is only logged, so the window is still shown.
      try {
        service.floatWindowView.floatView.setBackground(backgroundUrl);
      } catch (Throwable t) {
        LiveLog.e(t, "setBackground error");
      }

      VideoLayout videoLayout = floatVideoInfo.videoLayout;
      FloatVideoView hostView = service.floatWindowView.floatView;
      if (hostView != null) {
        ViewGroup videoContainer = hostView.videoContainer;
        int videoMode = hostView.videoMode;
        // Detach the video layout from its current parent, remembering where it was
        videoLayout.originalLayoutParams = videoLayout.getLayoutParams();
        if (videoLayout.getParent() instanceof ViewGroup) {
          videoLayout.originalParent = (ViewGroup) videoLayout.getParent();
          videoLayout.originalIndex = videoLayout.originalParent.indexOfChild(videoLayout);
          videoLayout.originalParent.removeView(videoLayout);
        }
        // Removes every LiveVideoContainer child. The index is not advanced after a removal
        // because later children shift down. Example: [A, L, L, B] removes at index 1 twice, then
        // checks B.
        int childIndex = 0;
        while (childIndex < videoContainer.getChildCount()) {
          if (videoContainer.getChildAt(childIndex) instanceof LiveVideoContainer) {
            videoContainer.removeViewAt(childIndex);
            continue;
          }
          childIndex++;
        }
        videoLayout.setVideoMode(videoMode);
        // The layout goes at index 1 when other children remain, otherwise at index 0, and fills
        // the container.
        videoContainer.addView(videoLayout, videoContainer.getChildCount() > 0 ? 1 : 0,
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Float mode hides the close and orientation controls and clears any ended state left by a
        // previous session.
        videoLayout.getAudienceVideoContainer().setCloseViewVisibility(View.GONE);
        videoLayout.getAnchorVideoContainer().setFloatMode(true);
        videoLayout.getAnchorVideoContainer().setPortraitToLandscapeIconVisibility(View.GONE);
        hostView.videoLayout = videoLayout;
        hostView.stateView.setFloatWindowEndedVisibility(View.GONE);
        hostView.stateView.setEnded(Boolean.FALSE);
        hostView.stateView.binding.endedCover.setVisibility(View.GONE);
        // Mirror the anchor container's loading state in the float window
        if (hostView.videoLayout.getAnchorVideoContainer().getWrapLoadingView().getVisibility() == View.GONE) {
          hostView.stateView.getLoadingView().stopAnimation();
          hostView.stateView.getLoadingView().setVisibility(View.GONE);
        } else if (hostView.videoLayout.getAnchorVideoContainer().getWrapLoadingView().getVisibility() == View.VISIBLE) {
          hostView.stateView.showBackgroundCover();
          hostView.stateView.getLoadingView().startAnimation();
          hostView.stateView.getLoadingView().setVisibility(View.VISIBLE);
        }
      }

      // Sized from the caller's orientation and ratio; later VideoRatioUpdateEvents resize it
      // using the stored orientation.
      service.floatWindowView.updateSize(floatVideoInfo, floatVideoInfo.isVertical, floatVideoInfo.ratio);
      // The cover image is shown only for non-vertical video with showCover set.
      if (floatVideoInfo.showCover && !floatVideoInfo.isVertical) {
        FloatVideoView coverHost = service.floatWindowView.floatView;
        if (coverHost != null) {
          SmallVideoCoverLayout smallVideoCoverLayout = coverHost.getSmallVideoCoverLayout();
          smallVideoCoverLayout.binding.backgroundCover.load(floatVideoInfo.coverUrl);
          smallVideoCoverLayout.binding.backgroundCover.setVisibility(View.VISIBLE);
        }
      }

      service.floatWindowView.show();
      // Clearing the dismissal lets a later playback-state change stop the player again.
      service.wasDismissed = false;
      if (floatVideoInfo.autoPlay) {
        FloatPlayer player = service.player;
        if (player != null) {
          if (service.floatInfo != null) {
            // floatInfo was assigned earlier in this method, so the copied sessionId is used.
            player.play(service.floatInfo.sessionId);
          } else {
            player.play(0L);
          }
        }
      }

      // isFloating is set only after the window is shown, so a failure above leaves the service
      // able to retry a show.
      service.isFloating = true;
      Context applicationContext = service.getApplicationContext();
      long streamingId = StreamingSession.getInstance().streamingId;
      JsonObject trackData = new JsonObject();
      trackData.addProperty("streaming_id", streamingId);
      RoomTracker.track(applicationContext, "streaming_room_float_window_start", 0, trackData);
      LiveLog.info("AudienceUploadDataHelper %sstreaming_room_float_window_start");
      FloatPageHelper pageHelper = service.pageHelper;
      if (pageHelper != null) {
        // A new page listener bound to this service is installed on every show, replacing the
        // previous one.
        pageHelper.pageListener = new FloatPageListener(service);
      }
    }
  }
}
