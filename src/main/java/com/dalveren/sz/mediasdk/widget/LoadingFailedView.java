package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalveren.tw.R;

/** "Loading failed" with a tap to try again, which goes to its callback. */
public class LoadingFailedView extends TextView {

    public interface LoadingFailedCallback {
        void onRetry();
    }

    public LoadingFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.media_sdk_loading_failed);
    }

    public void setLoadingFailedCallback(LoadingFailedCallback callback) {
        setOnClickListener(v -> callback.onRetry());
    }
}
