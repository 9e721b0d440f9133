package com.dalveren.sz.luckyvideo.monitor

/** Which short video page was shown last. */
object PageMonitor {
    @JvmStatic
    @Volatile
    var lastPage: String? = null
        private set

    @JvmStatic
    fun onPageShow(page: String?) {
        lastPage = page
    }
}
