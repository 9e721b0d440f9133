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

    /**
     * Whether reports go to the live collector (true) or the test one (false); null leaves it to
     * the build. The modules read it under the names forceTestEnv and testEnvOverride too.
     */
    @Volatile
    @JvmField
    var testEnvFlag: Boolean? = null

    val forceTestEnv: Boolean?
        get() = testEnvFlag

    val testEnvOverride: Boolean?
        get() = testEnvFlag

    /** Whether reports go to the test collector when nothing overrides it: in debug builds. */
    val isDefaultTestEnv: Boolean
        get() = isDebug

    val defaultTestEnv: Boolean
        get() = isDebug

    /** Tells whether the app is connected to its UAT servers; none is handed in here. */
    interface ConnectEnvProvider {
        val isConnectionUAT: Boolean
    }

    @Volatile
    @JvmField
    var connectEnvProvider: ConnectEnvProvider? = null

    /** Whether this is a release build. */
    val isRelease: Boolean?
        get() = !isDebug
}
