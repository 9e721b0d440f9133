/*
 * Exposes media selection, upload, status, cleanup and deletion calls to React Native under the
 * name GAMediaSelect, and forwards each call to one MediaProvider. Each method wraps the JS
 * promise in a new PromiseWrapper, parses the JSON request string with GsonHolder.JsonParser into
 * the matching request class, and hands both to the provider, which answers through the wrapper.
 * An exception thrown during parsing or during the provider call rejects the promise with its
 * message. Selection and starting an upload also need the current Activity. The two
 * progress-listening methods parse no request.
 */
package com.dalveren.sz.library.mediabridge.bridge.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.sz.library.mediabridge.bridge.MediaProvider;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaCleanWithTimeRequest;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest;
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest;

/**
 * Kept identical to the string returned by getName(), so the annotation and the runtime name
 * agree.
 */
@ReactModule(name = "GAMediaSelect")
public final class RNMediaSelectModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext context;
    private final MediaProvider mediaProvider;

    /**
     * One MediaProvider is built per module instance from the React context and is shared by every
     * bridge call, so whatever it keeps lasts across calls.
     */
    public RNMediaSelectModule(@NonNull ReactApplicationContext context) {
        super(context);
        this.context = context;
        this.mediaProvider = new MediaProvider(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "GAMediaSelect";
    }

    @ReactMethod
    public void mediaCancelUploadWithIds(int nativeType, String requestModel,
                                         @NonNull Promise promise) {

        // A fresh wrapper for each call ties the provider's answer to this call's promise and no
        // other.
        PromiseWrapper promiseWrapper = new PromiseWrapper(context, promise);

        // Only exceptions thrown synchronously inside this block reach the catch, for example a
        // parse failure in fromJson before the provider is ever called.
        try {
            mediaProvider.cancelUploadWithIds(
                    GsonHolder.JsonParser.fromJson(requestModel, MediaOnlyIdsRequest.class),
                    promiseWrapper);
        } catch (Exception e) {
            // getMessage() can return null, so an empty string is passed to reject in that case
            // rather than null.
            String message = e.getMessage();
            promiseWrapper.reject(message == null ? "" : message);
        }
    }

    @ReactMethod
    public void mediaCleanUpWithTimestamp(int nativeType, String requestModel,
                                          @NonNull Promise promise) {

        PromiseWrapper promiseWrapper = new PromiseWrapper(context, promise);

        try {
            mediaProvider.cleanUpWithTimestamp(
                    GsonHolder.JsonParser.fromJson(requestModel, MediaCleanWithTimeRequest.class),
                    promiseWrapper);
        } catch (Exception e) {
            String message = e.getMessage();
            promiseWrapper.reject(message == null ? "" : message);
        }
    }

    @ReactMethod
    public void mediaDeleteWithIds(int nativeType, String requestModel,
                                   @NonNull Promise promise) {

        PromiseWrapper promiseWrapper = new PromiseWrapper(context, promise);

        try {
            mediaProvider.deleteWithIds(
                    GsonHolder.JsonParser.fromJson(requestModel, MediaOnlyIdsRequest.class),
                    promiseWrapper);
        } catch (Exception e) {
            String message = e.getMessage();
            promiseWrapper.reject(message == null ? "" : message);
        }
    }

    @ReactMethod
    public void mediaGetStatusWithId(int nativeType, String requestModel,
                                     @NonNull Promise promise) {

        PromiseWrapper promiseWrapper = new PromiseWrapper(context, promise);

        try {
            mediaProvider.getStatusWithId(
                    GsonHolder.JsonParser.fromJson(requestModel, MediaGetStatusRequest.class),
                    promiseWrapper);
        } catch (Exception e) {
            String message = e.getMessage();
            promiseWrapper.reject(message == null ? "" : message);
        }
    }

    @ReactMethod
    public void mediaSelect(int nativeType, String requestModel,
                            @NonNull Promise promise) {

        // Selection needs an Activity to launch from. Without one, the promise is rejected and the
        // method returns.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // Rejected with a fixed message before any parsing, so requestModel is never examined
            // when there is no Activity.
            new PromiseWrapper(context, promise).reject("No current activity");
            return;
        }

        PromiseWrapper promiseWrapper = new PromiseWrapper(context, promise);

        try {
            mediaProvider.select(activity,
                    GsonHolder.JsonParser.fromJson(requestModel, MediaSelectRequest.class),
                    promiseWrapper);
        } catch (Exception e) {
            String message = e.getMessage();
            promiseWrapper.reject(message == null ? "" : message);
        }
    }

    /**
     * Has no try block, so an exception from the provider is not turned into a rejection here. The
     * requestMode string is not read.
     */
    @ReactMethod
    public void mediaStartListeningForUploadProgress(int nativeType,
                                                     String requestMode,
                                                     @NonNull Promise promise) {
        PromiseWrapper promiseWrapper =
                new PromiseWrapper(context, promise);
        // The adapter and the provider get the same wrapper, so upload results given to the
        // adapter and any answer from the provider both go to this one promise.
        mediaProvider.startListeningForUploadProgress(new ProgressListenerAdapter(promiseWrapper), promiseWrapper);
    }

    @ReactMethod
    public void mediaStartUploadWithId(int nativeType, String requestModel,
                                       @NonNull Promise promise) {

        // Uploading also needs the current Activity. Without one, the promise is rejected and the
        // method returns.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            new PromiseWrapper(context, promise).reject("No current activity");
            return;
        }

        PromiseWrapper promiseWrapper = new PromiseWrapper(context, promise);

        try {
            // Passes the Activity checked above, together with the parsed request and the wrapper.
            mediaProvider.startUpload(activity,
                    GsonHolder.JsonParser.fromJson(requestModel, MediaStartUploadRequest.class),
                    promiseWrapper);
        } catch (Exception e) {
            String message = e.getMessage();
            promiseWrapper.reject(message == null ? "" : message);
        }
    }

    @ReactMethod
    public void mediaStopListeningForUploadProgress(int nativeType,
                                                    String requestMode,
                                                    @NonNull Promise promise) {
        PromiseWrapper promiseWrapper =
                new PromiseWrapper(context, promise);
        // Stopping takes only the wrapper. The request string is not parsed.
        mediaProvider.stopListeningForUploadProgress(promiseWrapper);
    }
}
