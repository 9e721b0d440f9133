/*
 * Stand-in for the DRE engine (README.md, "Stand-ins"): a JavaScript function that a page hands to
 * native code to be called back.
 */
package com.dalveren.leego.js.core.engine.jsc;

public interface JSCCallback {
    Object call(Object... args);
}
