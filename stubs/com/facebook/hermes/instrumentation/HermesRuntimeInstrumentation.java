// Stand-in for Hermes' runtime instrumentation, which no registry serves as a JVM library: the called members only.
package com.facebook.hermes.instrumentation;

/**
 * Hooks into a Hermes JavaScript runtime by its native handle. No Hermes runtime runs under the
 * React Native stand-in (it has no JavaScript engine), so a forced collection finds no heap to
 * collect.
 */
public final class HermesRuntimeInstrumentation {

    private HermesRuntimeInstrumentation() {
    }

    /** Forces a garbage collection of the runtime that the handle names. */
    public static void forceHermesGC(long runtimeHandle) {
    }
}
