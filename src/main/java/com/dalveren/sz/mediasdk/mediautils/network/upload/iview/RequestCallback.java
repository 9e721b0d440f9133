package com.dalveren.sz.mediasdk.mediautils.network.upload.iview;

/** Told how a request of the media SDK goes: it starts, then fails with a code or succeeds with its answer. */
public interface RequestCallback {
    void onLoadStart();

    void onError(int code, String errMsg);

    void onSuccess(Object response);
}
