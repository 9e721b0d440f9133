/*
 * Callable that reports whether a raw path exists, as a Boolean. Unlike the other helpers here, it
 * uses the string directly, without a resolver.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileExistenceChecker implements Callable {
    public final String path;

    public FileExistenceChecker(String str) {
        this.path = str;
    }

    @Override
    public final Object call() {
        return Boolean.valueOf(new File(this.path).exists());
    }
}
