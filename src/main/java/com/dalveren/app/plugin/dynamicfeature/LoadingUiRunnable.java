/*
 * Puts a loading screen on a DfActivity according to its loadingUi field. A value of 1 shows a
 * reusable DynamicLoadingView whose cancel path goes through CancelDownloadListener. A value of 2
 * shows a plain centered progress view. Any other value leaves the current content untouched.
 */
package com.dalveren.app.plugin.dynamicfeature;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.dalveren.app.react.dynamic.DynamicLoadingView;
import com.dalveren.app.react.dynamic.DynamicLoadingView_;
import com.dalveren.app.ui.common.LoadingViewBuilder;
import com.dalveren.tw.R;

public final class LoadingUiRunnable implements Runnable {
    public final DfActivity activity;

    public LoadingUiRunnable(DfActivity dfActivity) {
        this.activity = dfActivity;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        int loadingUi = dfActivity.loadingUi;
        if (loadingUi == 1) {
            // The loading view is built and configured once per activity and stored on it; later
            // runs reuse it and go straight to the cancel-button update.
            if (dfActivity.loadingView == null) {
                DynamicLoadingView_ loadingView = new DynamicLoadingView_(dfActivity, new CancelDownloadListener(dfActivity));
                loadingView.onFinishInflate();
                dfActivity.loadingView = loadingView;
                dfActivity.setupLoadingView();
                DynamicLoadingView currentView = dfActivity.loadingView;
                if (currentView != null) {
                    currentView.setShowHeader(false);
                }
                View view = dfActivity.loadingView;
                if (view != null) {
                    view.setBackgroundColor(ContextCompat.getColor(dfActivity, R.color.background));
                }
            }
            DynamicLoadingView loadingView = dfActivity.loadingView;
            // Cancel visibility is reapplied on every run, so a change to hideCancelButton, for
            // example from a new intent via setIntent, takes effect the next time this runs.
            View cancelButton = loadingView != null ? loadingView.getCancelButton() : null;
            if (cancelButton != null) {
                cancelButton.setVisibility(dfActivity.hideCancelButton ? View.GONE : View.VISIBLE);
            }
            dfActivity.setContentView(dfActivity.loadingView);
        } else if (loadingUi == 2) {
            View progressView = new LoadingViewBuilder().build(dfActivity);
            // The progress view is a square with ScreenDimens.LOADING_SIZE on each side, centered
            // in a white frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenDimens.LOADING_SIZE, ScreenDimens.LOADING_SIZE);
            // This branch builds a new frame on every run.
            layoutParams.gravity = Gravity.CENTER;
            FrameLayout frameLayout = new FrameLayout(dfActivity);
            frameLayout.setBackgroundColor(ContextCompat.getColor(dfActivity, R.color.white));
            frameLayout.addView(progressView, layoutParams);
            dfActivity.setContentView(frameLayout);
        }
    }
}
