/*
 * Holds the provider name, the path segments and the matching integer codes for the tracker
 * content provider. It builds one content URI per path once the package name is known. The
 * lateinit URIs throw if they are read before initialize runs.
 */
package com.dalveren.shopeetracker.data

import android.net.Uri

object URIParams {
    const val PROVIDER_NAME = "ShopeeTrackerContentProvider"
    const val EVENTS = "EVENTS"
    const val DURATION_EVENT = "DURATION_EVENT"
    const val SP_STORE = "SP"
    const val SP_KEY_NAME = "KEY"
    const val SP_VALUE_NAME = "VALUE"
    const val MEMORY_STORE = "MEMORY_STORE"
    const val RCMD_EVENT = "RCMD_EVENT"
    const val MMAP_EVENT = "MMAP_EVENT"
    /**
     * These codes pair one-to-one with the path constants above, running from 1 for EVENTS to 6
     * for MMAP_EVENT.
     */
    const val EVENTS_CODE = 1
    const val DURATION_EVENT_CODE = 2
    const val SP_CODE = 3
    const val MEMORY_CODE = 4
    const val RCMD_EVENT_CODE = 5
    const val MMAP_EVENT_CODE = 6
    lateinit var mUri: Uri
    lateinit var durationUri: Uri
    lateinit var spUri: Uri
    lateinit var memoryUri: Uri
    lateinit var rcmdUri: Uri
    lateinit var mmapUri: Uri

    fun initialize(packageName: String) {
        mUri = Uri.parse("content://${packageName}.${PROVIDER_NAME}/$EVENTS")
        durationUri = Uri.parse("content://${packageName}.${PROVIDER_NAME}/$DURATION_EVENT")
        spUri = Uri.parse("content://${packageName}.${PROVIDER_NAME}/$SP_STORE")
        memoryUri = Uri.parse("content://${packageName}.${PROVIDER_NAME}/$MEMORY_STORE")
        rcmdUri = Uri.parse("content://${packageName}.${PROVIDER_NAME}/$RCMD_EVENT")
        mmapUri = Uri.parse("content://${packageName}.${PROVIDER_NAME}/$MMAP_EVENT")
    }
}
