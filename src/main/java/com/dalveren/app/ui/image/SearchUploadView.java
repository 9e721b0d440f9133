/*
 * Uploads a picked image for search and returns the result to the calling activity without showing
 * a box. When imageTarget receives the image, it shows it, adds a progress indicator and runs a
 * background step whose continuation, SearchUploadContinuation, may start the upload; setProgress
 * then drives the indicator and text. bindSearchResult stores the upload's id, timings and size,
 * and 200 ms later packs them as JSON into the activity result and finishes. Failures end in
 * showError's cancel-or-retry dialog, and cancelSearch finishes with RESULT_CANCELED.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.JsonObject;
import com.dalveren.app.asm.fix.glide.GlideFixUtils;
import com.dalveren.app.domain.interactor.UploadInteractor;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.dialog.DialogUtils;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.ImageSearchData;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.imageloader.target.SimpleTarget;
import com.dalveren.core.imageloader.target.Target;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.tw.R;

import java.lang.ref.WeakReference;

import bolts.Task;
import unnamed.JsonBuilder;

public class SearchUploadView extends SearchPreviewBaseView {
    public BiTrackerV3 tracker;
    /**
     * Weak, so this view does not keep the bitmap alive; anyone reading it must handle get()
     * returning null once the bitmap is collected.
     */
    public WeakReference<Bitmap> bitmapRef;
    public Activity activity;
    /**
     * Both stay 0 until bindSearchResult copies the upload's dimensions.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    public final Target<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap) {
            // The bitmap argument is still strongly held during this call, so get() here returns
            // it.
            bitmapRef = new WeakReference<>(bitmap);
            Bitmap loadedBitmap = bitmapRef.get();
            if (!GlideFixUtils.interceptSetImageBitmap(loadedBitmap, previewImage)) {
                previewImage.setImageBitmap(loadedBitmap);
            }
            // The indicator is created only when missing, then styled at the bottom centre, 2 ×
            // spacing above the edge, and added to this view.
            if (progressIndicator == null) {
                progressIndicator = new CircularProgressIndicator(getContext(), null);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = 2 * ScreenDimens.spacing;
            progressIndicator.setLayoutParams(lp);
            progressIndicator.setIndicatorSize(ScreenDimens.LOADING_SIZE);
            progressIndicator.setIndicatorColor(ResourceUtils.getColor(R.color.white));
            progressIndicator.setTrackColor(ResourceUtils.getColor(R.color.white15));
            progressIndicator.setTrackThickness(ScreenDimens.TRACK_THICKNESS);
            addView(progressIndicator);
            // The continuation runs on the UI thread so it can show the error dialog or the
            // thumbnail.
            Task.callInBackground(new SaveScaledBitmapTask(SearchUploadView.this))
                    .continueWith(new SearchUploadContinuation(SearchUploadView.this), Task.UI_THREAD_EXECUTOR);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            showError();
        }
    };

    public FileStorage fileStorage;
    public SearchPreviewPresenter presenter;
    public ImageTrackingHelper helper;
    /**
     * Passed through unchanged into the result's rnInfo.
     */
    public final String rnInfo;
    public TextView progressText;
    public CircularProgressIndicator progressIndicator;

    public ImageView thumbnailImage;
    public ImageView previewImage;

    public String imageUri;
    public String imageId;
    public final boolean retryEnabled;
    public final boolean autoSearch;
    public final boolean isFromHint;
    public UploadInteractor.UploadTimes uploadTimes;

    public SearchUploadView(
            @NonNull final Context context,
            String imageUri,
            boolean retryEnabled,
            String imageId,
            double ratio,
            boolean autoSearch,
            boolean isFromHint,
            String rnInfo) {
        // The casts require the Context to implement ComponentHost with an ImageViewerComponent.
        // The ratio parameter is not stored.
        super(context);
        ((ImageViewerComponent) ((ComponentHost) context).getComponent())
                .injectGalleryView(this);
        this.imageUri = imageUri;
        this.retryEnabled = retryEnabled;
        this.imageId = imageId;
        this.autoSearch = autoSearch;
        this.isFromHint = isFromHint;
        this.rnInfo = rnInfo;
    }

    @Override
    public void bindSearchResult(final UploadInteractor.UploadStatus status) {
        this.imageId = status.imageId;
        this.uploadTimes = status.uploadTimes;
        this.imageHeight = status.imageHeight;
        this.imageWidth = status.imageWidth;
        // The photo is saved in the background only when autoSearch is set; failures go to the
        // given error continuation.
        if (autoSearch) {
            Task.callInBackground(new SaveSearchPhotoTask(SearchUploadView.this))
                    .continueWith(new ErrorLogContinuation(this));
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                long startMillis = SystemClock.currentThreadTimeMillis();
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                // Trace instrumentation around the delayed result delivery
                if (isMainThread) {
                    TraceHelper.beginTrace("run", "com/dalveren/app/ui/image/SearchUploadView$8", "runnable");
                }
                // The text and thumbnail are hidden only together with an existing indicator.
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    thumbnailImage.setVisibility(View.GONE);
                }
                ImageSearchData data = new ImageSearchData();
                data.imageId = imageId;
                data.bigImageUri = imageUri;
                data.isFromHint = isFromHint;
                // No box is sent: boundBox is an empty array, and width and height come from the
                // upload status. status.uploadTimes must be non-null, or reading its times throws.
                data.boundBox = new int[0];
                data.width = imageWidth;
                data.height = imageHeight;
                data.imageProcessingTime = uploadTimes.processingTime;
                data.imageUploadTime = uploadTimes.uploadTime;
                data.rnInfo = rnInfo;
                // The search data is serialized to JSON and set as the PopData payload with count
                // 0. That PopData is then serialized again into the popData extra, so a receiver
                // has to decode twice.
                PopData result = new PopData();
                result.setCount(0);
                result.setData(WebRegister.gson.toJson(data));
                Intent intent = new Intent();
                intent.putExtra("popData", WebRegister.gson.toJson(result));
                // Setting RESULT_OK with the extra and finishing ends the screen 200 ms after the
                // status arrived.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                if (isMainThread) {
                    TraceHelper.endTrace("run", "com/dalveren/app/ui/image/SearchUploadView$8", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startMillis,
                        "java/lang/Object-com/dalveren/app/ui/image/SearchUploadView$8");
            }
        }, 200);
    }

    @Override
    public void showError() {
        // Once the activity is finishing, no dialog is shown and no view is changed.
        if (activity.isFinishing()) {
            return;
        }
        DialogUtils.showResourceDialog(
                this.activity,
                0,
                R.string.sp_image_search_error_message,
                R.string.sp_label_cancel,
                R.string.sp_label_retry,
                new MaterialDialog.DialogCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        cancelSearch();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        UploadInteractor interactor = presenter.interactor;
                        // Retry first resets the interactor's timing, with startTime set to now
                        // and processedTime and uploadedTime set to -1, so the next upload is
                        // timed afresh; it then re-executes with the same uri and true.
                        interactor.startTime = System.currentTimeMillis();
                        interactor.processedTime = -1L;
                        interactor.uploadedTime = -1L;
                        presenter.interactor.execute(new UploadInteractor.UploadRequest(imageUri, true));
                    }
                },
                false);
        // Hides the thumbnail and text and resets the indicator to 0 so a retry starts from empty
        // progress.
        thumbnailImage.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
            progressIndicator.setProgress(0);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (progressIndicator != null) {
            progressIndicator.setProgress(progress);
            if (progressIndicator.getVisibility() != VISIBLE) {
                progressIndicator.setVisibility(VISIBLE);
            }
            // The text is formatted from sp_upload_progress with the progress value. The thumbnail
            // is shown on every call, even when there is no indicator.
            progressText.setText(ResourceUtils.getString(R.string.sp_upload_progress, progress));
            if (progressText.getVisibility() != VISIBLE) {
                progressText.setVisibility(VISIBLE);
            }
        }
        thumbnailImage.setVisibility(View.VISIBLE);
    }

    public void cancelSearch() {
        // Tracks cancel_button with source image_search, then finishes the activity with
        // RESULT_CANCELED and no result data.
        JsonObject jsonObject = JsonBuilder.create("source", "image_search");
        tracker.trackClick(jsonObject, "cancel_button");
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
