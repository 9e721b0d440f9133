/*
 * Finds the static create(Context, DownloadClient, DownloadOptions, DownloadEventSink) method on
 * AndroidFileDownloadSdkFactory and returns it as a reflective Method. A ClassNotFoundException
 * while loading the factory becomes an IllegalStateException that names the artifact the host app
 * must add. Any other throwable, such as NoSuchMethodException, is rethrown unchanged.
 */
package com.dalveren.app.infra.filedelivery.download;

import android.content.Context;

import com.dalveren.app.infra.filedelivery.download.api.DownloadClient;

import kotlin.jvm.functions.Function0;

public final class ReflectiveFactoryLookup implements Function0 {
    @Override
    public final Object invoke() {
        try {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // Reading the constant inside this try means a missing factory class fails here,
                // where it can be reported clearly, and not at getMethod.
                int noFlags = AndroidFileDownloadSdkFactory.NO_FLAGS;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("file-download implementation not found. Add com.dalveren.app.infra.filedelivery:file-download_combine to the host app (containers depend on file-download_api only).", e);
            }
            return AndroidFileDownloadSdkFactory.class.getMethod("create", Context.class, DownloadClient.class, FileDownloadSdk.DownloadOptions.class, FileDownloadSdk.DownloadEventSink.class);
        } catch (Throwable thrown) {
            // The outer catch takes every Throwable, so the IllegalStateException from the inner
            // catch also passes through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
