/* Stand-in for the DRE engine (README.md, "Stand-ins"): a JavaScript function that native code calls back. */
package com.dalveren.leego.js.core.engine;

public interface JSCallback {
    Object call(Object... args);
}
