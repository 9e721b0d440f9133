/*
 * The monitoring SDK's log. Info, warning and error lines always go to Android's log; debug lines
 * only when debug logging is on, which it is in debug builds. The callers check the switch under
 * the names they were written with (enabled, debugEnabled, isDebug, isLoggable; silent is its
 * opposite) before they build a debug line.
 */
package com.dalveren.luban.base.logger

import android.util.Log
import com.dalveren.app.infra.BuildConfig2

object LLog {
    @JvmField
    val enabled: Boolean = BuildConfig2.DEBUG

    @JvmField
    val silent: Boolean = !enabled

    @JvmField
    val instance: LLog = this

    @JvmField
    val debugEnabled: Boolean = enabled
    val isDebug: Boolean
        get() = enabled
    val isDebugEnabled: Boolean
        get() = enabled
    val isLoggable: Boolean
        get() = enabled

    fun d(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun info(tag: String, msg: String) = i(tag, msg)

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun warn(tag: String, t: Throwable, msg: String) {
        Log.w(tag, msg, t)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun e(tag: String, t: Throwable) {
        Log.e(tag, t.toString(), t)
    }

    fun error(tag: String, msg: String) = e(tag, msg)

    fun error(tag: String, t: Throwable) = e(tag, t)

    fun error(tag: String, t: Throwable, msg: String) {
        Log.e(tag, msg, t)
    }

    /** A debug line that carries a JSON document after its message. */
    fun logJson(tag: String, json: String, msg: String) {
        d(tag, "$msg $json")
    }
}
