/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): told when an effect of the live video is applied or removed. */
package com.dalveren.sz.mediasdk.live.pub.callback;

/** Told when an effect of the live video is applied (status 1) or removed/failed (any other status). */
public interface EffectStatusCallback {
    void onEffectStatusChanged(String effectId, int status);
}
