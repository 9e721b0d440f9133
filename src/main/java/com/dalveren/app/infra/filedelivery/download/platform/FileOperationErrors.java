/*
 * Reports a file operation of the download SDK that failed, by its code and message. The last
 * argument is a fresh check of what the operation was to bring about: when it holds after all
 * (another task made the directory meanwhile), nothing is thrown.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class FileOperationErrors {
    private FileOperationErrors() {
    }

    public static void report(String code, String message, boolean doneSince) {
        if (!doneSince) {
            throw new UncheckedIOException(code, new IOException(message));
        }
    }
}
