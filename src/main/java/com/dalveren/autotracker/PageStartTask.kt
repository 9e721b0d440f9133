/*
 * Registers a new page visit by building a tagged page type, choosing its referrer and creating a
 * fresh PageInfo. That PageInfo becomes the tracker's current page and is stored under the
 * caller's key. If the key already has an entry, that entry's own referrer is reused instead of
 * the current page, so starting the same key again keeps its first referrer. Failures are logged,
 * not thrown.
 */
package com.dalveren.autotracker

import android.text.TextUtils
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.utils.Logger
import java.util.UUID

class PageStartTask(private val pageType: String, private val tagProvider: TagProvider?, private val key: String, private val startTime: Long, private val enterTime: Long) : Runnable {
    override fun run() {
        try {
            var pageType = this.pageType
            if (tagProvider != null) {
                val tag = tagProvider.tag()
                if (!TextUtils.isEmpty(tag)) {
                    // For example, type "detail" with tag "shoes" becomes "detail|shoes".
                    pageType = "$pageType|$tag"
                }
            }
            var refKey: String? = null
            var refType: String? = null
            val pageInfo: PageInfo? = PageTracker.getPageInfo(key)
            if (pageInfo == null) {
                refType = PageTracker.currentPageType
                refKey = PageTracker.currentKey
            } else {
                refType = pageInfo.prevPageType
                refKey = pageInfo.prevKey
            }
            PageTracker.currentPageType = pageType
            // The new key is a random UUID with the start time appended, and it is separate from
            // the caller's key used for storage.
            val newKey = UUID.randomUUID().toString() + startTime
            val pageInfo1 = PageInfo(newKey, refKey, pageType, refType)
            // only keep start times that look like real epoch milliseconds
            if (startTime > 1609430400000L) {
                pageInfo1.startTime = startTime
            }
            pageInfo1.enterTime = enterTime
            PageTracker.prevKey = refKey
            PageTracker.currentKey = newKey
            if (!TextUtils.isEmpty(key)) {
                try {
                    PageTracker.pages.put(key, pageInfo1)
                } catch (e: Exception) {
                    Logger.debug("add PageInfo error " + e.message)
                }
            }
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }

}
