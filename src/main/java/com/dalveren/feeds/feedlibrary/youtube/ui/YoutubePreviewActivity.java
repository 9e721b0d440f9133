/*
 * Full-screen host for a YouTube preview. onCreate optionally loads a dynamic feature module named
 * in the intent, applies the theme and layout, and turns the launch parameters into a
 * YoutubePlayModel. It hands that model, with a YoutubePlayStateListener, to the
 * YoutubePreviewView. onResume reports a youtube_video_show tracking event whose flags depend on
 * initialLaunch, which is cleared after the first resume. onDestroy releases the player view and
 * emits an SSZFYoutubePlayClose event with ret 0 and the video id to the React Native JavaScript
 * side.
 */
package com.dalveren.feeds.feedlibrary.youtube.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.feedlibrary.activity.BaseFeedsActivity;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker;
import com.dalveren.feeds.feedlibrary.util.datatracking.RePostRatingTracker;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubePlayModel;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubePlayerCloseModel;
import com.dalveren.navigator.NavigatorJson;
import com.dalveren.sdk.SDKInitiator;
import com.dalveren.sdk.modules.app.react.RNModule;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Collections;

public class YoutubePreviewActivity extends BaseFeedsActivity {
    /**
     * True from onCreate until the end of the first onResume, so only that first showing is
     * tracked as initial.
     */
    public boolean initialLaunch = true;

    public YoutubePlayModel playModel;

    public YoutubePreviewView previewView;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the dynamic delivery component on this activity.
        DynamicDeliveryComponent dynamicComponent = DynamicDeliveryHolder.component;
        dynamicComponent.getInstaller().install(this);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Installs the component again before the configuration change is applied.
        DynamicDeliveryComponent dynamicComponent = DynamicDeliveryHolder.component;
        dynamicComponent.getInstaller().install(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Module loading happens only when the dfm_dependencies extra is present, and it runs
        // before the theme and layout are applied.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            final String moduleName = getIntent().getStringExtra("dfm_dependencies");
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(moduleName), null);
            PluginLauncher.instance.loadPlugin(this, moduleName);
        }
        // The theme is set before super.onCreate and setContentView so the layout inflated below
        // picks it up.
        setTheme(R.style.sdk_sp_shopee_theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_preview);

        // Slides the screen in from the bottom; 0 means no exit animation for the screen
        // underneath.
        overridePendingTransition(R.anim.youtube_slide_bottom_in, 0);

        JsonObject jsonObject = getParamJson();
        initialLaunch = true;

        FeedLogger.i("YoutubePreviewActivity", "getParam " + jsonObject.toString());

        // A null model leaves the view without a model or callback, and onResume and onDestroy
        // then skip the video fields.
        playModel = NavigatorJson.fromJson(jsonObject, YoutubePlayModel.class);

        previewView = (YoutubePreviewView) findViewById(R.id.youtube_player);
        // Orientation follows the physical device sensor; if the request throws, the error is only
        // logged and the screen keeps its current orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } catch (Exception tr) {
            FeedLogger.d(tr, "setRequestedOrientation error");
        }
        if (playModel != null) {
            previewView.playModel = playModel;
            previewView.callback = new YoutubePlayStateListener(previewView, playModel);
        }
    }

    @Override
    public final boolean canSwipeBack() {
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The view's player is released before the close event is sent; destroy does nothing on a
        // second call.
        if (previewView != null) {
            previewView.destroy();
        }
        // The close payload is sent even without a model, and then carries ret 0 and no video id.
        YoutubePlayerCloseModel playerCloseModel = new YoutubePlayerCloseModel();
        playerCloseModel.setRet(0);
        if (playModel != null) {
            playerCloseModel.setVideoId(playModel.getVideoId());
        }
        String json = new Gson().toJson(playerCloseModel);
        FeedLogger.i("YoutubePreviewActivity", "notifyRnPlayerClose " + json);
        RNModule rnModule = SDKInitiator.instance.rnModule;
        if (rnModule != null) {
            // Any failure in this chain, such as a null current React context, is caught and
            // logged so activity teardown still completes.
            try {
                rnModule.getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SSZFYoutubePlayClose", json);
            } catch (Throwable tr) {
                FeedLogger.d(tr, "notifyRnPlayerClose");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playModel != null) {
            JsonObject videoShowObject = RePostRatingTracker.buildYoutubeVideoData(playModel.getVideoId(), playModel.getUserid(), playModel.getPostId(), playModel.getFromSource());
            JsonObject viewCommonObject = new JsonObject();
            // Example: the first resume after onCreate sends is_initial true and is_back false;
            // returning later from another screen sends is_initial false and is_back true.
            if (initialLaunch) {
                viewCommonObject.addProperty("is_back", false);
                viewCommonObject.addProperty("is_initial", true);
            } else {
                viewCommonObject.addProperty("is_back", true);
                viewCommonObject.addProperty("is_initial", false);
            }
            videoShowObject.add("view_common", viewCommonObject);
            DataTracker.trackEvent("youtube_video_show", videoShowObject);
            FeedLogger.i("FeedsUploadDataHelper %s", "uploadYoutubeVideoShowEvent " + videoShowObject.toString());
        }
        // Cleared only after the event is built, so the first resume is the one counted as
        // initial.
        if (initialLaunch) {
            initialLaunch = false;
        }
    }

}
