/*
 * The application that the monitoring SDK runs in, set when the SDK starts, and the build flags
 * its modules read.
 */
package com.dalveren.luban.common.utils.context

import android.content.Context
import com.dalveren.app.infra.BuildConfig2

object AppContext {
    @Volatile
    @JvmField
    var context: Context? = null

    /** Whether this is a debug build, where a wrongly started module is an error. */
    @JvmField
    val isDebug: Boolean = BuildConfig2.DEBUG

    val isDebugBuild: Boolean
        get() = isDebug

    @JvmField
    val DEBUG: Boolean = isDebug

    /** Whether reports go to the live collector (true) or the staging one; null leaves it to the build. */
    @Volatile
    @JvmField
    var testEnvFlag: Boolean? = null

    /** Whether this is a release build. */
    val isRelease: Boolean?
        get() = !isDebug
}
