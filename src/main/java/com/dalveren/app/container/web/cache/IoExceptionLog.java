/*
 * Supplies the detail text for an I/O failure, printing the IOException through its toString,
 * which includes its class and message.
 */
package com.dalveren.app.container.web.cache;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class IoExceptionLog implements Function0<String> {
    public final IOException exception;

    public IoExceptionLog(IOException exception) {
        this.exception = exception;
    }

    @Override
    public String invoke() {
        return "error=" + exception;
    }
}
