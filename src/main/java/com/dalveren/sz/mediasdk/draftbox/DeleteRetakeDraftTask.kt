/*
 * Deletes the retake drafts (draft type 1) stored for one user, business and job by delegating to
 * SSZMediaDraftBoxFunction.deleteDraftsByBusIdAndUserId. It then reports code 0 on success or 104
 * on failure through onDraftBoxFunResult, and call returns null on both paths.
 */
package com.dalveren.sz.mediasdk.draftbox

import java.util.concurrent.Callable

/**
 * 删除retake草稿的后台任务
 */
class DeleteRetakeDraftTask(
    private val callback: ISSZMediaDraftBoxFunCallback?,
    private val function: SSZMediaDraftBoxFunction,
    private val userId: String,
    private val businessId: String,
    private val jobId: String
) : Callable<Any?> {

    override fun call(): Any? {
        // The delete returns true when no matching rows exist, so a job with no retake draft is
        // reported as success.
        val isDeleteSuccess = function.deleteDraftsByBusIdAndUserId(
            userId,
            businessId,
            jobId,
            1
        )

        if (isDeleteSuccess) {
            function.onDraftBoxFunResult(
                callback,
                0,
                "操作成功",
                ""
            )
        } else {
            function.onDraftBoxFunResult(
                callback,
                104,
                "删除草稿箱数据库记录异常",
                ""
            )
        }
        return null
    }
}
