/*
 * Matches a weakly held activity whose class name ends in ".LiveStreamingAudienceActivity".
 * Cleared references never match.
 */
package com.dalveren.app.ui.search

import com.dalveren.app.activity.WeakActivityHolder

object LiveStreamingActivityFilter : (WeakActivityHolder) -> Boolean {

    override fun invoke(holder: WeakActivityHolder): Boolean {
        val activity = holder.get()
        return activity != null && activity.javaClass.name.endsWith(".LiveStreamingAudienceActivity")
    }
}
