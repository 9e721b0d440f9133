/*
 * Pushes a DfActivity's current download progress into its loading view and calls
 * onDownloadFinished once the download counts as complete. downloadType selects the source: 0 uses
 * moduleProgress, 1 uses bundleProgress, and 2 uses the average of both; other values do nothing.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.app.react.dynamic.DynamicLoadingView;

public final class ProgressUpdater implements Runnable {
    public final DfActivity activity;

    public ProgressUpdater(DfActivity dfActivity) {
        this.activity = dfActivity;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        int downloadType = dfActivity.downloadType;
        if (downloadType != 0) {
            if (downloadType != 1) {
                if (downloadType == 2) {
                    // Modules and bundles each count for half of the shown progress.
                    int combinedProgress = (dfActivity.moduleProgress + dfActivity.bundleProgress) / 2;
                    DynamicLoadingView loadingView = dfActivity.loadingView;
                    if (loadingView != null) {
                        loadingView.setProgress(combinedProgress, true);
                    }
                    // Integer division rounds down, so progress values of 100 and 99 give 199 / 2
                    // = 99, and completion waits for both to reach 100 as long as neither exceeds
                    // 100. moduleStatus must also be 5.
                    if (combinedProgress == 100) {
                        if (dfActivity.moduleStatus == 5) {
                            dfActivity.onDownloadFinished();
                        }
                    }
                }
            } else {
                DynamicLoadingView loadingView = dfActivity.loadingView;
                if (loadingView != null) {
                    loadingView.setProgress(dfActivity.bundleProgress, false);
                }
                // Bundle-only downloads finish at 100 with no moduleStatus check, unlike types 0
                // and 2.
                if (dfActivity.bundleProgress == 100) {
                    dfActivity.onDownloadFinished();
                }
            }
        } else {
            DynamicLoadingView loadingView = dfActivity.loadingView;
            if (loadingView != null) {
                loadingView.setProgress(dfActivity.moduleProgress, true);
            }
            // The finish check does not depend on loadingView, so onDownloadFinished can fire even
            // when no loading view was built.
            if (dfActivity.moduleProgress == 100) {
                if (dfActivity.moduleStatus == 5) {
                    dfActivity.onDownloadFinished();
                }
            }
        }
    }
}
