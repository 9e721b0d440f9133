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
        // Only a modules-only download switches to the initializing state. Other types keep their
        // progress display.
        if (dfActivity.downloadType == 0) {
            DynamicLoadingView cVar = dfActivity.loadingView;
            if (cVar != null) {
                cVar.getProgressStatusTextView().setText(cVar.getContext().getString(R.string.label_rn_initializing));
                // The bar is hidden while it switches to indeterminate and then shown again. The
                // percentage text stays hidden.
                cVar.getProgressBar().setVisibility(View.GONE);
                cVar.getProgressBar().setIndeterminate(true);
                cVar.getProgressBar().setVisibility(View.VISIBLE);
                cVar.getTvProgress().setVisibility(View.GONE);
            }
        }
    }
}
