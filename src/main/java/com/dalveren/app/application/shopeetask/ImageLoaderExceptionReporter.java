/*
 * Image loader reporting handler that forwards only a sample of exceptions to the APM reporter.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.core.imageloader.ImageLoaderReportingHandler;

public final class ImageLoaderExceptionReporter implements ImageLoaderReportingHandler {

    @Override
    public final void reportException(Throwable e) {
        // An exception is reported only when the wall-clock milliseconds are an exact multiple of
        // 50000. For example, a reading of 100000 is reported and 100001 is dropped.
        if ((System.currentTimeMillis() % 50000L) != 0L) {
            return;
        }
        ApmReporter.getInstance().report(e);
    }
}
