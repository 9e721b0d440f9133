/*
 * Drives the image-search preview screen from the picked image to the detected box. The
 * constructor injects dependencies and registers the view with its own view-change notifier. The
 * first onFinishInflate inflates the layout and fires that notifier, and onViewChanged then binds
 * the children, wires the clicks, attaches the presenter and starts loading the media in the
 * background. A loaded bitmap is kept as originalBitmap and handed to a background task whose
 * result comes back on the UI thread. When bindSearchResult receives an upload status, it replaces
 * the stored id, ratio and box, and after a 200 ms delay it either draws the box or shows the
 * error dialog.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dalveren.app.asm.fix.glide.GlideFixUtils;
import com.dalveren.app.data.store.ImageSearchStore;
import com.dalveren.app.domain.interactor.UploadInteractor;
import com.dalveren.app.sra.SraReporter;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.dialog.DialogUtils;
import com.dalveren.app.ui.image.bound.BoundBox;
import com.dalveren.app.ui.image.bound.BoundPreview;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.imageloader.target.SimpleTarget;
import com.dalveren.core.imageloader.target.Target;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.tw.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import bolts.Task;
import unnamed.JsonBuilder;
import java.util.HashMap;

/**
 * The image search's preview: it shows the picked image, uploads it and places the detected
 * object's box over it. It inflates search_preview_layout into itself and binds the child views
 * once the layout exists.
 */
public class SearchPreviewView extends SearchPreviewBaseView implements HasViews, OnViewChangedListener {

    public Activity activity;
    public BoundPreview boundPreview;
    public ImageView imageView;
    public ImageView loadingIcon;
    public ImageView errorIcon;
    public ImageView hintIcon;
    public SearchPreviewPresenter presenter;
    public Bitmap originalBitmap;
    public String imageId;
    public String bigImageUri;
    public final boolean isLocalSearch;
    public final boolean isCropped;
    public double imageRatio;
    public Rect boundRect;
    public TextView statusText;
    public TextView hintText;
    public CircularProgressIndicator progressIndicator;
    public ImageTrackingHelper configStore;
    public BiTrackerV3 trackingManager;
    public ImageSearchStore dataStore;
    public FileStorage fileStorage;
    public double scale;
    public boolean showHint = false;
    public final boolean cropEnabled;
    public final boolean isFromHint;
    /**
     * Image-loader callback. A null bitmap goes straight to the error dialog. A non-null one
     * replaces originalBitmap, which updateLayoutHeight later reads, and is shown unless
     * GlideFixUtils.interceptSetImageBitmap returns true, in which case the plain setImageBitmap
     * call is skipped.
     */
    public final Target<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap) {
            if (bitmap != null) {
                SearchPreviewView.this.originalBitmap = bitmap;
                if (!GlideFixUtils.interceptSetImageBitmap(bitmap, SearchPreviewView.this.imageView)) {
                    SearchPreviewView.this.imageView.setImageBitmap(bitmap);
                }

                // Runs a task built from this view off the UI thread; its continuation is given
                // the UI thread executor so it can touch views.
                bolts.Task.callInBackground(new ScaleAndSaveBitmapCallable(SearchPreviewView.this)).continueWith(new ImageSearchContinuation(SearchPreviewView.this), bolts.Task.UI_THREAD_EXECUTOR);
            } else {
                SearchPreviewView.this.showError();
            }

        }
    };

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even if the callback
     * fires again.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * The Context must implement ComponentHost and return an ImageViewerComponent, otherwise the
     * casts throw ClassCastException. The arguments only seed fields; imageId, imageRatio and
     * boundRect are overwritten later by bindSearchResult.
     */
    public SearchPreviewView(@NonNull Context context, String bigImageUri, boolean isLocalSearch, boolean isCropped, Rect boundRect, String imageId, double imageRatio, boolean cropEnabled, boolean isFromHint) {
        super(context);
        ((ImageViewerComponent) ((ComponentHost) context).getComponent()).injectPresenter(this);
        this.bigImageUri = bigImageUri;
        this.isLocalSearch = isLocalSearch;
        this.isCropped = isCropped;
        this.boundRect = boundRect;
        this.imageId = imageId;
        this.imageRatio = imageRatio;
        this.cropEnabled = cropEnabled;
        this.isFromHint = isFromHint;
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring matters because registerOnViewChangedListener adds to whichever notifier is
        // current. This way only the notifyViewChanged call in onFinishInflate reaches
        // onViewChanged, and the previously current notifier stays in place for others.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            // Inflates search_preview_layout with this view as parent. notifyViewChanged must
            // follow so onViewChanged can find the children, and both run before
            // super.onFinishInflate.
            View.inflate(getContext(), R.layout.search_preview_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each child by id. hintIcon, loadingIcon and errorIcon are null-checked before
        // their clicks are wired, but imageView, boundPreview and statusText are used elsewhere
        // without checks, so the layout must contain them.
        this.imageView = (ImageView) hasViews.internalFindViewById(R.id.preview);
        this.statusText = (TextView) hasViews.internalFindViewById(R.id.progressTextView);
        this.boundPreview = (BoundPreview) hasViews.internalFindViewById(R.id.boundPreview);
        this.loadingIcon = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.cancel_button);
        this.errorIcon = (ImageView) hasViews.internalFindViewById(R.id.close_window);
        this.hintIcon = (ImageView) hasViews.internalFindViewById(R.id.done_button);
        this.hintText = (TextView) hasViews.internalFindViewById(R.id.boundBoxHint);
        ImageView imageView2 = this.hintIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPreviewView previewView = SearchPreviewView.this;
                    // TextUtils.isEmpty is true for both null and "", so the confirm click does
                    // nothing until an image id exists, either from the constructor or from
                    // bindSearchResult.
                    if (!TextUtils.isEmpty(previewView.imageId)) {
                        Task.callInBackground(new CropAndUploadTask(previewView)).continueWith(new SearchContinuation(previewView), Task.UI_THREAD_EXECUTOR);
                        JsonObject jsonObject = new JsonObject();
                        if (previewView.isCropped) {
                            jsonObject.addProperty("source", "edit_image");
                        } else {
                            jsonObject.addProperty("source", "image_search");
                        }
                        // Reports whether the user moved the box, along with source edit_image
                        // when the image came in cropped and image_search otherwise.
                        jsonObject.addProperty("is_adjusted", previewView.boundPreview.adjusted);
                        previewView.trackingManager.trackClick(jsonObject, "confirm_button");
                    }
                }
            });
        }
        ImageView imageView3 = this.loadingIcon;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPreviewView.this.cancelSearch();
                }
            });
        }
        ImageView imageView4 = this.errorIcon;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPreviewView.this.cancelSearch();
                }
            });
        }
        // configStore, presenter and trackingManager are dereferenced without null checks, so they
        // must be set by the time the layout is bound. The presenter is registered before
        // attachView hands it this view.
        this.configStore.register(this.presenter);
        this.presenter.attachView(this);
        this.boundPreview.setOnBoundBoxChangedCallback(new ImageViewerBinder(this));
        // Starts media loading only after the views and the box-change callback exist, since its
        // continuation runs on the UI thread and may use them.
        Task.callInBackground(new LoadMediaCallable(this)).continueWith(new ThumbnailLoadContinuation(this), Task.UI_THREAD_EXECUTOR);
        SraReporter.INSTANCE.reportLogic("SearchPreviewView init", new HashMap<>());
    }

    /**
     * Replaces the id, ratio and box with the upload result; imageRatio takes status.scale.
     * updateLayoutHeight runs at once, while drawing the box waits 200 ms on this view's handler.
     */
    @Override
    public void bindSearchResult(UploadInteractor.UploadStatus status) {
        this.imageId = status.imageId;
        this.imageRatio = status.scale;
        this.boundRect = status.boundBox;
        this.updateLayoutHeight();
        if (this.cropEnabled) {
            Bitmap bitmap = this.originalBitmap;
            // Only with cropping enabled, saves in the background the bitmap captured at this
            // moment; its continuation is given no UI executor.
            bolts.Task.callInBackground(new SavePhotoTask(this, bitmap)).continueWith(new ErrorLogContinuation2(this));
        }

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                long startTime = SystemClock.currentThreadTimeMillis();
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                // The trace begin and end are paired and both limited to the main thread, which is
                // checked once before the work.
                if (onMainThread) {
                    TraceHelper.beginTrace("run", "com/dalveren/app/ui/image/SearchPreviewView$9", "runnable");
                }

                // The status text and loading icon are hidden only when progressIndicator exists,
                // because all three sit under this one check.
                if (SearchPreviewView.this.progressIndicator != null) {
                    SearchPreviewView.this.progressIndicator.setVisibility(View.GONE);
                    SearchPreviewView.this.statusText.setVisibility(View.GONE);
                    SearchPreviewView.this.loadingIcon.setVisibility(View.GONE);
                }

                // Without a box there is nothing to place, so the error dialog is shown instead.
                if (SearchPreviewView.this.boundRect != null) {
                    SearchPreviewView.updateBoundPreview(SearchPreviewView.this);
                } else {
                    SearchPreviewView.this.showError();
                }

                if (onMainThread) {
                    TraceHelper.endTrace("run", "com/dalveren/app/ui/image/SearchPreviewView$9", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startTime,
                        "java/lang/Object-com/dalveren/app/ui/image/SearchPreviewView$9");
            }
        }, 200L);
    }

    @Override
    public void showError() {
        // While the activity is finishing, both the dialog and the view reset are skipped, so
        // nothing is attached to a closing window.
        if (!this.activity.isFinishing()) {
            DialogUtils.showTwoButtonDialog(this.getContext(), R.string.sp_image_search_error_message, R.string.sp_label_cancel, R.string.sp_label_retry, new DialogUtils.DialogCallback() {
                @Override
                public void onNegative() {
                    SearchPreviewView.this.cancelSearch();
                }

                @Override
                public void onPositive() {
                    SearchPreviewPresenter searchPresenter = SearchPreviewView.this.presenter;
                    String imageUri = SearchPreviewView.this.bigImageUri;
                    // Retry resubmits bigImageUri to the presenter's interactor with false as the
                    // second request argument; cancel ends the activity through cancelSearch.
                    searchPresenter.interactor.execute(new UploadInteractor.UploadRequest(imageUri, false));
                }

                @Override
                public void onPositiveButton(MaterialDialog dialog) {
                    this.onPositive();
                }

                @Override
                public void onNegativeButton(MaterialDialog dialog) {
                    this.onNegative();
                }
            });
            // Hides the loading and confirm icons so only the dialog's choices remain, and resets
            // the progress to 0 so a retry starts from an empty indicator.
            this.loadingIcon.setVisibility(View.GONE);
            this.hintIcon.setVisibility(View.GONE);
            this.statusText.setVisibility(View.GONE);
            if (this.progressIndicator != null) {
                this.progressIndicator.setVisibility(View.GONE);
                this.progressIndicator.setProgress(0);
            }

        }
    }

    @Override
    public void setProgress(int progress) {
        // Shows the indicator and status text on the first update. The loading icon is shown and
        // the confirm icon hidden on every call, even when there is no indicator.
        if (this.progressIndicator != null) {
            this.progressIndicator.setProgress(progress);
            if (this.progressIndicator.getVisibility() != View.VISIBLE) {
                this.progressIndicator.setVisibility(View.VISIBLE);
            }

            if (this.statusText.getVisibility() != View.VISIBLE) {
                this.statusText.setVisibility(View.VISIBLE);
            }
        }

        this.hintIcon.setVisibility(View.GONE);
        this.loadingIcon.setVisibility(View.VISIBLE);
    }

    public final void updateLayoutHeight() {
        if (this.originalBitmap != null) {
            // Height follows the bitmap's aspect at full screen width. For example, an 800x1200
            // bitmap gives a ratio of 1.5, so on a 1080-pixel-wide screen the box preview becomes
            // 1620 pixels tall. Width -1 is MATCH_PARENT and gravity 17 is Gravity.CENTER. With no
            // bitmap yet, nothing changes.
            double ratio = (double)this.originalBitmap.getHeight() / (double)this.originalBitmap.getWidth();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.boundPreview.getLayoutParams();
            layoutParams.height = (int)(ratio * (double)ResourceUtils.getScreenWidth());
            layoutParams.width = -1;
            layoutParams.gravity = 17;
            this.boundPreview.setLayoutParams(layoutParams);
        }

    }

    public static void updateBoundPreview(SearchPreviewView view) {
        // Maps the server box into preview pixels by multiplying by imageRatio and scale. For
        // example, a 200-pixel-wide box with imageRatio 1.5 and scale 2 becomes 600 pixels wide,
        // and its centre is scaled the same way.
        double boxWidth = (double)view.boundRect.width() * view.imageRatio * view.scale;
        double boxHeight = (double)view.boundRect.height() * view.imageRatio * view.scale;
        double centerX = (double)view.boundRect.centerX() * view.imageRatio * view.scale;
        double centerY = (double)view.boundRect.centerY() * view.imageRatio * view.scale;
        int margin = ScreenDimens.PADDING;
        // keep the box inside the preview, centring it when it is too large
        if (boxWidth > (double)(view.boundPreview.getWidth() - 2 * margin)) {
            // Each axis is clamped on its own, and getWidth() / 2 is integer division done before
            // the cast. For example, a preview 1080 wide with a margin of 32 allows 1016, so a
            // 1200-wide box is cut to 1016 and centred at x 540.
            boxWidth = (double)(view.boundPreview.getWidth() - 2 * margin);
            centerX = (double)(view.boundPreview.getWidth() / 2);
        }

        if (boxHeight > (double)(view.boundPreview.getHeight() - 2 * margin)) {
            boxHeight = (double)(view.boundPreview.getHeight() - 2 * margin);
            centerY = (double)(view.boundPreview.getHeight() / 2);
        }

        BoundPreview preview = view.boundPreview;
        BoundBox boundBox = preview.boundBox;
        if (boundBox != null) {
            // The doubles are truncated to int. If the preview has no boundBox, only the redraw
            // and the reveal happen.
            boundBox.width = (int)boxWidth;
            boundBox.height = (int)boxHeight;
            boundBox.setTransform(centerX, centerY, 1.0D, 1.0D, 0.0D);
        }

        preview.invalidate();
        view.boundPreview.setVisibility(View.VISIBLE);
        // The preview is made visible first; the follow-up runnable is queued 200 ms later on the
        // preview's own handler.
        view.boundPreview.postDelayed(new ShowPreviewRunnable(view), 200L);
    }

    public void cancelSearch() {
        // Reports the cancel click with source image_search, then closes the activity with
        // RESULT_CANCELED and no result data.
        JsonObject trackingData = JsonBuilder.create("source", "image_search");
        this.trackingManager.trackClick(trackingData, "cancel_button");
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
