package com.ixbevo.basesdk.util

/** The version of this build of the SDK. */
object SdkVersion {

    private const val VERSION = "1.0.0"

    @JvmStatic
    fun getVersion(): String = VERSION
}
