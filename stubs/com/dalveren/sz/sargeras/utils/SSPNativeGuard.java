/* Stand-in for the camera and editor engine (README.md, "Stand-ins"): the guard of its native library, which is not here, so it is never loaded and the editor's native calls are not made. */
package com.dalveren.sz.sargeras.utils;

public final class SSPNativeGuard {

    private SSPNativeGuard() {
    }

    /** Whether the editor's native library is loaded. */
    public static boolean isLoaded() {
        return false;
    }
}
