/*
 * Stand-in for the DRE engine (README.md, "Stand-ins"): a JavaScript context that the engine runs
 * its pages in, named to the native runtime by its identify. This engine runs no JavaScript, so it
 * holds no context.
 */
package com.dalveren.leego.js.core.engine.jsc;

public final class JSContext {
    private final long identify;

    public JSContext(long identify) {
        this.identify = identify;
    }

    public long getIdentify() {
        return identify;
    }
}
