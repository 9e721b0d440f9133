/*
 * Hands each upload result JSON object, unchanged, to the wrapped PromiseWrapper's resolve method.
 * The same wrapper receives every result this adapter is given.
 */
package com.dalveren.sz.library.mediabridge.bridge.react;

import com.google.gson.JsonObject;
import com.dalveren.sz.library.mediabridge.upload.UploadListener;

/**
 * Forwards upload results to the wrapped JS promise.
 */
public final class ProgressListenerAdapter implements UploadListener {

    public final PromiseWrapper promiseWrapper;

    public ProgressListenerAdapter(PromiseWrapper promiseWrapper) {
        this.promiseWrapper = promiseWrapper;
    }

    @Override
    public void onUploadResult(JsonObject result) {
        promiseWrapper.resolve(result);
    }
}
