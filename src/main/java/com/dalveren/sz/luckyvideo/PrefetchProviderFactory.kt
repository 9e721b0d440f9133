package com.dalveren.sz.luckyvideo

import com.dalveren.sz.luckyvideo.mergepage.prefetch.PrefetchServiceImpl

internal object PrefetchProviderFactory : Function0<Any> {
    /**
     * Registered with ServiceRouter. Every call builds a new PrefetchServiceImpl.
     */
    override fun invoke(): Any {
        return PrefetchServiceImpl()
    }
}
