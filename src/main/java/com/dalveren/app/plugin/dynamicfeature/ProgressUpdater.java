package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.app.react.dynamic.DynamicLoadingView;

/**
 * downloadType 0 tracks modules only, 1 tracks bundles only, and 2 tracks both. Any other value
 * updates nothing.
 */
public final class ProgressUpdater implements Runnable {
    public final DfActivity activity;

    public ProgressUpdater(DfActivity dfActivity) {
        this.activity = dfActivity;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        int i = dfActivity.downloadType;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Modules and bundles each count for half of the shown progress.
                    int i2 = (dfActivity.moduleProgress + dfActivity.bundleProgress) / 2;
                    DynamicLoadingView cVar = dfActivity.loadingView;
                    if (cVar != null) {
                        cVar.setProgress(i2, true);
                    }
                    // Whenever modules are involved, finishing also needs moduleStatus 5. A
                    // bundles-only download finishes on progress alone.
                    if (i2 == 100) {
                        if (dfActivity.moduleStatus == 5) {
                            dfActivity.onDownloadFinished();
                        }
                    }
                }
            } else {
                DynamicLoadingView cVar2 = dfActivity.loadingView;
                if (cVar2 != null) {
                    cVar2.setProgress(dfActivity.bundleProgress, false);
                }
                if (dfActivity.bundleProgress == 100) {
                    dfActivity.onDownloadFinished();
                }
            }
        } else {
            DynamicLoadingView cVar3 = dfActivity.loadingView;
            if (cVar3 != null) {
                cVar3.setProgress(dfActivity.moduleProgress, true);
            }
            if (dfActivity.moduleProgress == 100) {
                if (dfActivity.moduleStatus == 5) {
                    dfActivity.onDownloadFinished();
                }
            }
        }
    }
}
