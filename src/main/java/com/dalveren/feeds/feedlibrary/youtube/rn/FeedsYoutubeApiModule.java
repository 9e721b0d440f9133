/*
 * Bridges React Native calls to a YouTube account object held by a helper. Each public method logs
 * and runs its work on the UI thread. It acts only when isMatchingReactTag accepts the tag;
 * otherwise the promise resolves with an error JSON rather than rejecting. The helper's hasToken
 * and token cache is shared between calls: isPermissionGranted clears it, and fetchToken returns
 * it when it is set. Activity results are passed to the account object.
 */
package com.dalveren.feeds.feedlibrary.youtube.rn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.DataResponse;
import com.dalveren.feeds.feedlibrary.storyremain.util.EmptyConsumer;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubeResultModel;
import com.dalveren.feeds.feedlibrary.youtube.model.YoutubeTokenFetchModel;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

@ReactModule(name = FeedsYoutubeApiModule.NAME)
public class FeedsYoutubeApiModule extends com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule<FeedsYoutubeHelper> {
    /**
     * NAME is the registered module name and also serves as the log tag.
     */
    public static final String NAME = "FeedsYoutubeApiModule";
    public static final String TAG = NAME;
    private static final String ERROR_CODE = "-1";

    public FeedsYoutubeApiModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Builds the helper around an account implementation created from the application context and
     * the registry's account module.
     */
    @Override
    public FeedsYoutubeHelper initHelper(com.dalveren.react.sdk.activity.ActivityEventSource activityEventListener) {
        return new FeedsYoutubeHelper(new com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl(
                getReactApplicationContext(),
                com.dalveren.sdk.SdkRegistry.instance.accountModule));
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed, together with the current activity, to the account
        // object, with no filtering by request code here.
        FeedsYoutubeHelper helper = getHelper();
        Activity currentActivity = getCurrentActivity();
        helper.youtubeAccount.onActivityResult(currentActivity, requestCode, resultCode, data);
    }

    // -----------------------------public API-------------------------------
    @ReactMethod
    public void isPermissionGranted(int reactTag, String token, Promise promise) {
        FeedLogger.i(TAG, "isPermissionGranted " + reactTag + "," + promise);
        // A null promise ends the call, because there is nowhere to send a result.
        if (promise == null) {
            return;
        }
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                FeedsYoutubeHelper helper = getHelper();
                // Drop the cached token before checking again
                helper.hasToken = false;
                helper.token = null;
                // With the cache cleared, a later fetchToken requests a new token instead of
                // reusing the old one. The callback holds the helper and the promise to settle
                // this call.
                helper.youtubeAccount.checkPermission(new PermissionCallback(helper, promise));
            } else {
                promise.resolve(DataResponse.error().toJson());
            }
        });
    }

    @ReactMethod
    public void fetchToken(int reactTag, String token, Promise promise) {
        FeedLogger.i(TAG, "fetchToken " + reactTag + "," + promise);
        if (promise == null) {
            return;
        }
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                FeedsYoutubeHelper helper = getHelper();
                Activity activity = getCurrentActivity();
                FeedLogger.i("FeedsYoutubeApiModule FeedsYoutubeHelper", "fetchToken " + helper.hasToken);
                if (helper.hasToken) {
                    // A token is already cached, return it directly
                    YoutubeTokenFetchModel model = new YoutubeTokenFetchModel();
                    // Status 0 with the cached token is resolved through the helper without
                    // contacting the account object.
                    model.setStatus(0);
                    model.setToken(helper.token);
                    helper.resolveFetchResult(model, promise);
                } else {
                    // With no cached token, the account object requests one through the current
                    // activity, and FetchTokenCallback holds the helper and the promise for the
                    // reply.
                    helper.youtubeAccount.requestToken(activity, new FetchTokenCallback(helper, promise));
                }
            } else {
                promise.resolve(DataResponse.error().toJson());
            }
        });
    }

    @ReactMethod
    public void clearToken(int reactTag, String token, Promise promise) {
        FeedLogger.i(TAG, "clearToken " + reactTag + "," + promise);
        if (promise == null) {
            return;
        }
        // An empty token returns before any work and resolves an error.
        if (TextUtils.isEmpty(token)) {
            promise.resolve(DataResponse.error().toJson());
            return;
        }
        // Unlike the other methods, the token check here happens before the switch to the UI
        // thread.
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                // Maps a single dummy value through ClearTokenFunction on the scheduler from
                // Schedulers.from and observes on the main thread. Only that function receives the
                // module, the token and the promise. Success values go to EmptyConsumer and errors
                // go to ClearTokenErrorConsumer.
                io.reactivex.Flowable.just(0)
                        .map(new ClearTokenFunction(this, token, promise))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.from(androidx.core.a.h()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyConsumer.INSTANCE, ClearTokenErrorConsumer.INSTANCE);
            } else {
                promise.resolve(DataResponse.error().toJson());
            }
        });
    }

    @ReactMethod
    public void onResultNotify(int reactTag, final String info, Promise promise) {
        FeedLogger.i(TAG, "onResultNotify " + info);
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                // Empty info is checked only after the tag matches, so a wrong tag and empty info
                // both produce the error response.
                if (TextUtils.isEmpty(info)) {
                    promise.resolve(DataResponse.error().toJson());
                    return;
                }
                // Wraps info in a YoutubeResultModel with result 0, posts it on the default
                // EventBus, and then resolves success.
                YoutubeResultModel youtubeResultModel = new YoutubeResultModel();
                youtubeResultModel.setResult(0);
                youtubeResultModel.setYoutube_info(info);
                EventBus.getDefault().post(youtubeResultModel);
                promise.resolve(DataResponse.success().toJson());
            } else {
                promise.resolve(DataResponse.error().toJson());
            }
        });
    }
}
