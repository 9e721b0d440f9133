/*
 * Runnable that starts the activity's download, passing a fresh DfActivity.DownloadCallback bound
 * to that same activity on each run.
 */
package com.dalveren.app.plugin.dynamicfeature;

public final class DownloadStarter implements Runnable {
    public final DfActivity activity;

    public DownloadStarter(DfActivity dfActivity) {
        this.activity = dfActivity;
    }

    @Override
    public final void run() {
        DfActivity dfActivity = this.activity;
        dfActivity.startDownload(new DfActivity.DownloadCallback(dfActivity));
    }
}
