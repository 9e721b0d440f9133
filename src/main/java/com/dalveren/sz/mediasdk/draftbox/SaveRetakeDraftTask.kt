/*
 * Saves the current retake state of a job as a draft of type 1 so it can be restored later. It
 * first removes any existing retake drafts for the same user, business and job. It then creates a
 * draft id, writes the draft files, builds the draft directory and inserts one row with
 * insertRetakeDraft. The DAO is closed in finally on every path. The outcome goes to the callback
 * as code 0 on success and as 104 when the insert failed or an exception was caught, except on the
 * early returns, where a failure was already reported.
 */
package com.dalveren.sz.mediasdk.draftbox

import android.text.TextUtils
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraViewLog
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftDatabaseDao
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import java.util.concurrent.Callable

/**
 * 保存retake草稿的后台任务
 */
class SaveRetakeDraftTask(
    private val callback: ISSZMediaDraftBoxFunCallback?,
    private val function: SSZMediaDraftBoxFunction,
    private val userId: String,
    private val businessId: String,
    private val jobId: String
) : Callable<Any?> {

    companion object {
        private const val TAG = "SSZMediaManager"
    }

    override fun call(): Any? {
        // The model is built with cover path "1" and shop id "0". Draft type 1 marks it as a
        // retake draft, matching the 1 passed to the delete and stored in the row. No cover is
        // saved, so the row's cover name is empty.
        val retakeDraftBoxModel = SSZMediaDraftBoxModel(userId, businessId, jobId, "1", "0")
        retakeDraftBoxModel.draftType = 1

        var isSaveSuccess = false
        // Older retake drafts for the job are removed before the new one is written. The delete
        // result is not checked, so a failed delete does not stop the save.
        try {
            // 先清理同一任务已有的retake草稿
            function.deleteDraftsByBusIdAndUserId(
                userId,
                businessId,
                jobId,
                1
            )

            // The second argument is true here, where saveDraftBoxData passes false. An empty id
            // stops with 102.
            val isUpdate = DraftFileHelper.createDraftId(retakeDraftBoxModel, true)
            if (TextUtils.isEmpty(isUpdate)) {
                function.onDraftBoxFunResult(
                    callback,
                    102,
                    "操作草稿箱Model异常",
                    ""
                )
                return null
            }

            // 存储草稿模型数据
            val videoInfo = DraftFileHelper.prepareDraftFiles(retakeDraftBoxModel, callback)
            // prepareDraftFiles reports its own error when it returns null, and the finally still
            // closes the DAO.
            if (videoInfo == null) return null

            // 保存草稿模型
            val draftDirectory = DraftModelFactory.getInstance().buildDraftDirectory(
                retakeDraftBoxModel.index,
                retakeDraftBoxModel.draftType,
                retakeDraftBoxModel.userId,
                retakeDraftBoxModel.businessId,
                retakeDraftBoxModel.jobId
            )
            var entitiesResource = ""
            // As in saveDraftBoxData, the entities resource is stored only when videoInfo marks
            // multiple entities; otherwise it stays empty.
            val isMultiple = videoInfo.first as Boolean
            if (isMultiple) {
                entitiesResource = videoInfo.second as String
            }

            // 存储数据库
            val index = retakeDraftBoxModel.index
            val createDraftId = isUpdate

            retakeDraftBoxModel.draftId = createDraftId
            // Both timestamps are the current time, and the type position holds 1 where normal
            // saves pass 0.
            val sszMediaDraft = SSZMediaDraft(
                0,
                retakeDraftBoxModel.userId,
                retakeDraftBoxModel.businessId,
                retakeDraftBoxModel.jobId,
                index,
                draftDirectory,
                createDraftId,
                entitiesResource,
                "",
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                1,
                DraftFileHelper.getModelType(retakeDraftBoxModel),
                retakeDraftBoxModel.shopId
            )
            isSaveSuccess = DraftDatabaseDao.insertRetakeDraft(sszMediaDraft)
        } catch (e: Exception) {
            // Errors are only logged. isSaveSuccess stays false, so the caller gets 104 below.
            MediaLog.error(TAG, e.message)
        } finally {
            DraftDatabaseDao.close()
        }

        CameraViewLog.info("保存retake数据库结果：", isSaveSuccess, TAG)

        // 回调
        if (isSaveSuccess) {
            // A successful retake save returns only code 0, with no draft data in the result map.
            if (callback != null) {
                callback.onResult(
                    SSZMediaDraftBoxFunResult(
                        0,
                        "操作成功",
                        ""
                    )
                )
            } else {
                MediaLog.info(TAG, "mediaDraftBoxFunCallback null")
            }
        } else {
            function.onDraftBoxFunResult(
                callback,
                104,
                "保存retake草稿箱数据库记录异常",
                ""
            )
        }
        return null
    }
}
