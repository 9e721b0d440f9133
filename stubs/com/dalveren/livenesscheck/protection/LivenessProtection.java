/*
 * Stand-in for the maker's liveness protection SDK, which can't be had: it signs the recorded
 * media natively. See README.md, "Stand-ins".
 */
package com.dalveren.livenesscheck.protection;

/** Signs a recording of the liveness check; here no signature can be made. */
public final class LivenessProtection {

    private LivenessProtection() {
    }

    /** The media with its signature; without the SDK, the media as given, unsigned. */
    public static byte[] signMedia(byte[] media) {
        return media;
    }
}
