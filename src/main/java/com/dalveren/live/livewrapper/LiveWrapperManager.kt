package com.dalveren.live.livewrapper

import java.util.UUID

/** The live wrapper's shared state. */
object LiveWrapperManager {
    /** A new context id, which starts a fresh request count on the live server. */
    @JvmStatic
    fun getCtxId(): String = UUID.randomUUID().toString()
}
