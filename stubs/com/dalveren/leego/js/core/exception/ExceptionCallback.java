/* Stand-in for the DRE engine: hears the exceptions of a namespace's DRE pages. */
package com.dalveren.leego.js.core.exception;

public interface ExceptionCallback {
    void onException(Exception exception);
}
