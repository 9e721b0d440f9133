package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The error screen of a page whose modules or bundles could not be had: a header, an icon, a title,
 * a message and a retry button that calls the callback. DynamicErrorView_ binds its views.
 */
public class DynamicErrorView extends LinearLayout {
    public View header;
    public ImageView errorIcon;
    public TextView errorTitle;
    public TextView errorMessage;
    public View retryButton;
    public RnBundleCallback callback;

    public DynamicErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setShowHeader(boolean show) {
        header.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCallback(RnBundleCallback callback) {
        this.callback = callback;
    }

    public void setErrorIcon(int drawableId) {
        errorIcon.setImageResource(drawableId);
    }

    public void setErrorTitle(int stringId) {
        errorTitle.setText(stringId);
    }

    public void setErrorMessage(int stringId) {
        errorMessage.setText(stringId);
    }

    /** What the retry button calls: the error page's action, loading again. */
    public interface RnBundleCallback {
        void onAction();
    }
}
