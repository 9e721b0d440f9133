/*
 * Exposes media picking, video upload, image saving and cache clearing to React Native JavaScript
 * through one bridge module, and every shown failure path resolves the promise with an error
 * result instead of rejecting it. select parses its JSON on the calling thread, then on the UI
 * thread stores the promise in mPromise and starts the picker activity for a result.
 * onActivityResult only records the result code and intent, and onHostResume later hands them to
 * onMediaPickResult, which resolves and clears the stored promise. upload validates its
 * parameters, extracts a cover image and lets a video uploader's callback resolve the promise.
 * saveImage checks storage permissions, then downloads the image and writes it as a JPEG on a
 * background task.
 */
package com.dalveren.feeds.feedlibrary.mediaselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import bolts.Task;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.FeedLibrary;
import com.dalveren.feeds.feedlibrary.mediaselect.data.MediaSelectRnResult;
import com.dalveren.feeds.feedlibrary.mediaselect.data.RnSelectParam;
import com.dalveren.feeds.feedlibrary.mediaselect.data.RnUploadParam;
import com.dalveren.feeds.feedlibrary.mediaselect.data.SaveImageRnResult;
import com.dalveren.feeds.feedlibrary.mediaselect.data.UploadRnResult;
import com.dalveren.feeds.feedlibrary.mediaselect.data.UploadVideoItem;
import com.dalveren.feeds.feedlibrary.myokhttp.HttpCallback;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryUserFlowManager;
import com.dalveren.feeds.feedlibrary.util.VideoUploader;
import com.dalveren.feeds.feedlibrary.util.permission.PermissionRequester;
import com.dalveren.feeds.feedlibrary.util.FileUtils;
import com.dalveren.feeds.mediapick.util.MediaPickFileUtils;
import com.dalveren.feeds.mediapick.data.MediaPickParam;
import com.dalveren.feeds.mediapick.data.MediaPickResultData;
import com.dalveren.feeds.mediapick.ui.activity.MediaPickActivity;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

@ReactModule(name = FeedMediaSelectModule.NAME)
public class FeedMediaSelectModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {
    static final String NAME = "MediaSelect";
    /**
     * Marks the picker's result in onActivityResult; results for any other request code are
     * ignored.
     */
    private static final int REQUEST_CODE_MEDIA_PICK = 16706817;
    /**
     * Sentinel -99 means no pending pick result; it cannot collide with Activity.RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    private int mResultCode = -99;
    private Intent mPassedData = null;
    /**
     * Holds one pending select promise at a time; pickMedia sets it and onMediaPickResult clears
     * it after resolving.
     */
    private com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<MediaSelectRnResult> mPromise;
    /**
     * Created lazily in doSaveImage and dropped in onHostDestroy.
     */
    private PermissionRequester mPermissions;

    public FeedMediaSelectModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Both registrations are needed, or onHostResume and onActivityResult would never run and
        // a select promise would never settle.
        reactContext.addLifecycleEventListener(this);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void select(String param, final com.facebook.react.bridge.Promise promise) {
        // Gson returns null for null or empty input as well, so those take the invalid-param path
        // just like malformed JSON.
        final RnSelectParam selectParam = safeFromJson(param, RnSelectParam.class);
        if (null == selectParam) {
            new com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<MediaSelectRnResult>(promise).resolve(new MediaSelectRnResult(1, "invalid param"));
            return;
        }

        // pickMedia reads the current activity and starts another one, so it is posted to the UI
        // thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pickMedia(selectParam, new com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<>(promise));
            }
        });
    }

    @ReactMethod
    public void upload(String param, Promise promise) throws IOException {
        final com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<UploadRnResult> innerPromise = new com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<>(promise);
        final RnUploadParam uploadParam = safeFromJson(param, RnUploadParam.class);
        // Only a video with the tencent provider is accepted; for example type "image" resolves
        // with code 1.
        if (null == uploadParam
            || !"video".equals(uploadParam.type)
            || !"tencent".equals(uploadParam.provider)) {
            innerPromise.resolve(new UploadRnResult(1, "invalid param"));
            return;
        }

        String filePath = Uri.parse(uploadParam.filePath).getPath();
        if (TextUtils.isEmpty(uploadParam.signature)) {
            innerPromise.resolve(new UploadRnResult(1012, "invalid signature"));
            return;
        }

        if(!FileUtils.exists(filePath)) {
            innerPromise.resolve(new UploadRnResult(1013, "file not exist"));
            return;
        }

        // A dash-free random UUID keeps concurrent uploads from sharing a cover file; the file
        // lands in the picker cache that clear() wipes.
        String video_cover = MediaPickFileUtils.getCacheFilePath(FeedLibrary.getInstance().getContext(), UUID.randomUUID().toString().replace("-", "") + "_cover.jpg");

        boolean extractRet = com.dalveren.feeds.feedlibrary.util.video.VideoCoverExtractor.extractCover(filePath, video_cover, 307200L);
        // Failing here resolves code 1 before any network work begins.
        if (false == extractRet) {
            innerPromise.resolve(new UploadRnResult(1, "extract cover failed"));
            return;
        }

        VideoUploader videoUploadController = new VideoUploader(FeedLibrary.getInstance().getContext(), null);
        videoUploadController.upload(filePath, uploadParam.signature, video_cover, new HttpCallback() {
            @Override
            public void onSuccess(Object response, String msg) {
                // The cast relies on the uploader passing a VideoUploadResult to onSuccess.
                com.dalveren.upload.tencent.video.result.VideoUploadResult resp = (com.dalveren.upload.tencent.video.result.VideoUploadResult) response;
                UploadVideoItem videoItem = new UploadVideoItem();
                videoItem.fileId = resp.fileId;
                videoItem.cover = resp.coverUrl;
                videoItem.url = resp.videoUrl;
                innerPromise.resolve(new UploadRnResult(videoItem));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The uploader's own error code and message go straight through to JavaScript.
                innerPromise.resolve(new UploadRnResult(errorCode, msg));
            }
        });
    }

    @ReactMethod
    public void saveImage(final String imagePath, final com.facebook.react.bridge.Promise promise) {
        // Only the permission request runs on the UI thread; the download and file write later
        // move to a background task.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doSaveImage(imagePath, new com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<>(promise));
            }
        });
    }

    @ReactMethod
    public void clear() {
        // Without a current activity, clear does nothing.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            MediaPickFileUtils.clearCache(activity);
        }
    }

    @Override
    public void onHostResume() {
        // Delivery waits until the host resumes; resetting to the sentinel afterwards stops a
        // later resume from delivering the same result twice.
        if (mResultCode != -99) {
            onMediaPickResult(mResultCode, mPassedData);
            mResultCode = -99;
            mPassedData = null;
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Releasing the requester lets the next save build one for the new activity.
        mPermissions = null;
    }

    // The pick result is stored here and delivered once the host resumes.
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_MEDIA_PICK) {
            mResultCode = resultCode;
            mPassedData = data;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Only JsonSyntaxException is swallowed; any other exception from Gson propagates to the
     * caller.
     */
    private <T> T safeFromJson(String json, Class<T> classOfT) {
        try {
            return com.dalveren.sdk.util.GsonHolder.gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {

        }
        return null;
    }

    private void onMediaPickResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // On success the picker returns its result as JSON under this extra key.
            String resultJson = data.getStringExtra("media_select_result_data");
            MediaPickResultData result = com.dalveren.sdk.util.GsonHolder.gson.fromJson(resultJson, MediaPickResultData.class);
            mPromise.resolve(new MediaSelectRnResult(result));
        } else {
            // Any code other than RESULT_OK is reported as a cancel with code 1, including the
            // RESULT_CANCELED that pickMedia passes when there is no activity.
            mPromise.resolve(new MediaSelectRnResult(1, "user canceled"));
        }
        // Cleared so the same promise is not resolved again.
        mPromise = null;
    }

    private void pickMedia(RnSelectParam param, com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<MediaSelectRnResult> promise) {

        // Stored before launching, so the no-activity branch below can resolve it right away.
        mPromise = promise;

        // Shared session state and the story flow are reset so data from an earlier pick does not
        // carry into this one.
        MediaSelectSession.reset();
        StoryUserFlowManager.getInstance().reset();

        MediaPickParam.Builder paramBuilder = new MediaPickParam.Builder();
        // Durations arrive in seconds and become milliseconds, so 3.5 becomes 3500; the long cast
        // drops any fractional millisecond.
        paramBuilder.setMediaType(mapRnType(param.type))
                .setLimit(param.limit)
                .setMinDuration((long) (param.minDuration * 1000))
                .setMaxDuration((long) (param.maxDuration * 1000))
                .setSource("rating")
                ;

        if (null != param.trackingData) {
            paramBuilder.setOrderId(param.trackingData.orderid);
            paramBuilder.setCommentId(param.trackingData.cmtid);
            paramBuilder.setNewReview(param.trackingData.is_new_review);
        }

        MediaPickParam pickParam = paramBuilder.build();

        // The params travel to the picker as a JSON tree inside the navigator intent; the cast
        // assumes the builder output serializes to an object.
        JsonObject obj = (JsonObject) com.dalveren.sdk.util.GsonHolder.gson.toJsonTree(pickParam);

        Activity activity = getCurrentActivity();
        if (null != activity) {
            Intent intent = com.dalveren.sdk.modules.ui.navigator.NavigatorIntents.createIntent(activity, MediaPickActivity.class, obj);
            activity.startActivityForResult(intent, REQUEST_CODE_MEDIA_PICK);
        } else {
            onMediaPickResult(Activity.RESULT_CANCELED, null);
        }
    }

    private void doSaveImage(final String imagePath, final com.dalveren.react.sdk.bridge.modules.base.PromiseResolver<SaveImageRnResult> promise) {
        final Activity act = getCurrentActivity();
        // The no-argument result is the failure form, as opposed to SaveImageRnResult(0) on
        // success.
        if (null == act) {
            promise.resolve(new SaveImageRnResult());
            return;
        }
        // The requester is built with the activity current at the first save and reused for
        // later saves until the host is destroyed.
        if (null == mPermissions) {
            mPermissions = new PermissionRequester(getCurrentActivity());
        }

        // Both storage permissions are requested together, and onNext receives a single Boolean
        // for the outcome.
        mPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handlePermission((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                promise.resolve(new SaveImageRnResult());
            }

            @Override
            public void onComplete() {

            }

            public void handlePermission(Boolean hasPermission) {
                if (false == hasPermission) {
                    promise.resolve(new SaveImageRnResult());
                    return;
                }
                // Picasso's get() blocks on the download and must not run on the main thread, so
                // the work moves to a background task.
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() {
                        FileOutputStream outputStream = null;
                        try {
                            Bitmap bitmap = Picasso.with(act).load(imagePath).get();
                            // A random UUID name keeps earlier saved images from being
                            // overwritten.
                            File saveFile = new File(FileUtils.getSaveDir(), UUID.randomUUID().toString() + ".jpg");
                            outputStream = new FileOutputStream(saveFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            // sync forces the bytes to disk before the media scanner reads the
                            // file.
                            outputStream.getFD().sync();
                            FileUtils.closeQuietly(outputStream);
                            // Nulled after the explicit close so the finally block does not close
                            // the stream a second time.
                            outputStream = null;

                            // Registers the new file with the media scanner so gallery apps can
                            // see it.
                            com.dalveren.feeds.feedlibrary.media.scanner.MediaScanner.scanFile(FeedLibrary.getInstance().getContext(),
                                    new String[] { saveFile.getAbsolutePath() },
                                    new String[] { "image/jpeg"}, null);

                            promise.resolve(new SaveImageRnResult(0));
                        } catch (IOException e) {
                            promise.resolve(new SaveImageRnResult());
                        } finally {
                            // Closes the stream only when an exception skipped the explicit close
                            // above.
                            FileUtils.closeQuietly(outputStream);
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Maps "image" to 1, "video" to 2, and anything else, including null, to 0.
     */
    private int mapRnType(String type) {
        if ("image".equals(type)) {
            return 1;
        }
        if ("video".equals(type)) {
            return 2;
        }
        return 0;
    }
}
