/*
 * Reads the activity's page id, stores the activity's hash code in the manager's lastState, and
 * writes "PageId: <id>" into the small and big windows when they exist.
 */
package com.dalveren.luban.module.ui.business.window

import android.app.Activity
import com.dalveren.luban.common.utils.page.LPageInfo

internal class UpdatePageIdCoroutine(
    private val activity: Activity,
    private val floatWindow: FloatWindowManager
) {

    operator fun invoke() {
        val pageId = LPageInfo.pageInfo().getPageId(activity)
        val hashCode = activity.hashCode()

        floatWindow.lastState = hashCode
        floatWindow.smallWindow?.pageIdText?.text = "PageId: $pageId"
        floatWindow.getBigWindow()?.pageIdText?.text = "PageId: $pageId"
    }
}
