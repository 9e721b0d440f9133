package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.TagProvider

/** Names a React page for the automatic tracking: its module, with its push data as parameter. */
class AutoTracker(private val moduleName: String?, private val moduleData: String?) : TagProvider {
    override fun tag(): String? = moduleName

    override fun param(): String? = moduleData
}
