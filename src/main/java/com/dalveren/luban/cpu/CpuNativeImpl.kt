/*
 * Kotlin bridge to a native library named "cpu" that reads per-thread and per-process CPU
 * statistics, maps Java Thread objects to kernel thread ids and collects stack traces. The library
 * is loaded in the object's init block, so it loads on first access to the object and before any
 * external call can run. Each external function has a public wrapper that passes
 * Build.VERSION.SDK_INT where the native side takes it. Each wrapper also catches every Throwable,
 * including link errors, and returns a fixed value: an empty map, a ThreadStat filled with -1
 * fields, -1, 0L, false or null.
 */
package com.dalveren.luban.cpu

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.Keep
import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.cpu.data.ThreadStat

@Keep
internal object CpuNativeImpl {

    val TAG = "power-monitor"

    @JvmStatic
    external fun nReadAllThreadStats(): HashMap<Int, ThreadStat>

    @JvmStatic
    external fun nReadProcessCpuStats(pid: Int): ThreadStat?

    @JvmStatic
    external fun nGetTidFromThread(thread: Thread, sdk: Int, autoConversion: Boolean): Int

    @JvmStatic
    external fun nGetTidsFromThreads(
        threads: Array<out Thread?>?,
        sdk: Int,
        autoConversion: Boolean
    ): IntArray?

    @JvmStatic
    external fun nGetArtThreadId(thread: Thread, sdk: Int, autoConversion: Boolean): Long

    @JvmStatic
    external fun nDumpThreadTrace(thread: String): Boolean

    @JvmStatic
    external fun nFixThreadSuspendTimeout(): Boolean

    @JvmStatic
    external fun nFixStackTraceTimeout()

    @JvmStatic
    external fun nGetStackTraceByTid(tid: Int): List<PortalInfo.StacktraceElement>?

    @JvmStatic
    external fun nGetThreadStatFromTid(tid: Int): ThreadStat?

    init {
        // Runs once, on first access to the object, before any wrapper can reach native code.
        loadLibrary("cpu")
    }

    @SuppressLint("LogNotTimber")
    private fun loadLibrary(libName: String) {
        // Any Throwable from the system loader is caught, not only UnsatisfiedLinkError.
        try {
            System.loadLibrary(libName)
        } catch (e: Throwable) {
            // The fallback loader is used only when its enabled flag is on; otherwise the original
            // error is rethrown and object initialization fails.
            if (SoLoaderFixer.isEnabled()) {
                SoLoaderFixer.loadLibrary(libName)
            } else {
                throw e
            }
        }
    }

    fun readAllThreadStats(): Map<Int, ThreadStat> {
        return try {
            nReadAllThreadStats()
        } catch (e: Throwable) {
            e.message
            mapOf()
        }
    }

    fun readProcessCpuStats(pid: Int): ThreadStat {
        return try {
            // A null native result and a thrown error give the same ThreadStat with -1 fields and
            // state 'S', so callers never receive null.
            nReadProcessCpuStats(pid) ?: ThreadStat(-1, "", -1, -1, 'S')
        } catch (e: Throwable) {
            e.message
            ThreadStat(-1, "", -1, -1, 'S')
        }
    }

    fun getTidFromThread(thread: Thread, autoConversion: Boolean): Int {
        return try {
            // The native side takes the SDK level, so the version-dependent work happens in native
            // code.
            nGetTidFromThread(thread, Build.VERSION.SDK_INT, autoConversion)
        } catch (e: Throwable) {
            e.message
            -1
        }
    }

    fun getArtThreadId(thread: Thread, autoConversion: Boolean): Long {
        return try {
            nGetArtThreadId(thread, Build.VERSION.SDK_INT, autoConversion)
        } catch (e: Throwable) {
            e.message
            // 0L is returned when the native call throws.
            0L
        }
    }

    fun dumpThreadTrace(thread: String): Boolean {
        return try {
            nDumpThreadTrace(thread)
        } catch (e: Throwable) {
            e.message
            false
        }
    }

    /**
     * Null arrays and null entries are passed through unchanged. ThreadMapSupplier pairs the
     * returned ids with the input threads by index.
     */
    fun getTidsFromThreads(threads: Array<out Thread?>?, autoConversion: Boolean): IntArray? {
        return try {
            nGetTidsFromThreads(threads, Build.VERSION.SDK_INT, autoConversion)
        } catch (e: Throwable) {
            e.message
            null
        }
    }

    fun fixThreadSuspendTimeout(): Boolean {
        return try {
            nFixThreadSuspendTimeout()
        } catch (e: Throwable) {
            e.message
            false
        }
    }

    fun fixStackTraceTimeout() {
        try {
            // The native call is made only on API 26 (O) and above; on older devices this method
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nFixStackTraceTimeout()
            }
        } catch (e: Throwable) {
            e.message
        }
    }

    fun getStackTraceByTid(tid: Int): List<PortalInfo.StacktraceElement>? {
        return try {
            nGetStackTraceByTid(tid)
        } catch (e: Throwable) {
            e.message
            null
        }
    }

    fun getThreadStatFromTid(tid: Int): ThreadStat? {
        return try {
            nGetThreadStatFromTid(tid)
        } catch (e: Throwable) {
            e.message
            null
        }
    }
}
