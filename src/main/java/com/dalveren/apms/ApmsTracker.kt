package com.dalveren.apms

interface ApmsTracker {
    fun log(data: ByteArray)

    /** Whether the data was cached. */
    fun syncLog(data: ByteArray): Boolean
}
