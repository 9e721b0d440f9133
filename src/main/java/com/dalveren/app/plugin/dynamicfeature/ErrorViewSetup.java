package com.dalveren.app.plugin.dynamicfeature;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.app.react.dynamic.DynamicErrorView;
import com.dalveren.app.react.dynamic.DynamicErrorView_;
import com.dalveren.tw.R;

/**
 * Shows the activity's error view with the given icon, title and message resource ids.
 */
public final class ErrorViewSetup implements Runnable {
    public final DfActivity activity;

    public final DynamicErrorView.RnBundleCallback callback;

    public final int errorIcon;
    public final int errorTitle;

    public final int errorMessage;

    /**
     * The three ints are icon, title and message, in that order. Since all three are ints, a
     * swapped order still compiles.
     */
    public ErrorViewSetup(DfActivity dfActivity, DynamicErrorView.RnBundleCallback bundleCallback, int i, int i2, int i3) {
        this.activity = dfActivity;
        this.callback = bundleCallback;
        this.errorIcon = i;
        this.errorTitle = i2;
        this.errorMessage = i3;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        DynamicErrorView.RnBundleCallback reactDownloadListener = this.callback;
        // The error view is created once per activity and reused. Its hidden header and background
        // are applied only when it is created.
        if (dfActivity.errorView == null) {
            DynamicErrorView_ errorView = new DynamicErrorView_(dfActivity);
            errorView.onFinishInflate();
            dfActivity.errorView = errorView;
            errorView.setShowHeader(false);
            View view = dfActivity.errorView;
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(dfActivity, R.color.background));
            }
            DynamicErrorView aVar = dfActivity.errorView;
            if (aVar != null) {
                aVar.setCallback(reactDownloadListener);
            }
        }
        dfActivity.setContentView(dfActivity.errorView);
        DynamicErrorView aVar2 = dfActivity.errorView;
        if (aVar2 != null) {
            aVar2.setErrorIcon(this.errorIcon);
        }
        DynamicErrorView aVar3 = dfActivity.errorView;
        if (aVar3 != null) {
            aVar3.setErrorTitle(this.errorTitle);
        }
        DynamicErrorView aVar4 = dfActivity.errorView;
        if (aVar4 != null) {
            aVar4.setErrorMessage(this.errorMessage);
        }
        DynamicErrorView aVar5 = dfActivity.errorView;
        if (aVar5 != null) {
            // The callback is set again on every run, so the callback from the latest run replaces
            // the one set at creation.
            aVar5.setCallback(reactDownloadListener);
        }
    }
}
