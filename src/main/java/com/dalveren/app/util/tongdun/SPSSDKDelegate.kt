package com.dalveren.app.util.tongdun

import android.content.Context
import com.dalveren.shpssdk.SHPSSDK

/** The app's way to the security SDK (com.dalveren.shpssdk) for the device fingerprint. */
object SPSSDKDelegate {
    /** The SDK's security data for this device, or null when it has none. */
    fun getDeviceFingerPrint(context: Context?): String? =
        context?.let { SHPSSDK.getInstance().getSHPSECData(it, "", false) }
}
