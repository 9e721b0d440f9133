/*
 * Supplies the detail text for a download that threw before being enqueued, printing the exception
 * through its toString.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class DownloadExceptionLog implements Function0<String> {
    public final Exception exception;

    public DownloadExceptionLog(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String invoke() {
        return "error=" + exception;
    }
}
