/*
 * Hosts the anchor live-streaming page by building one feature controller in onCreate and
 * forwarding nearly every host callback to it. The intent's LiveStreamingParam decides the
 * controller: a nonzero isSlave yields SlaveAnchorFeature, otherwise MasterAnchorFeature.
 * Lifecycle events, React bridge helper lookups, activity results, navigation results, back
 * presses and permission results all go through anchorController. onCreate also writes shared
 * static state (GlobalStreamingConfig.anchorRole and sceneCode, and ImageLoaderProvider's current
 * feature and trace string). It must run before any method that dereferences anchorController
 * without a null check.
 */
package com.dalveren.live.livestreaming.anchor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalveren.live.livestreaming.ImageLoaderProvider;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.feature.BaseAnchorFeature;
import com.dalveren.live.livestreaming.anchor.feature.MasterAnchorFeature;
import com.dalveren.live.livestreaming.anchor.feature.SlaveAnchorFeature;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ContextUtils;
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig;
import com.dalveren.live.livestreaming.util.LiveStreamingLocale;
import com.dalveren.live.livestreaming.util.PageResourceCleaner;
import com.dalveren.live.livestreaming.util.ScreenUtils;
import com.dalveren.live.livestreaming.util.StatusBarUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.anchor.data.MergeCreatorData;
import com.dalveren.live.livewrapper.location.LiveLocationManager;
import com.dalveren.react.sdk.activity.ReactHelperHost;
import com.dalveren.sdk.modules.ui.react.ShopeeReactHost;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;

public class LiveStreamingAnchorActivityV2 extends AnchorHost
                                implements AnchorPageHost, ReactHelperHost, ShopeeReactHost, com.dalveren.live.livestreaming.anchor.pauselive.PauseLiveVerify, com.dalveren.live.livestreaming.anchor.mergecreation.base.MergeCreationHost {
    /**
     * Stays null until onCreate; most delegating methods dereference it directly, while onDestroy
     * and hasActiveSession check for null first.
     */
    public BaseAnchorFeature anchorController = null;
    /**
     * Starts as an empty param so reads before onCreate have an object; onCreate replaces it with
     * the intent's param.
     */
    public LiveStreamingParam streamingParam = LiveStreamingParam.createEmptyObject();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean hasSafeTopInset() {
        // In slave mode the answer is always true; the status bar is still painted black when the
        // A/B flag is on.
        if (streamingParam.isSlave != 0) {
            if (AbTestConfig.statusBarAdaptEnabled) {
                StatusBarUtils.setStatusBarColor(0xFF000000, this);
            }
            return true;
        }

        if (AbTestConfig.statusBarAdaptEnabled) {
            StatusBarUtils.setStatusBarColor(0xFF000000, this);
            // The first check uses the negated status bar height and accepts a result of zero or
            // less; only if that fails is a second check with a 68dp offset made, which accepts
            // only a strictly negative result. With the flag off the method returns true without
            // any ratio check.
            if (ScreenUtils.compareAspectRatio(this, 9, -LiveStreamingLocale.getStatusBarHeight(this, false), 16) <= 0) {
                return true;
            }
            return ScreenUtils.compareAspectRatio(this, 9, (int) DimenUtils.dpToPx(68.0F), 16) < 0;
        }
        return true;
    }

    @Override
    public com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper getHelper(boolean isEmulateAnchor, String bridge) {
        return null;
    }

    @Override
    public void putHelper(boolean isEmulateAnchor, String bridge, com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper helper) {

    }

    /**
     * Only the two-argument helper overloads reach the controller; the overloads that take
     * isEmulateAnchor return null and store nothing.
     */
    @Override
    public com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper getHelper(String bridge) {
        return this.anchorController.getHelper(bridge);
    }

    @Override
    public void putHelper(String bridge, com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper helper) {
        this.anchorController.putHelper(bridge, helper);
    }

    @Override
    public com.dalveren.live.livestreaming.route.param.RNItemBagParam getRNItemBagParam() {
        return this.anchorController.featureHolder.itemBagFeature.getRNItemBagParam();
    }

    @Override
    public void setContentViewProxy(View contentView) {
        setContentView(contentView);
    }

    @Override
    public String getPlayerKey() {
        // Built from the identity hash, so repeated calls on the same instance return the same
        // key.
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public int getMenuTopOffset() {
        return 0;
    }

    @Override
    public int getReactTag() {
        return this.anchorController.getReactTag();
    }

    @Override
    public ActivityLiveStreamingAnchorBinding getViewBinding() {
        // Inflates a fresh binding with no parent on every call, so callers get a new view tree
        // each time.
        return ActivityLiveStreamingAnchorBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public int getBottomTabOffset() {
        return 0;
    }

    @Override
    public boolean isSlaveMode() {
        // Decided by the controller's runtime type rather than streamingParam; before onCreate the
        // null controller makes this return false.
        return anchorController instanceof SlaveAnchorFeature;
    }

    @Override
    public com.dalveren.live.livestreaming.anchor.feature.LiveAnchorFeature getLiveAnchorFeature() {
        return this.anchorController;
    }

    @Override
    public com.dalveren.live.livestreaming.feature.moderator.auction.AnchorAuction getAnchorAuction() {
        return this.anchorController;
    }

    @Override
    public com.dalveren.live.livestreaming.anchor.pauselive.PauseLiveVerify getPauseLiveVerify() {
        return this;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public FrameLayout getTopMenuLayout() {
        return null;
    }

    @Override
    public String getPageName() {
        return "anchor_page";
    }

    @Override
    public MergeCreatorData getMergeCreatorData() {
        return null;
    }

    @Override
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Goes straight to the superclass handler, bypassing this class's override that routes
        // effect-engine results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called here; performCreate is the only place in this class that
        // invokes it.
        LiveStreamingParam param = getIntentParam(
          getIntent(),
          LiveStreamingParam.class,
          LiveStreamingParam.createEmptyObject()
        );
        // Assigned before the controller is built, because both constructors receive
        // streamingParam.
        this.streamingParam = param;

        // Append the launch details of the current activity to the debug trace
        Activity activity = ContextUtils.findActivity(this);
        if (activity != null) {
            Intent intent = activity.getIntent();
            // Each launch appends one segment, for example "|| activity: <class name>, sessionId:
            // 0, flag: 0, state: false, taskId: 12", to the end of the static trace.
            ImageLoaderProvider.activityTrace = ImageLoaderProvider.activityTrace
                    + "|| activity: " + activity.getClass().getName()
                    + ", sessionId: " + (param != null ? param.getSessionId() : 0L)
                    + ", flag: " + (intent != null ? intent.getFlags() : 0)
                    + ", state: " + (savedInstanceState != null)
                    + ", taskId: " + activity.getTaskId();
        }
        ImageLoaderProvider.notifyAnchorLifecycle(null, true);

        if (streamingParam.isSlave != 0) {
            // The global role is set before the controller is constructed, so code running in the
            // constructor sees the new role: 1 for slave, 0 for master.
            GlobalStreamingConfig.anchorRole = 1;
            this.anchorController = new SlaveAnchorFeature(this, this, this, streamingParam);
        } else {
            GlobalStreamingConfig.anchorRole = 0;
            this.anchorController = new MasterAnchorFeature(this, this, this, streamingParam);
        }

        // A null scene_code becomes an empty string, so the global never holds null after
        // onCreate.
        GlobalStreamingConfig.sceneCode = streamingParam.scene_code == null ? "" : streamingParam.scene_code;

        // Published before anchorController.onCreate, so the static reference already points at
        // this controller while it initializes.
        ImageLoaderProvider.currentAnchorFeature = anchorController;

        anchorController.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();

        this.anchorController.onResume();
    }

    @Override
    public boolean isWindowFloating() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the React page manager is paused and the foreground flag cleared; the controller
        // gets no pause call of its own.
        RnPageManager rnPageManager = anchorController.rnPageManager;
        if (rnPageManager != null) {
            rnPageManager.onPause();
        }
        anchorController.foreground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.anchorController.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseAnchorFeature anchorController = this.anchorController;
        // The released flag keeps a controller that has already released itself from being
        // destroyed twice.
        if (anchorController != null && !anchorController.released) {
            anchorController.onDestroy();
        }

        PageResourceCleaner.release();

        // The counterpart of the notify call in onCreate, which passes null and true; here the
        // controller and false are passed after the page resources are released.
        ImageLoaderProvider.notifyAnchorLifecycle(this.anchorController, false);
    }

    @Override
    public void onAppBackground() {
        LiveLog.log("LiveStreaming Action : Activity lifecycle: moved to background");
        anchorController.onAppBackground();
    }

    @Override
    public void onAppForeground() {
        LiveLog.log("LiveStreaming Action : Activity lifecycle: returned to foreground");

        // The controller handles the return first; the location refresh follows it.
        anchorController.onAppForeground();

        LiveLocationManager.Companion.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        anchorController.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean isPipSupported() {
        return false;
    }

    @Override
    public boolean supportReactV2() {
        return false;
    }

    @Override
    public Object getShopeeHost() {
        // Returns whatever host object the controller supplies; this activity adds nothing of its
        // own.
        return anchorController.getShopeeHost();
    }

    @Override
    public boolean onBackKeyPressed() {
        return this.anchorController.onBackPressed();
    }

    @Override
    public void onNavigationResult(int resultCode, String feature, com.google.gson.JsonObject data) {
        // Navigation results go only to the item bag feature, reached through the controller's
        // feature holder.
        this.anchorController.featureHolder.itemBagFeature.onNavigationResult(resultCode, feature, data);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        BaseAnchorFeature anchorController = this.anchorController;
        MediaEffectManager effectManager = MediaEffectManager.getInstance();
        // The media effect SDK consumes its own permission request first
        boolean handled = false;
        try {
            // The result goes to PermissionRequest only when an effect engine exists and the code
            // is 16056; any Throwable thrown there is swallowed and leaves handled false, so the
            // result then goes to the page host.
            if (effectManager.effectEngine != null && requestCode == 16056) {
                PermissionRequest.onRequestPermissionsResult(permissions, grantResults);
                handled = true;
            }
        } catch (Throwable ignored) {
        }
        if (!handled) {
            // Unhandled results go through the controller's pageHost; when that host is this
            // activity, handlePermissionsResult passes them on to the superclass handler.
            anchorController.pageHost.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean checkPauseLive(com.dalveren.live.livestreaming.anchor.pauselive.PauseLiveVerifyCallback verifyCallback) {
        return this.anchorController.checkPauseLive(verifyCallback);
    }

    @Override
    public boolean hasActiveSession() {
        // Null-safe, so it returns false before onCreate or when the controller is not streaming.
        return anchorController != null && this.anchorController.isStreaming();
    }

    @Override
    public void performCreate(Bundle savedInstanceState) {
        // Runs the superclass onCreate that the onCreate override skips.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isAnchorActive() {
        // Reads the anchorActive flag inherited from AnchorHost; this class never sets it.
        return this.anchorActive;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
