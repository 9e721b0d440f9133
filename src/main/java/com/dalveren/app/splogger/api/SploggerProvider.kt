package com.dalveren.app.splogger.api

import com.dalveren.core.servicerouter.ServiceRouter

/** The support log that the app registered, if any. */
object SploggerProvider {
    @JvmStatic
    fun get(): SpLogger? = ServiceRouter.get(SpLogger::class.java)
}
