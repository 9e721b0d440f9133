/*
 * Stand-in for the DRE engine (README.md, "Stand-ins"): the binding to the engine's native
 * JavaScript runtime, which can't be had. It is declared only; the engine holds no JavaScript
 * context, so no call reaches it.
 */
package com.dalveren.leego.js.core.engine.jsc.jni;

public final class JavaScriptRuntime {
    private JavaScriptRuntime() {
    }

    /** Forces a garbage collection in the runtime of the context that identify names. */
    public static native void forceGc(long identify);
}
