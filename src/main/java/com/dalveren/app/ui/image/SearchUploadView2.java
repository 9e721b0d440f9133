/*
 * Adds view binding and startup to SearchUploadView. The constructor registers this view on its
 * own OnViewChangedNotifier. onFinishInflate inflates the upload layout once and fires that
 * notifier. onViewChanged then binds the views, attaches the presenter and starts URI resolution
 * in the background, with thumbnail loading back on the UI thread.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.sra.SraReporter;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import bolts.Task;

public final class SearchUploadView2 extends SearchUploadView implements HasViews, OnViewChangedListener {
    public boolean inflated;
    public final OnViewChangedNotifier notifier;

    public SearchUploadView2(Context context, String imageUri, boolean retryEnabled, String imageId, double ratio, boolean autoSearch, boolean isFromHint, String rnInfo) {
        super(context, imageUri, retryEnabled, imageId, ratio, autoSearch, isFromHint, rnInfo);
        this.inflated = false;
        this.notifier = new OnViewChangedNotifier();
        // The notifier is swapped in only around registration, so this listener lands on this
        // instance's notifier, and the earlier global notifier is restored for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.previewImage = (ImageView) hasViews.internalFindViewById(R.id.preview);
        this.progressText = (TextView) hasViews.internalFindViewById(R.id.progressTextView);
        ImageView imageView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.cancel_button);
        this.thumbnailImage = imageView;
        ImageView imageView2 = this.thumbnailImage;
        // A click on the thumbnail cancels the search; no listener is set if the layout lacks that
        // view.
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchUploadView2.this.cancelSearch();
                }
            });
        }
        this.helper.register(this.presenter);
        this.presenter.attachView(this);
        // ResolveContentUriTask may rewrite imageUri before ThumbnailLoadContinuation2 reads it,
        // and the continuation runs on the UI thread because it loads into the view.
        Task.callInBackground(new ResolveContentUriTask(this)).continueWith(new ThumbnailLoadContinuation2(this), Task.UI_THREAD_EXECUTOR);
        SraReporter.INSTANCE.reportLogic("SearchUploadView init", new HashMap<>());
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag keeps repeated onFinishInflate calls from inflating or binding twice.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.search_upload_layout, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
