/*
 * Supplies the detail text for a failed request, printing the exception through its toString as
 * error=….
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class RequestExceptionLog implements Function0<String> {
    public final Exception exception;

    public RequestExceptionLog(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String invoke() {
        return "error=" + exception;
    }
}
