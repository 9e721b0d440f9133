/*
 * Counts the drafts a user has under one business and shop, then sends that count to the callback.
 * The DAO is closed in finally, so an exception from countDrafts still propagates but close has
 * run. A negative count is reported as error 104, and a count of 0 or more is returned as a
 * success result.
 */
package com.dalveren.sz.mediasdk.draftbox

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftDatabaseDao
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import java.util.concurrent.Callable

/**
 * 查询草稿箱草稿数量的后台任务
 */
internal class GetDraftBoxCountTask(
    private val callback: ISSZMediaDraftBoxFunCallback?,
    private val function: SSZMediaDraftBoxFunction,
    private val userId: String,
    private val businessId: String,
    private val shopId: String
) : Callable<Any?> {

    companion object {
        private const val TAG = "SSZMediaManager"
    }

    override fun call(): Any? {
        var draftBoxCount: Int
        try {
            draftBoxCount = DraftDatabaseDao.countDrafts(userId, businessId, shopId)
        } finally {
            DraftDatabaseDao.close()
        }

        MediaLog.info(TAG, "SSZMediaDraftBoxFunction getDraftBoxCount draftBoxCount=$draftBoxCount")

        // Only negative values count as an error here; zero is a normal result and is returned
        // with code 0.
        if (draftBoxCount < 0) {
            function.onDraftBoxFunResult(
                callback,
                104,
                "查询草稿数时出现异常",
                ""
            )
            return null
        }

        if (callback != null) {
            // The count travels in the result map under draft_box_count, so 3 drafts give
            // draft_box_count = 3 next to code 0.
            val result = SSZMediaDraftBoxFunResult(0, "操作成功", "")
            result.addResultMap("draft_box_count", draftBoxCount)
            callback.onResult(result)
        } else {
            // With no callback the count is only logged and nobody is told.
            MediaLog.info(TAG, "mediaDraftBoxFunCallback null")
        }
        return null
    }
}
