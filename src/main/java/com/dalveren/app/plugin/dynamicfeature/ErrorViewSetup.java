/*
 * Shows an error screen on a DfActivity. On the first run it builds a single DynamicErrorView and
 * stores it in the activity's errorView field. Every run then makes that view the content and
 * applies this runnable's icon, title, message and callback. Because the view is reused, a later
 * ErrorViewSetup overwrites the values an earlier one set, including the callback.
 */
package com.dalveren.app.plugin.dynamicfeature;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.app.react.dynamic.DynamicErrorView;
import com.dalveren.app.react.dynamic.DynamicErrorView_;
import com.dalveren.tw.R;

public final class ErrorViewSetup implements Runnable {
    public final DfActivity activity;

    public final DynamicErrorView.RnBundleCallback callback;

    /**
     * Passed unchanged to setErrorIcon, setErrorTitle and setErrorMessage on each run.
     */
    public final int errorIcon;
    public final int errorTitle;

    public final int errorMessage;

    public ErrorViewSetup(DfActivity dfActivity, DynamicErrorView.RnBundleCallback bundleCallback, int errorIcon, int errorTitle, int errorMessage) {
        this.activity = dfActivity;
        this.callback = bundleCallback;
        this.errorIcon = errorIcon;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        DynamicErrorView.RnBundleCallback reactDownloadListener = this.callback;
        if (dfActivity.errorView == null) {
            DynamicErrorView_ errorView = new DynamicErrorView_(dfActivity);
            // Android calls onFinishInflate only for views inflated from XML, so a view created
            // with new has it called by hand before use.
            errorView.onFinishInflate();
            dfActivity.errorView = errorView;
            errorView.setShowHeader(false);
            View view = dfActivity.errorView;
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(dfActivity, R.color.background));
            }
            DynamicErrorView currentView = dfActivity.errorView;
            if (currentView != null) {
                currentView.setCallback(reactDownloadListener);
            }
        }
        // Runs on every call, even when the view is already shown, so the error screen replaces
        // whatever content the activity had.
        dfActivity.setContentView(dfActivity.errorView);
        DynamicErrorView errorViewForIcon = dfActivity.errorView;
        if (errorViewForIcon != null) {
            errorViewForIcon.setErrorIcon(this.errorIcon);
        }
        DynamicErrorView errorViewForTitle = dfActivity.errorView;
        if (errorViewForTitle != null) {
            errorViewForTitle.setErrorTitle(this.errorTitle);
        }
        DynamicErrorView errorViewForMessage = dfActivity.errorView;
        if (errorViewForMessage != null) {
            errorViewForMessage.setErrorMessage(this.errorMessage);
        }
        DynamicErrorView errorViewForCallback = dfActivity.errorView;
        if (errorViewForCallback != null) {
            errorViewForCallback.setCallback(reactDownloadListener);
        }
    }
}
