package com.dalveren.impression.interceptor

/** Records which impressions were reported, so that each is reported once until cleared. */
class ImpressionRecordInterceptor : ImpressionInterceptor {
    @JvmField
    val records = HashSet<String>()
}
