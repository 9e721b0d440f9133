/*
 * Exposes an internal download handle through the SDK's own DownloadHandle type. close goes
 * straight to the wrapped handle, so both types close the same download.
 */
package com.dalveren.app.infra.filedelivery.download;

public final class CloseableWrapper implements FileDownloadSdk.DownloadHandle {
    public final com.dalveren.app.infra.filedelivery.download.api.DownloadHandle handle;

    public CloseableWrapper(com.dalveren.app.infra.filedelivery.download.api.DownloadHandle downloadHandle) {
        this.handle = downloadHandle;
    }

    @Override
    public void close() {
        this.handle.close();
    }
}
