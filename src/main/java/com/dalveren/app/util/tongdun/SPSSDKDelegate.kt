package com.dalveren.app.util.tongdun

import android.content.Context

/**
 * Stand-in for the security SDK's device fingerprint service, which can't be had here: it gives no
 * fingerprint, so requests go out without one.
 */
object SPSSDKDelegate {
    fun getDeviceFingerPrint(context: Context?): String? = null
}
