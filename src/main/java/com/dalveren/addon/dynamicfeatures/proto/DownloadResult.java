package com.dalveren.addon.dynamicfeatures.proto;

/**
 * One status of a download. For modules, status takes the split install session's values (4
 * installing, 5 installed, 7 cancelled); progress is in percent.
 */
public final class DownloadResult {
    public static final int STATUS_INSTALLING = 4;
    public static final int STATUS_INSTALLED = 5;
    public static final int STATUS_CANCELED = 7;

    /** Whether this is the status of React bundles rather than of modules. */
    public final boolean bundles;
    public final int status;
    public final int progress;

    public DownloadResult(boolean bundles, int status, int progress) {
        this.bundles = bundles;
        this.status = status;
        this.progress = progress;
    }
}
