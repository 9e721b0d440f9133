package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.impression.interceptor.ImpressionInterceptor

/** Caches the keys of the virtual views whose impressions were reported. */
class VVImpressionCacheInterceptor : ImpressionInterceptor {
    @JvmField
    val cacheList = ArrayList<String>()

    fun clearImpressionCache() {
        cacheList.clear()
    }

    companion object {
        /** Whether cleared caches let impressions be reported again. */
        @JvmStatic
        var fixCacheImpression = false
            private set

        @JvmStatic
        fun setFixCacheImpression(fix: Boolean) {
            fixCacheImpression = fix
        }
    }
}
