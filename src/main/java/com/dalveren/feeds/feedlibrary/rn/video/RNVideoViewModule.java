/*
 * React Native native module that lets script code control an RNVideoPlayerView by its view id.
 * Each method posts a Runnable to the UI thread. The Runnable finds the view with
 * ViewResolver.resolveView and then calls play, pause, seekTo or destroy on it, or reads its
 * duration or position. Every path settles the promise. When the view is not found, the control
 * methods resolve with null, and the two getters resolve with an AddonResponse error JSON string
 * instead of rejecting.
 */
package com.dalveren.feeds.feedlibrary.rn.video;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.addon.common.AddonResponse;
import com.dalveren.feeds.feedlibrary.rn.video.model.RnSeekTimeModel;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.react.sdk.activity.ReactSdkActivity;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.sz.szthreadkit.ViewResolver;

/**
 * NAME is both the annotation value and the getName result, so script code reaches this module
 * under that single string.
 */
@ReactModule(name = RNVideoViewModule.NAME)
public class RNVideoViewModule extends ReactBaseModule<RNVideoViewModuleHelper> {

    public static final String NAME = "RNVideoViewModule";

    public RNVideoViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public RNVideoViewModuleHelper initHelper(ReactSdkActivity activity) {
        // Builds a new helper for each call and ignores the activity argument.
        return new RNVideoViewModuleHelper();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void pause(final int Id, final int viewId, final String paramsJson, final Promise promise) {
        // View lookup and player calls happen on the UI thread. The promise is settled only once
        // the Runnable runs, not when this method returns.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = getReactApplicationContext();
                FeedLogger.i("RNVideoViewModuleHelper", "pause " + viewId + "," + paramsJson);
                // Resolves to null when no RNVideoPlayerView exists for viewId; the pause is then
                // skipped but the promise still resolves.
                RNVideoPlayerView videoPlayer = (RNVideoPlayerView) ViewResolver.resolveView(context, viewId, RNVideoPlayerView.class);
                if (videoPlayer != null) {
                    // Any Throwable from pause is logged and dropped, so the promise still
                    // resolves with null rather than being rejected.
                    try {
                        videoPlayer.pause();
                    } catch (Throwable e) {
                        FeedLogger.e(e, "RNVideoViewModuleHelper pause");
                    }
                }
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void play(final int Id, final int viewId, final String paramsJson, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = getReactApplicationContext();
                FeedLogger.i("RNVideoViewModuleHelper", "play " + viewId + "," + paramsJson);
                RNVideoPlayerView videoPlayer = (RNVideoPlayerView) ViewResolver.resolveView(context, viewId, RNVideoPlayerView.class);
                if (videoPlayer != null) {
                    // Unlike pause, there is no try/catch here; an exception from play escapes the
                    // Runnable before promise.resolve is reached.
                    videoPlayer.play();
                }
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void seekTo(final int Id, final int viewId, final String paramsJson, final Promise promise){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = getReactApplicationContext();
                FeedLogger.i("RNVideoViewModuleHelper", "seekTo " + viewId + "," + paramsJson);
                RNVideoPlayerView videoPlayer = (RNVideoPlayerView) ViewResolver.resolveView(context, viewId, RNVideoPlayerView.class);
                // Null or empty JSON yields null, and the seek is skipped. Malformed JSON
                // rejects the promise.
                RnSeekTimeModel model;
                try {
                    model = new Gson().fromJson(paramsJson, RnSeekTimeModel.class);
                } catch (JsonParseException e) {
                    FeedLogger.e(e, "RNVideoViewModuleHelper seekTo");
                    promise.reject("seekTo", e);
                    return;
                }
                if (model != null && videoPlayer != null) {
                    // The seek time is cast to int before use, so any fractional part is dropped,
                    // for example 1500.9 becomes 1500.
                    videoPlayer.seekTo((int) model.getSeekTime());
                }
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void destroy(final int Id, final int viewId, final String paramsJson, final Promise promise){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = getReactApplicationContext();
                FeedLogger.i("RNVideoViewModuleHelper", "destroy " + viewId + "," + paramsJson);
                RNVideoPlayerView videoPlayer = (RNVideoPlayerView) ViewResolver.resolveView(context, viewId, RNVideoPlayerView.class);
                if (videoPlayer != null) {
                    // After destroy the promise resolves with null; nothing here removes the view,
                    // so later calls may still resolve it by id.
                    videoPlayer.destroy();
                }
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void getDuration(final int Id, final int viewId, final String paramsJson, final Promise promise){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = getReactApplicationContext();
                FeedLogger.i("", "getDuration s " + viewId + "," + paramsJson);
                RNVideoPlayerView videoPlayer = (RNVideoPlayerView) ViewResolver.resolveView(context, viewId, RNVideoPlayerView.class);
                if (videoPlayer != null) {
                    // The duration is narrowed to int and returned as a JSON string, for example
                    // {"duration":12000}, not as a native map.
                    int duration = (int) videoPlayer.getDuration();
                    JsonObject json = new JsonObject();
                    json.addProperty("duration", duration);
                    String result = json.toString();
                    FeedLogger.i("RNVideoViewModuleHelper", "getDuration " + result);
                    promise.resolve(result);
                } else {
                    // A missing view gives a resolved promise carrying an error JSON, so callers
                    // must inspect the resolved value rather than use a catch handler.
                    promise.resolve(AddonResponse.error().toJson());
                }
            }
        });
    }

    @ReactMethod
    public void getCurrentPosition(final int Id, final int viewId, final String paramsJson, final Promise promise){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplicationContext context = getReactApplicationContext();
                FeedLogger.i("", "getCurrentPosition s " + viewId + "," + paramsJson);
                RNVideoPlayerView videoPlayer = (RNVideoPlayerView) ViewResolver.resolveView(context, viewId, RNVideoPlayerView.class);
                if (videoPlayer != null) {
                    // Built the same way as getDuration, under the key currentPosition, for
                    // example {"currentPosition":3400}.
                    int position = (int) videoPlayer.getCurrentPosition();
                    JsonObject json = new JsonObject();
                    json.addProperty("currentPosition", position);
                    String result = json.toString();
                    FeedLogger.i("RNVideoViewModuleHelper", "getCurrentPosition " + result);
                    promise.resolve(result);
                } else {
                    promise.resolve(AddonResponse.error().toJson());
                }
            }
        });
    }
}
