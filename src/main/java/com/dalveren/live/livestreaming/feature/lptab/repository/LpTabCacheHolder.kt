package com.dalveren.live.livestreaming.feature.lptab.repository

/** The session lists' current context id, shared by the lists of one page. */
object LpTabCacheHolder {
    @JvmField
    var ctxId = ""
}
