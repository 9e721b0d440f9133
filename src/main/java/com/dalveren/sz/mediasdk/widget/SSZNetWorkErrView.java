package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalveren.tw.R;

/** "No network" with a tap to try again, which goes to its callback. */
public class SSZNetWorkErrView extends TextView {

    public interface RetryCallback {
        void onRetry();
    }

    public SSZNetWorkErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.media_sdk_toast_network_error);
    }

    public void setRetryCallback(RetryCallback callback) {
        setOnClickListener(v -> callback.onRetry());
    }
}
