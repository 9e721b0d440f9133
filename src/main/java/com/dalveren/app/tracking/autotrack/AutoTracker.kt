package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.TagProvider

/** What a page adds to its auto-tracked page views: its name (a URL or module) and its data. */
class AutoTracker @JvmOverloads constructor(private val pageName: String?, private val pageData: String? = null) :
    TagProvider {
    override fun tag(): String? = pageName

    override fun param(): String? = pageData
}
