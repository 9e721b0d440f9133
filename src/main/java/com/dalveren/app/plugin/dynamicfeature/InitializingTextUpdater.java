/*
 * Switches a DfActivity's loading view to an initializing state: the status text comes from
 * label_rn_initializing, the progress bar becomes indeterminate, and the percentage view is
 * hidden.
 */
package com.dalveren.app.plugin.dynamicfeature;

import android.view.View;

import com.dalveren.app.react.dynamic.DynamicLoadingView;
import com.dalveren.tw.R;

public final class InitializingTextUpdater implements Runnable {
    public final DfActivity activity;

    public InitializingTextUpdater(DfActivity dfActivity) {
        this.activity = dfActivity;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        // Only downloadType 0, the type that CancelDownloadListener treats as modules only, with a
        // loadingView already built changes anything; for other types the view is left alone.
        if (dfActivity.downloadType == 0) {
            DynamicLoadingView loadingView = dfActivity.loadingView;
            if (loadingView != null) {
                loadingView.getProgressStatusTextView().setText(loadingView.getContext().getString(R.string.label_rn_initializing));
                loadingView.getProgressBar().setVisibility(View.GONE);
                loadingView.getProgressBar().setIndeterminate(true);
                loadingView.getProgressBar().setVisibility(View.VISIBLE);
                loadingView.getTvProgress().setVisibility(View.GONE);
            }
        }
    }
}
