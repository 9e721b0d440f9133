package com.dalveren.app.ui.image;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.sra.SraReporter;
import com.dalveren.app.ui.image.bound.BoundPreview;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import bolts.Task;

/**
 * Generated subclass of SearchPreviewView2 that inflates search_preview_layout into itself and
 * binds the child views once the layout exists.
 */
public final class SearchPreviewView extends SearchPreviewView2 implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public SearchPreviewView(Context context, String imageUri, boolean autoUpload, boolean fromEdit, Rect crop, String imageId, double ratio, boolean isEditPreviewOn, boolean isFromHint) {
        super(context, imageUri, autoUpload, fromEdit, crop, imageId, ratio, isEditPreviewOn, isFromHint);
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registration goes to whichever notifier is current, so this call must stay between the
        // two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag means the layout is inflated and the views bound at most once. A second pass
        // would add another copy of the layout's children. The super call runs on every pass.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            View.inflate(getContext(), R.layout.search_preview_layout, this);
            // This calls onViewChanged on this view, which fills the view fields from the freshly
            // inflated layout.
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
                    SearchPreviewView2 previewView = SearchPreviewView.this;
                    // Confirm does nothing, and is not tracked, until an image id is set.
                    if (!TextUtils.isEmpty(previewView.imageId)) {
                        // The confirm task runs off the UI thread. Its continuation runs on the UI
                        // thread so it can touch views.
                        Task.d(new ConfirmPreviewTask(previewView)).continueWith(new ConfirmPreviewContinuation(previewView), Task.UI_THREAD_EXECUTOR);
                        JsonObject jsonObject = new JsonObject();
                        if (previewView.fromEdit) {
                            jsonObject.addProperty("source", "edit_image");
                        } else {
                            jsonObject.addProperty("source", "image_search");
                        }
                        jsonObject.addProperty("is_adjusted", previewView.boundPreview.adjusted);
                        previewView.tracker.trackClick(jsonObject, "confirm_button");
                    }
                }
            });
        }
        ImageView imageView3 = this.loadingIcon;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPreviewView.this.closePreview();
                }
            });
        }
        ImageView imageView4 = this.errorIcon;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchPreviewView.this.closePreview();
                }
            });
        }
        // The presenter is registered and attached before the media load below starts. Keep this
        // order.
        this.activity.registerPresenter(this.presenter);
        this.presenter.attachView(this);
        this.boundPreview.setOnBoundBoxChangedCallback(new ImageViewerBinder(this));
        // Media loads in the background, and the thumbnail continuation runs on the UI thread.
        Task.d(new LoadMediaCallable(this)).continueWith(new ThumbnailLoadContinuation(this), Task.UI_THREAD_EXECUTOR);
        SraReporter.INSTANCE.reportLogic("SearchPreviewView init", new HashMap<>());
    }
}
