/*
 * Decides whether a job's retake model can be restored and reports the answer through the
 * callback. A cached compression model with a source answers success at once. Otherwise the task
 * loads the first retake draft row, builds a model and an edit page adapter from it, and checks
 * that its local files exist. It then calls startDraftBoxNetWorkHelper, either directly when the
 * effect engine library is loaded or after effect resources of type 1 finish loading. On that path
 * the final answer comes from handleRetakeModelResult. Every earlier failure reports code 1.
 */
package com.dalveren.sz.mediasdk.draftbox

import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.MediaEffectEngine
import com.dalveren.sz.mediaeffect.core.resource.MediaEffectResourceProcessor
import com.dalveren.sz.mediaeffect.pub.callback.MediaEffectResourceCallback
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftDatabaseDao
import com.dalveren.sz.mediasdk.editpage.EditPageComposeCache
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageAdapterFactory
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressModelCache
import java.util.concurrent.Callable

/**
 * 判断retake模型是否存在的后台任务
 */
internal class IsRetakeModelExistTask(
    private val callback: ISSZMediaDraftBoxFunCallback?,
    private val function: SSZMediaDraftBoxFunction,
    private val jobId: String,
    private val userId: String,
    private val businessId: String
) : Callable<Any?> {

    companion object {
        private const val TAG = "SSZMediaManager"
    }

    override fun call(): Any? {
        // A cached model whose modelSource is set means the retake state is already in memory, so
        // the database is not touched.
        val compressModel = CompressModelCache.getModel(jobId)
        if (compressModel != null && compressModel.modelSource != null) {
            function.onDraftBoxFunResult(callback, 0, "操作成功", "")
            return null
        }

        // 查库
        try {
            val drafts = DraftDatabaseDao.queryRetakeDrafts(
                userId, businessId, jobId, 1
            )
            // The DAO is closed right after the query because no later step uses it; the catch
            // block closes it again in case the query itself threw.
            DraftDatabaseDao.close()

            // Null and empty results are treated alike: both mean there is no retake draft for
            // this job.
            if (drafts == null || drafts.isEmpty()) {
                function.onDraftBoxFunResult(callback, 1, "操作失败", "")
                return null
            }

            // Only the first matching row is used; any further retake rows for the same job are
            // ignored.
            val draft = drafts[0]
            val modelObj = DraftModelFactory.getInstance().createModel(draft)

            if (modelObj != null) {
                val adapter = EditPageAdapterFactory.create(modelObj)
                adapter.updateUserId(userId)
                val frameSizes = adapter.frameSizes
                // Frame sizes are cached per jobId only when the list is non-empty, so an empty
                // list leaves an earlier entry in place.
                if (frameSizes != null && frameSizes.isNotEmpty()) {
                    EditPageComposeCache.getInstance().frameSizes.put(jobId, frameSizes)
                }

                // 本地资源是否存在
                val retakeMediaLocalResExists = DraftFileHelper.checkRetakeFilesExist(draft, modelObj)
                MediaLog.debug(TAG, "retakeMediaLocalResExists : $retakeMediaLocalResExists")
                // Missing local media ends the check with failure before any network or resource
                // work starts.
                if (!retakeMediaLocalResExists) {
                    function.onDraftBoxFunResult(callback, 1, "操作失败", "")
                    return null
                }

                val isLibLoaded = MediaEffectEngine.loadLibrary()
                MediaLog.info(TAG, "isRetakeModelExist loadLibrary = $isLibLoaded")

                // 定义资源回调
                val mediaEffectResourceCallback = object : MediaEffectResourceCallback {
                    override fun onLoadStart() {
                        MediaLog.info(TAG, "isRetakeModelExist onMediaEffectResourceLoadStart")
                    }

                    override fun onLoadProgress(curPos: Int) {
                    }

                    override fun onLoadSuccess() {
                        MediaLog.info(TAG, "isRetakeModelExist onMediaEffectResourceLoadSuccess")
                        MediaEffectResourceProcessor.getInstance().unregister(1, this)
                        // Once resources are ready, the check continues exactly as in the
                        // already-loaded branch.
                        function.startDraftBoxNetWorkHelper(jobId, businessId, adapter, draft, callback, modelObj)
                    }

                    override fun onLoadFailed(errorCode: Int, errorMessage: String?) {
                        MediaLog.info(TAG, "isRetakeModelExist onMediaEffectResourceLoadFailed")
                        MediaEffectResourceProcessor.getInstance().unregister(1, this)
                        // A resource failure reports failure through handleRetakeModelResult
                        // without starting any network helper.
                        function.handleRetakeModelResult(false, jobId, callback, modelObj)
                    }
                }

                // When the library is already loaded, the listener object is created but never
                // registered.
                if (isLibLoaded) {
                    function.startDraftBoxNetWorkHelper(jobId, businessId, adapter, draft, callback, modelObj)
                } else {
                    // 需要先加载作图资源
                    MediaEffectResourceProcessor.getInstance().register(
                        1,
                        mediaEffectResourceCallback
                    )
                    MediaLog.info(TAG, "isRetakeModelExist SSZMediaEffectResourceProcessor load")
                    MediaEffectResourceProcessor.getInstance().loadResource(1, businessId)
                }
            } else {
                // A null model from the factory is a plain failure, code 1.
                function.onDraftBoxFunResult(callback, 1, "操作失败", "")
            }
        } catch (e: Exception) {
            // Any exception from the query, model creation, adapter or file check is reported as
            // code 1 rather than rethrown.
            DraftDatabaseDao.close()
            function.onDraftBoxFunResult(callback, 1, "操作失败", "")
        }
        return null
    }
}
