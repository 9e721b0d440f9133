/*
 * Immutable set of probe parameters handed to native code: cycle count, maximum TTL, probe
 * interval and probe timeout. Each getter is marked CalledByNative, so native code reads the
 * values through them and their names and signatures must stay stable. No values are validated;
 * they are stored exactly as passed in.
 */
package com.dalveren.sszrtc.mtr;

import org.webrtc.CalledByNative;

public final class MTRConfig {

    private final int mCycles;
    private final int mMaxTTL;
    private final float mProbeIntervalSec;
    private final float mProbeTimeoutSec;

    public MTRConfig(int mCycles, int mMaxTTL, float mProbeIntervalSec, float mProbeTimeoutSec) {
        this.mCycles = mCycles;
        this.mMaxTTL = mMaxTTL;
        this.mProbeIntervalSec = mProbeIntervalSec;
        this.mProbeTimeoutSec = mProbeTimeoutSec;
    }

    @CalledByNative
    public int getCycles() {
        return this.mCycles;
    }

    @CalledByNative
    public int getMaxTTL() {
        return this.mMaxTTL;
    }

    @CalledByNative
    public float getProbeIntervalSec() {
        return this.mProbeIntervalSec;
    }

    @CalledByNative
    public float getProbeTimeoutSec() {
        return this.mProbeTimeoutSec;
    }

    @Override
    public String toString() {
        // For new MTRConfig(3, 30, 1.0f, 2.0f) the text begins "MTRConfig{mCycles=3, mMaxTTL=30,
        // mProbeIntervalSec=1.0, mProbeTimeoutSec=" before the helper finishes it.
        StringBuilder sb = new StringBuilder("MTRConfig{mCycles=");
        sb.append(this.mCycles);
        sb.append(", mMaxTTL=");
        sb.append(this.mMaxTTL);
        sb.append(", mProbeIntervalSec=");
        sb.append(this.mProbeIntervalSec);
        sb.append(", mProbeTimeoutSec=");
        // The last float and the closing brace are appended by FloatToStringEnd.endWith, which
        // also returns the finished string.
        return FloatToStringEnd.endWith(sb, this.mProbeTimeoutSec, '}');
    }

}
