package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/** A page that places its top views below the notch. */
public interface NotchCallback {
    void onNotchResult(NotchScreenInfo notchInfo);
}
