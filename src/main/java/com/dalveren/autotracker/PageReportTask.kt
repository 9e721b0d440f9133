/*
 * Completes the page entry stored under the key and reports it. The provider's tag is added to the
 * page type only while that type is still empty. The param is always replaced, the current
 * referrer is attached, and the duration is taken from the supplied timestamp. If no entry exists,
 * nothing is reported.
 */
package com.dalveren.autotracker

import android.text.TextUtils
import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.utils.Logger

class PageReportTask(private val key: String, private val tagProvider: TagProvider?, private val pageType: String, private val timestamp: Long) : Runnable {
    override fun run() {
        try {
            val pageInfo: PageInfo = PageTracker.getPageInfo(key) ?: return
            var param = ""
            if (tagProvider != null) {
                if (pageInfo.pageType.isEmpty()) {
                    val tag = tagProvider.tag()
                    pageInfo.pageType =
                        if (!TextUtils.isEmpty(tag)) "$pageType|$tag" else pageType
                }
                param = tagProvider.param() ?: ""
            }
            pageInfo.param = param
            pageInfo.extra = PageTracker.currentReferrer
            // For example, with an entry time of 1000 and a timestamp of 4500, the duration is
            // 3500.
            pageInfo.duration = timestamp - pageInfo.enterTime
            PageReporter.report(pageInfo, null)
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }

}
