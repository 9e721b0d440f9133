package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;

import com.dalveren.app.react.ReactBundleDownloader;
import com.dalveren.tw.R;

/** Inflates DynamicLoadingView's layout once and binds its views; cancel cancels the download. */
public final class DynamicLoadingView_ extends DynamicLoadingView {
    private boolean alreadyInflated_;

    public DynamicLoadingView_(Context context, ReactBundleDownloader.ReactDownloadListener downloadListener) {
        super(context, downloadListener);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), R.layout.dynamic_loading_view, this);
            header = findViewById(R.id.dynamic_loading_header);
            progressStatusTextView = findViewById(R.id.dynamic_loading_status);
            progressBar = findViewById(R.id.dynamic_loading_progress);
            tvProgress = findViewById(R.id.dynamic_loading_percent);
            cancelButton = findViewById(R.id.dynamic_loading_cancel);
            cancelButton.setOnClickListener(v -> downloadListener.cancelDownload());
        }
        super.onFinishInflate();
    }
}
