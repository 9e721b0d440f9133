/*
 * Removes the page entry stored under the given key from PageTracker's page table. Empty keys are
 * skipped, and any failure is logged instead of thrown.
 */
package com.dalveren.autotracker

import android.text.TextUtils
import com.dalveren.shopeetracker.utils.Logger

class PageRemoveTask(private val key: String) : Runnable {
    override fun run() {
        try {
            if (!TextUtils.isEmpty(key)) {
                try {
                    PageTracker.pages.remove(key)
                } catch (e: Exception) {
                    Logger.debug("remove PageInfo error " + e.message)
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.debug(e)
        }
    }

}
