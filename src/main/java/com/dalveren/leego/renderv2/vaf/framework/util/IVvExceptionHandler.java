/*
 * Callback to which VvLogger.eWithException hands each logged throwable, when one is set.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

public interface IVvExceptionHandler {
    void onException(Throwable throwable);
}
