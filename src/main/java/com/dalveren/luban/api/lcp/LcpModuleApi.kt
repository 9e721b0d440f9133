package com.dalveren.luban.api.lcp

/** The monitoring SDK's LCP (largest contentful paint) module, as the debug screen reads it. */
interface LcpModuleApi {
    /** The LCP sequence measured for the activity with this hash code; null when there is none. */
    fun getSequenceDebugInfo(activityHashCode: Int): LcpSequenceDebugInfo?
}
