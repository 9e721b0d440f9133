package com.dalveren.sz.luckyvideo.common.utils

import android.os.Build

object DeviceUtils {
    /** A device that runs no 64-bit code. */
    @JvmStatic
    fun is32BitDevice(): Boolean = Build.SUPPORTED_64_BIT_ABIS.isEmpty()
}
