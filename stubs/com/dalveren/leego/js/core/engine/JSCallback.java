/* Stand-in for the DRE engine (README.md, "Stand-ins"): a JavaScript function that native code calls back. */
package com.dalveren.leego.js.core.engine;

public interface JSCallback {
    Object call(Object... args);

    /** Native code is done with the function; the engine may free it. */
    default void release() {
    }
}
