package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback;

/**
 * The music library's categories as loaded, on the main thread. Categories come only from a job's
 * music library provider, which answers no callback of the list, and the media SDK keeps no jobs
 * here (README.md, "Stand-ins"): nothing ever loads them, so nothing is shown of them.
 */
final class CategoryLoadSuccessRunnable implements Runnable {
    private final RequestCallback callback;
    private final Object response;

    CategoryLoadSuccessRunnable(RequestCallback callback, Object response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
    }
}
