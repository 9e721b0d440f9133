package com.dalveren.app.ui.home.native_home.engine

import java.util.UUID

/** The Daily Discover feed of the native home: the session that its views' tracking carries. */
object DailyDiscoverEngine {
    @JvmField
    var viewSessionId: String = UUID.randomUUID().toString()
}
