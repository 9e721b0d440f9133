package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.app.react.ReactBundleDownloader;

/**
 * The loading screen of a page that waits for its modules or bundles: a header, a status line, a
 * progress bar with its percentage, and a cancel button that cancels the download.
 * DynamicLoadingView_ binds the views of its layout.
 */
public class DynamicLoadingView extends LinearLayout {
    public final ReactBundleDownloader.ReactDownloadListener downloadListener;
    public View header;
    public TextView progressStatusTextView;
    public ProgressBar progressBar;
    public TextView tvProgress;
    public View cancelButton;

    public DynamicLoadingView(Context context, ReactBundleDownloader.ReactDownloadListener downloadListener) {
        super(context);
        this.downloadListener = downloadListener;
        setOrientation(VERTICAL);
    }

    public TextView getProgressStatusTextView() {
        return progressStatusTextView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTvProgress() {
        return tvProgress;
    }

    public View getCancelButton() {
        return cancelButton;
    }

    public void setShowHeader(boolean show) {
        header.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the progress in percent; the percentage text only where showPercent is set. */
    public void setProgress(int progress, boolean showPercent) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
        tvProgress.setVisibility(showPercent ? VISIBLE : GONE);
    }
}
