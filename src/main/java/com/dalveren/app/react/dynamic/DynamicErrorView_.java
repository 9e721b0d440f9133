package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;

import com.dalveren.tw.R;

/** Inflates DynamicErrorView's layout once and binds its views; retry calls the callback. */
public final class DynamicErrorView_ extends DynamicErrorView {
    private boolean alreadyInflated_;

    public DynamicErrorView_(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), R.layout.dynamic_error_view, this);
            header = findViewById(R.id.dynamic_error_header);
            errorIcon = findViewById(R.id.dynamic_error_icon);
            errorTitle = findViewById(R.id.dynamic_error_title);
            errorMessage = findViewById(R.id.dynamic_error_message);
            retryButton = findViewById(R.id.dynamic_error_retry);
            retryButton.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onAction();
                }
            });
        }
        super.onFinishInflate();
    }
}
