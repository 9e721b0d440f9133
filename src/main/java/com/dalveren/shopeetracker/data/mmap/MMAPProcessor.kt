/*
 * Wraps a native memory-mapped file store for tracker events, backed by the tracker-mmap library
 * that the companion init loads. The constructor creates the mapped file, and loadSuccess records
 * whether both the library load and that creation worked. Most calls return false, an empty result
 * or nothing when it did not. flush reads every stored record, reports the read errors, moves the
 * rest into CacheManager and then clears the store.
 */
package com.dalveren.shopeetracker.data.mmap

import android.annotation.SuppressLint
import android.util.Log

import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer
import com.dalveren.monitor.ExceptionTracker
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.shopeetracker.data.CacheManager
import com.dalveren.shopeetracker.data.URIParams


class MMAPProcessor(val maxSize: Int, mode: Int, path: String, fileName: String) {
    private var nativePointer: Long = 0
    /**
     * libraryLoaded short-circuits the expression, so nativeCreateMMAPFile is never invoked when
     * the library failed to load.
     */
    private var loadSuccess = libraryLoaded && nativeCreateMMAPFile(path, fileName, maxSize, mode);

    private external fun nativeCreateMMAPFile(path: String, fileName: String, maxSize: Int, mode: Int): Boolean


    private external fun nativeInitSuccess(): Boolean
    private external fun nativeCheckAvailable(log: String): Boolean
    private external fun nativeInsertData(jsonString: String, eventCode: Int): Boolean
    /**
     * Each pair holds an event code and its stored string.
     */
    private external fun nativeQueryData(): Array<Pair<Int, String>>
    private external fun nativeClearData()

    companion object {
        private var libraryLoaded = false

        // UnsatisfiedLinkError is an Error rather than an Exception, so it needs its own catch;
        // either failure leaves libraryLoaded false.
        init {
            // Load the native library
            try {
                loadLibrary("tracker-mmap")
                libraryLoaded = true
            } catch (e: Exception) {
                Log.e("MMAPProcessor", e.stackTraceToString())
            } catch (throwable: UnsatisfiedLinkError) {
                Log.e("MMAPProcessor", throwable.stackTraceToString())
            }
        }

        /**
         * Loads the native library directly and falls back to SoLoaderFixer when the direct load fails.
         */
        @SuppressLint("LogNotTimber")
        private fun loadLibrary(libraryName: String) {
            try {
                System.loadLibrary(libraryName)
            } catch (throwable: Throwable) {
                // When the fallback is disabled, the original error propagates to the companion
                // init.
                if (!SoLoaderFixer.isEnabled()) {
                    throw throwable
                }
                SoLoaderFixer.loadLibrary(libraryName)
            }
        }
    }

    /**
     * canUse also asks the native side whether its initialization succeeded, while insertData,
     * queryData and clearData check only loadSuccess.
     */
    fun canUse(): Boolean = loadSuccess && nativeInitSuccess()

    fun checkAvailableSize(log: String): Boolean {
        return nativeCheckAvailable(log)
    }

    fun insertData(jsonString: String, eventCode: Int): Boolean {
        if (!loadSuccess) {
            return false
        }
        return nativeInsertData(jsonString, eventCode)
    }

    fun queryData(): Array<Pair<Int, String>> {
        if (!loadSuccess) {
            return emptyArray()
        }
        return nativeQueryData()
    }

    fun clearData() {
        if (!loadSuccess) {
            return
        }
        nativeClearData()
    }

    /**
     * Only events with MMAP_EVENT_CODE are routed here, and only while the store is usable.
     */
    fun shouldUseMMAP(eventCode: Int): Boolean {
        if (!canUse()) {
            return false
        }
        return eventCode == URIParams.MMAP_EVENT_CODE
    }

    /**
     * Moves the stored records into the cache, reports records that failed to be read, then clears the data.
     */
    fun flush() {
        if (!canUse()) {
            return
        }
        val allData = queryData()
        // Records with code -1 are read failures whose string is an error message. Blank messages
        // are dropped, and each remaining message gets its own report.
        val (error, good) = allData.partition { it.first == -1 }
        if (error.isNotEmpty()) {
            val nonEmptyErrors = error.map { it.second }.filter { it.isNotBlank() }
            if (nonEmptyErrors.isNotEmpty()) {
                nonEmptyErrors.forEach {
                    ExceptionTracker.reportException(Exception(), LogSubType.QueryMmap, "MMAP query error", it)
                }
            }
        }
        if(good.isNotEmpty()) {
            CacheManager.batchAdd(good)
        }
        // Clearing runs even when no record was good, so the reported error records are not read
        // again on the next flush.
        clearData()
    }
}
