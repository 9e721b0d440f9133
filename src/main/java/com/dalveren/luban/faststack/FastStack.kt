/*
 * Reads a Java thread's stack from native code without suspending the thread, through the native
 * library "faststack". Where the library can't be loaded, initIfNeed says so and the reads give no
 * frames, so callers take Thread.getStackTrace instead.
 */
package com.dalveren.luban.faststack

import android.content.Context

object FastStack {
    @Volatile
    private var loaded = false

    @JvmStatic
    private external fun nFastJavaStacktrace(thread: Thread, artThreadId: Long): LongArray?

    @JvmStatic
    private external fun nDumpMethod(withLine: Boolean, methods: LongArray): Array<String>?

    /** Loads the native library once; false when it can't be had. */
    @Synchronized
    fun initIfNeed(context: Context): Boolean {
        if (!loaded) {
            loaded = runCatching { System.loadLibrary("faststack") }.isSuccess
        }
        return loaded
    }

    /** The method pointers of the thread's stack, top first; empty without the library. */
    fun fastJavaStacktrace3(thread: Thread, artThreadId: Long): LongArray =
        if (loaded) nFastJavaStacktrace(thread, artThreadId) ?: LongArray(0) else LongArray(0)

    /** Adds the names of the methods to [out]. */
    fun dumpMethod(withLine: Boolean, methods: LongArray, out: MutableList<String>) {
        if (loaded && methods.isNotEmpty()) nDumpMethod(withLine, methods)?.let { out.addAll(it) }
    }
}
