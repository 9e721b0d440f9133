/*
 * Shows and hides a floating bubble from React Native JavaScript under the module name
 * "SHPRNFloatingBubble", delegating to a FloatingBubbleController. Showing parses a BubbleRequest,
 * requires the current Activity and passes the app name, module name, props and style to
 * showBubble. Both show and hide map the returned BubbleResult the same way: Success becomes a
 * plain success, and Failure becomes an error with its own code and message. Promises are always
 * resolved, never rejected, and exceptions are turned into general errors carrying their message.
 */
package com.dalveren.addon.rnfloatingbubble.bridge.react;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.ApiResult;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.rnfloatingbubble.FloatingBubbleController;
import com.dalveren.addon.rnfloatingbubble.proto.BubbleInfo;
import com.dalveren.addon.rnfloatingbubble.proto.BubbleRequest;
import com.dalveren.addon.rnfloatingbubble.proto.BubbleResult;
import com.dalveren.navigator.util.ResultMapper;
import com.dalveren.sz.endpoint.Preconditions;

@ReactModule(name = RNFloatingBubbleModule.NAME)
public final class RNFloatingBubbleModule extends ReactContextBaseJavaModule {
    public static final String NAME = "SHPRNFloatingBubble";
    /**
     * Despite its name, this field is the bubble controller; both bridge methods call it.
     */
    private final FloatingBubbleController provider;

    public RNFloatingBubbleModule(ReactApplicationContext context,
                                  FloatingBubbleController provider) {
        super(context);

        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(provider, "provider");

        this.provider = provider;
    }


    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void showRNFloatingBubble(String jsonString, Promise promise) {
        Preconditions.checkNotNullParameter(promise, "promise");
        try {
            BubbleRequest payload = JsonUtils.fromJson(jsonString, BubbleRequest.class);
            if (payload != null) {
                Activity currentActivity = getCurrentActivity();
                // If this check throws because no Activity is attached, the catch below turns it
                // into a general error.
                Preconditions.checkNotNull(currentActivity);
                BubbleResult<BubbleInfo> result = provider.showBubble(
                   currentActivity,
                   payload.getAppName(),
                   payload.getModuleName(),
                   payload.getProps(),
                   payload.getStyle(),
                  false
                );
                // A Success result resolves a plain success; its BubbleInfo is not passed to
                // JavaScript.
                if (result instanceof BubbleResult.Success) {
                    ApiResult apiResult = ApiResult.success();
                    promise.resolve(ResultMapper.toResponse(apiResult));
                }
                else if (result instanceof BubbleResult.Failure) {
                    // The Failure's code is passed through unchanged and a null message becomes
                    // empty: a Failure with code 2 and no message resolves error(2, "").
                    ApiResult apiResult = ApiResult.error(
                      ((BubbleResult.Failure) result).code,
                      ((BubbleResult.Failure) result).message == null ?
                        "" : ((BubbleResult.Failure) result).message
                    );
                    promise.resolve(ResultMapper.toResponse(apiResult));
                }
            } else {
                // A payload that parses to null resolves a general error without touching the
                // controller or the Activity.
                ApiResult apiResult = ApiResult.generalError("Invalid payload");
                promise.resolve(ResultMapper.toResponse(apiResult));
            }
        } catch (Exception e) {
            final String errorMsg = e.getMessage() == null ? "" : e.getMessage();
            ApiResult apiResult = ApiResult.generalError(errorMsg);
            promise.resolve(ResultMapper.toResponse(apiResult));
        }
    }

    @ReactMethod
    public void hideRNFloatingBubble(Promise promise) {
        Preconditions.checkNotNullParameter(promise, "promise");

        try {
            // Hiding needs no payload or Activity; the result is mapped exactly as in
            // showRNFloatingBubble.
            BubbleResult<BubbleInfo> result = provider.hideBubble();
            if (result instanceof BubbleResult.Success) {
                ApiResult apiResult = ApiResult.success();
                promise.resolve(ResultMapper.toResponse(apiResult));
            } else if (result instanceof BubbleResult.Failure) {
                ApiResult apiResult = ApiResult.error(
                  ((BubbleResult.Failure) result).code,
                  ((BubbleResult.Failure) result).message == null ?
                    "" : ((BubbleResult.Failure) result).message
                );
                promise.resolve(ResultMapper.toResponse(apiResult));
            }

        } catch (Exception e) {
            // A null exception message becomes an empty string, so the general error always
            // carries text.
            final String errorMsg = e.getMessage() == null ? "" : e.getMessage();
            ApiResult apiResult = ApiResult.generalError(errorMsg);
            promise.resolve(ResultMapper.toResponse(apiResult));
        }
    }


}
