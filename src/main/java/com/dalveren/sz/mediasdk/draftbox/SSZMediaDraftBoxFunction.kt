/*
 * Implements the draft box API: saving, listing, counting, opening and removing drafts, plus
 * saving, removing, deleting and restoring the retake draft of a job. Each public method checks
 * its arguments before any database work and reports problems with a result code through
 * onDraftBoxFunResult or DraftCallbackChecker. It then passes the database and file work to j.d as
 * a Callable, so results come back through ISSZMediaDraftBoxFunCallback and not as return values.
 * Retake restore keeps one DraftNetworkHelper per jobId in a map used only by synchronized
 * methods, and all helpers share one HandlerThread that is created on demand and quit when the map
 * empties. Save and open share one timestamp that rejects rapid repeated calls.
 */
package com.dalveren.sz.mediasdk.draftbox

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import androidx.annotation.Keep
import bolts.j
import com.ixtefen.android.appkit.thread.ThreadDispatcher
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraViewLog
import com.dalveren.sz.mediacamera.recorder.RecorderLog
import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.MediaEffectLog
import com.dalveren.sz.mediaeffect.entity.camera.EffectEntityLog
import com.dalveren.sz.mediasdk.MediaJobHolder
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftDatabaseDao
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft
import com.dalveren.sz.mediasdk.draftbox.network.DraftNetworkHelper
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataAdapter
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.endpoint.MediaEndpoint
import com.dalveren.sz.mediasdk.keyevent.MediaKeyEvent
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle
import com.dalveren.sz.mediasdk.mediautils.utils.MediaFileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressModelCache
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.MediaFeatureUtils
import com.dalveren.sz.mediasdk.util.MediaJobUtils
import com.dalveren.sz.mediasdk.util.track.TrackReporter
import com.dalveren.tw.R
import java.io.File
import java.util.concurrent.Callable
import org.json.JSONObject

@Keep
class SSZMediaDraftBoxFunction : ISSZMediaDraftBoxFunction {

    /**
     * Time of the last accepted save or open call, in epoch milliseconds. Rejected calls leave it
     * unchanged, so the window is measured from the last accepted call.
     */
    private var operationTime: Long = 0 // 控制连续点击

    /**
     * Active network helpers keyed by jobId. It is only read and written inside the synchronized
     * startDraftBoxNetWorkHelper and releaseJob.
     */
    private val mDraftBoxNetWorkHelpers: MutableMap<String, DraftNetworkHelper> = HashMap()

    /**
     * One looper thread shared by every helper; releaseJob sets it back to null once the helper
     * map is empty.
     */
    private var mHandlerThread: HandlerThread? = null

    companion object {
        private const val TAG = "SSZMediaManager"
        /**
         * Default debounce window in ms, used when a caller passes 0 or less; saveDraftBoxData
         * passes 0.
         */
        private const val TIME_INTERVAL = 100L
        /**
         * Longer debounce window in ms used by openDraftBoxEditPage.
         */
        private const val TIME_INTERVAL_OPEN = 300L
    }

    override fun saveDraftBoxData(
        draftBoxModel: SSZMediaDraftBoxModel?,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "saveDraftBoxData : draftBoxModel = $draftBoxModel")

        // 1. 前置校验：防抖、非空、合法性
        if (!isOperationValid(callback, 0)) return

        val model = draftBoxModel
        if (model == null) {
            DraftCallbackChecker.notifyFailure(
                callback,
                105,
                "参数不合法,draftBoxModel为null",
                ""
            )
            return
        }

        // A model that exists but fails its own isVaild check gets the same code 105 with a
        // shorter message.
        if (!model.isVaild) {
            DraftCallbackChecker.notifyFailure(callback, 105, "参数不合法", "")
            return
        }

        // The job named by the model must already be registered with SSZMediaManager; saving never
        // registers it.
        if (SSZMediaManager.getInstance().getJob(model.jobId) == null) {
            DraftCallbackChecker.notifyFailure(callback, 105, "config没有注册", "")
            return
        }

        // checkSaveCallback reports its own failure, so a false result just stops here.
        if (!DraftCallbackChecker.checkSaveCallback(callback)) return

        // 2. 执行保存草稿任务
        MediaKeyEvent.track("SaveDraft")
        // The rest of the save runs inside this Callable. The finally closes the DAO on every
        // early return and on exceptions, and the results are sent only after it.
        j.d(object : Callable<Any?> {
            override fun call(): Any? {
                val mediaDraftBoxModel = model
                MediaLog.info(TAG, "saveDraftBoxData task begin")
                val time = System.currentTimeMillis()

                var coverName: String? = null
                var oldDraftCoverPath: String? = null
                var draftDirectory: String? = null
                var entitiesResource: String? = null
                var createDraftId: String? = null
                var isSaveSuccess = false
                try {
                    // checkDraftModel notifies the callback itself when it fails.
                    if (!DraftCallbackChecker.checkDraftModel(mediaDraftBoxModel, callback)) return null

                    // 1. 生成草稿id
                    val isUpdate = DraftFileHelper.createDraftId(mediaDraftBoxModel, false)
                    // isUpdate holds the draft id string from createDraftId, not a flag. The false
                    // argument differs from the true passed by SaveRetakeDraftTask. An empty id
                    // aborts with 102 before anything is written.
                    if (TextUtils.isEmpty(isUpdate)) {
                        DraftCallbackChecker.notifyFailure(
                            callback,
                            102,
                            "操作草稿箱Model异常",
                            ""
                        )
                        return null
                    }

                    // 1.1 存储封面，已有同id草稿时一并传入
                    val sszMediaDrafts = getDraftById(isUpdate)
                    // When a row with this draft id already exists, it is passed to saveCover.
                    // saveCover returns a pair of the new cover file name and the old cover path.
                    val oldDraftInfo: SSZMediaDraft? =
                        if (sszMediaDrafts != null && sszMediaDrafts.size > 0) sszMediaDrafts[0] else null
                    val draftCoverInfo = DraftFileHelper.saveCover(mediaDraftBoxModel, time, oldDraftInfo)
                    coverName = draftCoverInfo.first
                    oldDraftCoverPath = draftCoverInfo.second
                    // An empty cover name means the cover could not be stored; this aborts with
                    // 103 before the model files are written.
                    if (TextUtils.isEmpty(coverName)) {
                        DraftCallbackChecker.notifyFailure(
                            callback,
                            103,
                            "存储封面异常",
                            ""
                        )
                        return null
                    }
                    MediaLog.info(TAG, "存储封面结果：true")

                    // 2. 存储草稿模型数据
                    val videoInfo = DraftFileHelper.prepareDraftFiles(mediaDraftBoxModel, callback)
                    // prepareDraftFiles reports its own error, so a null result ends the task with
                    // no further message.
                    if (videoInfo == null) return null

                    // The directory is derived from index, draft type, user, business and job, so
                    // the same inputs always map to the same folder.
                    draftDirectory = DraftModelFactory.getInstance().buildDraftDirectory(
                        mediaDraftBoxModel.index, mediaDraftBoxModel.draftType,
                        mediaDraftBoxModel.userId, mediaDraftBoxModel.businessId, mediaDraftBoxModel.jobId
                    )
                    entitiesResource = ""
                    // videoInfo.first says whether the draft holds multiple entities. Only then is
                    // videoInfo.second, a String, stored as the entities resource; otherwise that
                    // column stays empty.
                    val isMultiple = videoInfo.first as Boolean
                    if (isMultiple) {
                        entitiesResource = videoInfo.second as String
                    }

                    // 3. 存储数据库
                    val index = mediaDraftBoxModel.index
                    createDraftId = isUpdate

                    // The input model is given the new draft id before the row is built.
                    mediaDraftBoxModel.draftId = createDraftId
                    // The row gets id 0, the draft id in the modelName position, the current time
                    // and the save start time as timestamps, and 0 in the position where
                    // SaveRetakeDraftTask writes 1 for retake drafts.
                    val sszMediaDraft = SSZMediaDraft(
                        0, mediaDraftBoxModel.userId, mediaDraftBoxModel.businessId, mediaDraftBoxModel.jobId,
                        index, draftDirectory, createDraftId, entitiesResource, coverName,
                        System.currentTimeMillis(), time, 0,
                        DraftFileHelper.getModelType(mediaDraftBoxModel), mediaDraftBoxModel.shopId
                    )
                    isSaveSuccess = DraftDatabaseDao.insertDraft(sszMediaDraft)
                } finally {
                    DraftDatabaseDao.close()
                }

                MediaLog.info(TAG, "保存数据库结果：$isSaveSuccess" +
                    " ,draftDirectory=$draftDirectory" +
                    " ,videoId=$entitiesResource" +
                    " ,modelName=$createDraftId" +
                    " ,coverName=$coverName")

                // 4. 业务回调
                if (isSaveSuccess) {
                    // 删除旧草稿的封面
                    if (!TextUtils.isEmpty(oldDraftCoverPath)) {
                        // The old cover is deleted only after the new row is inserted, so a failed
                        // save keeps the previous cover file on disk.
                        val oldDraftCoverFile = File(oldDraftCoverPath)
                        MediaFileUtils.deleteFile(oldDraftCoverFile)
                    }
                    // The returned cover path is the directory, the platform separator and the
                    // cover name; for example, directory a/b with cover c.jpg gives a/b/c.jpg.
                    val resCoverPath = draftDirectory + File.separator + coverName
                    // A new model is returned to the caller instead of the input. It carries only
                    // the ids, cover path, shop, update time, index and draft id.
                    val draftBoxModel = SSZMediaDraftBoxModel(
                        mediaDraftBoxModel.userId, mediaDraftBoxModel.businessId, mediaDraftBoxModel.jobId,
                        resCoverPath, mediaDraftBoxModel.shopId
                    )
                    draftBoxModel.updateTime = time
                    draftBoxModel.index = mediaDraftBoxModel.index
                    draftBoxModel.draftId = createDraftId
                    MediaLog.info(TAG, "saveModel：" + draftBoxModel.toString())
                    if (callback != null) {
                        val result = SSZMediaDraftBoxFunResult(0, "操作成功", "")
                        // The saved model is returned under the key draft_box_data next to code 0.
                        result.addResultMap("draft_box_data", draftBoxModel)
                        callback.onResult(result)
                        // Save tracking is sent only for pageSource 1, which getName maps to
                        // add_caption_page.
                        if (mediaDraftBoxModel.pageSource == 1) {
                            reportSaveDraftSuccess(mediaDraftBoxModel)
                        }
                    } else {
                        MediaLog.info(TAG, "mediaDraftBoxFunCallback null")
                    }
                } else {
                    // A false insert result gets 104, and no file written earlier in this save is
                    // removed here.
                    onDraftBoxFunResult(callback, 104, "保存草稿箱数据库记录异常", "")
                }
                return null
            }
        })
        MediaLog.info(TAG, "SSZMediaDraftBoxFunction saveDraftBoxData end")
    }

    // getDraftBoxDatas 分页读取
    override fun getDraftBoxDatas(
        userId: String,
        businessId: String,
        lastDraftOffset: Int,
        pageSize: Int,
        shopId: String,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "getDraftBoxDatas : userId=$userId; businessId = $businessId; lastDraftOffset = $lastDraftOffset; pageSize = $pageSize; shopid=$shopId")

        // The offset may be 0 but not negative, and the page size must be at least 1; for example,
        // pageSize 0 is rejected with 105 before the toggle is read.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId) || lastDraftOffset < 0 || pageSize <= 0) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }
        // Listing and counting check the feature toggle only after the arguments are valid. A
        // disabled toggle yields 101, with the translated toast text as the dynamic message.
        val isDraftFeatureOn = FeatureToggle.isDraftFeatureOn()
        CameraViewLog.info("isDraftFeatureOn=", isDraftFeatureOn, TAG)
        if (!isDraftFeatureOn) {
            DraftCallbackChecker.notifyFailure(
                callback,
                101,
                "feature toggle关闭",
                DynamicTranslation.translate(R.string.media_sdk_draft_toggle_toast)
            )
            return
        }
        j.d(object : Callable<Any?> {
            override fun call(): Any? {
                val dataList = ArrayList<SSZMediaDraftBoxModel>()

                var sszMediaDrafts: List<SSZMediaDraft>? = null
                try {
                    // The offset and page size are passed to the DAO unchanged.
                    sszMediaDrafts = DraftDatabaseDao.queryDraftsPage(
                        lastDraftOffset,
                        pageSize,
                        userId,
                        businessId,
                        shopId
                    )
                } finally {
                    DraftDatabaseDao.close()
                }
                // A null list is reported below as 104, while an empty list still succeeds with an
                // empty draft_box_list.
                if (sszMediaDrafts != null) {
                    for (db in sszMediaDrafts) {
                        // The cover path is rebuilt from the row's directory and cover name with a
                        // forward slash, the same rule openDraftBoxEditPage uses.
                        val coverPath = db.draftDirectory + "/" + db.coverName
                        val draftBoxModel = SSZMediaDraftBoxModel(
                            db.userId,
                            db.businessId,
                            db.jobId,
                            coverPath,
                            db.shopId
                        )
                        draftBoxModel.index = db.selectIndex
                        // The row's modelName column is handed back to callers as the draft id,
                        // which is the key getDraftById and removeDraftBoxData look up by.
                        draftBoxModel.draftId = db.modelName
                        draftBoxModel.updateTime = db.lastUpdateTime
                        draftBoxModel.draftType = db.draftType
                        draftBoxModel.modelType = db.modelType
                        dataList.add(draftBoxModel)
                    }
                }
                if (sszMediaDrafts != null) {
                    MediaLog.info(TAG, "onDraftBoxFunResult msg=操作成功")
                    if (callback != null) {
                        val result = SSZMediaDraftBoxFunResult(0, "操作成功", "")
                        // The page of models goes to the caller under draft_box_list.
                        result.addResultMap("draft_box_list", dataList)
                        callback.onResult(result)
                    } else {
                        MediaLog.info(TAG, "mediaDraftBoxFunCallback null")
                    }
                } else {
                    onDraftBoxFunResult(callback, 104, "获取草稿箱数据库记录异常", "")
                }
                return null
            }
        })
    }

    /**
     * Looks up rows for one draft id and always closes the DAO, even if the query throws. Callers
     * must handle both null and empty results.
     */
    private fun getDraftById(modelName: String): List<SSZMediaDraft>? {
        val draftIds = ArrayList<String>()
        draftIds.add(modelName)
        var sszMediaDrafts: List<SSZMediaDraft>? = null
        try {
            sszMediaDrafts = DraftDatabaseDao.queryDraftsByIds(draftIds)
        } finally {
            DraftDatabaseDao.close()
        }
        return sszMediaDrafts
    }

    // 获得草稿箱草稿条数
    override fun getDraftBoxCount(
        userId: String,
        businessId: String,
        shopId: String,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "getDraftBoxCount : userId = $userId; businessId = $businessId; shopId=$shopId")

        // Unlike listing, counting takes the shop id without checking it.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId)) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }

        // feature toggle 动态开关
        val isDraftFeatureOn = FeatureToggle.isDraftFeatureOn()
        CameraViewLog.info("isDraftFeatureOn=", isDraftFeatureOn, TAG)
        if (!isDraftFeatureOn) {
            DraftCallbackChecker.notifyFailure(
                callback,
                101,
                "feature toggle关闭",
                DynamicTranslation.translate(R.string.media_sdk_draft_toggle_toast)
            )
            return
        }

        // The counting work and its result reporting live in GetDraftBoxCountTask.
        j.d(GetDraftBoxCountTask(callback, this, userId, businessId, shopId))
    }

    override fun openDraftBoxEditPage(
        activity: Activity?,
        draftId: String,
        paramsJson: String,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        RecorderLog.info(
            StringBuilder("openDraftBoxEditPage : activity = ").append(activity).append("; draftId = ")
                .append(draftId).append("; params = "),
            paramsJson,
            TAG
        )

        // Open uses the 300 ms window and shares operationTime with save. For example, a save
        // accepted at t=0 followed by an open at t=200 is rejected because 200 < 300.
        if (!isOperationValid(callback, TIME_INTERVAL_OPEN)) return

        // A rejected open gets no database lookup and no page.
        if (TextUtils.isEmpty(draftId) || activity == null) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }

        // 解析额外参数
        var aliasJobId: String? = ""
        var draftBoxSource: String? = ""

        // Bad JSON is logged and ignored, leaving both values as empty strings; missing keys also
        // give empty strings through optString.
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                val jsonObject = JSONObject(paramsJson)
                aliasJobId = jsonObject.optString("alias_jobid", "")
                draftBoxSource = jsonObject.optString("draft_box_source", "")
                MediaLog.info(TAG, "openDraftBoxEditPage parsed params - alias_jobid: $aliasJobId, draft_box_source: $draftBoxSource")
            } catch (e: Exception) {
                EffectEntityLog.error(e, StringBuilder("openDraftBoxEditPage parse params failed: "), TAG)
            }
        }

        // checkCallback notifies the caller itself when it fails.
        if (!DraftCallbackChecker.checkCallback(callback)) return

        // Copied into vals so the Callable captures fixed values.
        val finalAliasJobId = aliasJobId
        val finalDraftBoxSource = draftBoxSource
        j.d(object : Callable<Any?> {
            override fun call(): Any? {
                MediaLog.info(TAG, "SSZMediaDraftBoxFunction openDraftBoxEditPage task begin")

                // The draft row is looked up inside the Callable; a missing or failed lookup
                // reports 104.
                val sszMediaDrafts = getDraftById(draftId)
                if (sszMediaDrafts == null || sszMediaDrafts.isEmpty()) {
                    onDraftBoxFunResult(callback, 104, "打开草稿，获取草稿箱数据库异常或者数据不存在", "")
                    return null
                }

                val dbDraft = sszMediaDrafts[0]
                // The modelType column gates features: 1 is multi-segment video and 2 is
                // multi-file export, both checked here, and 3 is multi-image export, checked after
                // the job lookup. Each type needs its feature available, or the open fails with
                // 101 and a translated toast.
                if (dbDraft.modelType == 1) {
                    // 多段拼接草稿，增加开关
                    val mediaConfig = MediaJobUtils.getGlobalConfig(dbDraft.jobId)
                    // For type 1, multiple-video support is switched on in the job's global config
                    // when that config exists, before isMultipleVideoSupported is asked.
                    if (mediaConfig != null && mediaConfig.multipleVideoConfig != null) {
                        mediaConfig.multipleVideoConfig.setSupportMultipleVideo(true)
                    }
                    if (!MediaFeatureUtils.isMultipleVideoSupported(dbDraft.jobId)) {
                        onDraftBoxFunResult(
                            callback,
                            101,
                            "多段拼接数据，但是功能不可用",
                            DynamicTranslation.translate(R.string.media_sdk_draft_toggle_toast)
                        )
                        return null
                    }
                } else if (dbDraft.modelType == 2) {
                    // 多文件导出草稿，增加开关
                    if (!MediaFeatureUtils.isExportMultiFileEnabled()) {
                        onDraftBoxFunResult(
                            callback,
                            101,
                            "多文件导出数据，但是功能不可用",
                            DynamicTranslation.translate(R.string.media_sdk_draft_toggle_toast)
                        )
                        return null
                    }
                }

                // A null model from the factory is reported as 102 before the job is checked.
                val modelObj = DraftModelFactory.getInstance().createModel(dbDraft)
                if (modelObj == null) {
                    onDraftBoxFunResult(callback, 102, "操作草稿箱Model异常", "")
                    return null
                }

                // The job named by the draft must already be registered; opening never registers
                // it and fails with 105.
                val mediaJob = SSZMediaManager.getInstance().getJob(dbDraft.jobId)
                if (mediaJob == null) {
                    onDraftBoxFunResult(callback, 105, "需要根据MediaConfig注册MediaJob", "")
                    return null
                }

                val isMultiImageExportEnabled = MediaEndpoint.isMultiImageExportEnabled()
                // 多图导出草稿，增加开关
                if (dbDraft.modelType == 3 && !isMultiImageExportEnabled) {
                    onDraftBoxFunResult(
                        callback,
                        101,
                        "多图导出数据，但是功能不可用",
                        DynamicTranslation.translate(R.string.media_sdk_draft_toggle_toast)
                    )
                    return null
                }
                // 检查trimmerv2是否可用
                val isNewModel = modelObj is SSZEditPageComposeEntity
                if (isNewModel) {
                    val composeEntity = modelObj as SSZEditPageComposeEntity
                    if (mediaJob.globalConfig.generalConfig != null) {
                        val isTrimmerV2Enabled =
                            MediaFeatureUtils.isTrimmerV2Enabled(mediaJob.globalConfig.generalConfig.businessId)
                        if (composeEntity.isCanUseMultipleTrimmerV2 && !isTrimmerV2Enabled) {
                            if (!composeEntity.isMultiPhotoPost) {
                                onDraftBoxFunResult(
                                    callback,
                                    101,
                                    "trimmerv2功能不可用",
                                    DynamicTranslation.translate(R.string.media_sdk_draft_toggle_toast)
                                )
                                return null
                            }
                        }
                    }
                }

                // The alias from paramsJson replaces the job's alias, even when it is an empty
                // string.
                mediaJob.aliasJobId = finalAliasJobId

                val globalConfig = mediaJob.globalConfig
                // checkParams runs at most once per job, and the isHasCheckConfigParams flag
                // records that it has run.
                if (!mediaJob.isHasCheckConfigParams) {
                    globalConfig.checkParams()
                    mediaJob.isHasCheckConfigParams = true
                }
                // The job becomes the current one in MediaJobHolder before either edit page task
                // is posted.
                MediaJobHolder.getInstance().setJob(mediaJob)
                RecorderLog.info(
                    StringBuilder("jumpToEditpage modelObj: ").append(modelObj)
                        .append(", aliasJobId: ").append(finalAliasJobId).append(", draftBoxSource: "),
                    finalDraftBoxSource,
                    TAG
                )
                // There are two page paths. MediaEditBottomBarEntity models open the old edit page
                // through EditMediaParams, and SSZEditPageComposeEntity models open the new edit
                // page with the model itself.
                if (modelObj is MediaEditBottomBarEntity) {
                    MediaLog.info(TAG, "jumpToOldEditPage")
                    val mediaBottomBarEntity = modelObj
                    val editMediaParams = EditMediaParams()
                    editMediaParams.jobId = dbDraft.jobId
                    // The tool usage is taken from the draft's camera and template usages, and the
                    // template id is copied when a template usage exists.
                    if (mediaBottomBarEntity.draftCameraToolUsage != null ||
                        mediaBottomBarEntity.draftTemplateUsage != null) {
                        val mediaToolUsage = SSZMediaToolUsage()
                        mediaToolUsage.camera = mediaBottomBarEntity.draftCameraToolUsage
                        mediaToolUsage.template = mediaBottomBarEntity.draftTemplateUsage
                        editMediaParams.mediaToolUsage = mediaToolUsage
                        val draftTemplateUsage = mediaBottomBarEntity.draftTemplateUsage
                        if (draftTemplateUsage != null) {
                            editMediaParams.templateId = draftTemplateUsage.templateId
                        }
                    }
                    if (mediaBottomBarEntity.draftCameraToolUsage != null) {
                        val mediaToolUsage = SSZMediaToolUsage()
                        mediaToolUsage.camera = mediaBottomBarEntity.draftCameraToolUsage
                        editMediaParams.mediaToolUsage = mediaToolUsage
                    }
                    // Duration limits come from the camera config for drafts created from
                    // media_create and from the album config otherwise. They are then copied into
                    // the trimmer params when those exist.
                    if (!TextUtils.isEmpty(mediaBottomBarEntity.fromSource) && "media_create" == mediaBottomBarEntity.fromSource) {
                        val cameraConfig = globalConfig.cameraConfig
                        editMediaParams.minDuration = cameraConfig.minDuration
                        editMediaParams.maxDuration = cameraConfig.maxDuration
                    } else {
                        val albumConfig = globalConfig.albumConfig
                        editMediaParams.minDuration = albumConfig.minDuration
                        editMediaParams.maxDuration = albumConfig.maxDuration
                    }
                    val trimmerEntity = mediaBottomBarEntity.trimmerEntity
                    if (trimmerEntity != null) {
                        val trimVideoParams = trimmerEntity.trimVideoParams
                        if (trimVideoParams != null) {
                            trimVideoParams.setTrimMinTime(editMediaParams.minDuration)
                            trimVideoParams.setTrimMaxTime(editMediaParams.maxDuration)
                        }
                    }
                    editMediaParams.fromSource = mediaBottomBarEntity.fromSource
                    editMediaParams.processType = globalConfig.exportConfig.processType
                    // The old page receives the restored entity as the single item of its media
                    // list.
                    editMediaParams.mediaArrayList.add(mediaBottomBarEntity)
                    val stitchAudioEntity = mediaBottomBarEntity.stitchAudioEntity
                    if (stitchAudioEntity != null) {
                        editMediaParams.stitchId = stitchAudioEntity.stitchId
                        // The stitch ban saved in the draft is written back into the shared stitch
                        // config, so it affects the whole job and not just this page.
                        val needToBanSound = stitchAudioEntity.stitchAudio != null && stitchAudioEntity.stitchAudio.isBanned
                        val stitchConfig = globalConfig.stitchConfig
                        if (stitchConfig != null) {
                            stitchConfig.needToBanOriginalSound = needToBanSound
                        }
                        MediaLog.info("StitchBan", if (needToBanSound) "OldEditPageDraft: ban stitch sound" else "OldEditPageDraft: no need to ban stitch sound")
                    }
                    // The cover path is rebuilt with a forward slash, and the model carries the
                    // alias and the source of this open.
                    val resCoverPath = dbDraft.draftDirectory + "/" + dbDraft.coverName
                    val draftBoxModel = SSZMediaDraftBoxModel(
                        dbDraft.userId, dbDraft.businessId, dbDraft.jobId,
                        resCoverPath, dbDraft.shopId
                    )
                    draftBoxModel.index = dbDraft.selectIndex
                    draftBoxModel.draftId = dbDraft.modelName
                    // 设置打开草稿来源参数到 draftBoxModel
                    draftBoxModel.aliasJobId = finalAliasJobId
                    draftBoxModel.draftBoxSource = finalDraftBoxSource
                    // 设置 alias_jobid 到 EditMediaParams
                    editMediaParams.aliasJobId = finalAliasJobId
                    if (!TextUtils.isEmpty(finalAliasJobId)) {
                        editMediaParams.aliasJobId = finalAliasJobId
                    }
                    // 设置 scene_code 信息
                    if ("media_album" == finalDraftBoxSource) {
                        editMediaParams.sceneCode = "album_drafts_page"
                    }
                    // The page task is posted through ThreadDispatcher instead of being started
                    // from inside this Callable.
                    ThreadDispatcher.getInstance().post(OldEditPageTask(activity, editMediaParams, globalConfig, draftBoxModel, dbDraft))
                } else if (isNewModel) {
                    MediaLog.info(TAG, "jumpToMultipleEditPage")
                    val resCoverPath = dbDraft.draftDirectory + "/" + dbDraft.coverName
                    val draftBoxModel = SSZMediaDraftBoxModel(
                        dbDraft.userId, dbDraft.businessId, dbDraft.jobId,
                        resCoverPath, dbDraft.shopId
                    )
                    draftBoxModel.index = dbDraft.selectIndex
                    draftBoxModel.draftId = dbDraft.modelName
                    // Unlike the old path, the new page model also receives the draft's modelType.
                    draftBoxModel.modelType = dbDraft.modelType
                    // 设置打开草稿来源参数到 draftBoxModel
                    draftBoxModel.aliasJobId = finalAliasJobId
                    draftBoxModel.draftBoxSource = finalDraftBoxSource
                    if (isNewModel) {
                        // A non-empty alias is stored on the compose entity as
                        // deprecatedCreationId.
                        if (!TextUtils.isEmpty(finalAliasJobId)) {
                            (modelObj as SSZEditPageComposeEntity).deprecatedCreationId = finalAliasJobId
                        }
                        if ("media_album" == finalDraftBoxSource) {
                            (modelObj as SSZEditPageComposeEntity).sceneCode = "album_drafts_page"
                        }
                    }

                    // 禁拼按钮草稿带回
                    val newModel = if (isNewModel) modelObj as SSZEditPageComposeEntity else null
                    if (newModel != null) {
                        // A ban in the audio attribute takes priority. Otherwise the ban follows
                        // the saved stitch audio's isBanned flag, and it is false when there is no
                        // stitch audio.
                        if (newModel.audioAttribute.isStitchSoundBanned) {
                            if (globalConfig.stitchConfig != null) {
                                globalConfig.stitchConfig.needToBanOriginalSound = true
                            }
                            MediaLog.info("StitchBan", "NewEditPageDraft: audioAttribute - ban stitch sound")
                        } else {
                            val stitchAudioEntity = newModel.stitchAudioEntity
                            val needToBanSound = stitchAudioEntity != null &&
                                stitchAudioEntity.stitchAudio != null && stitchAudioEntity.stitchAudio.isBanned
                            if (globalConfig.stitchConfig != null) {
                                globalConfig.stitchConfig.needToBanOriginalSound = needToBanSound
                            }
                            MediaLog.info("StitchBan", if (needToBanSound) "NewEditPageDraft: stitchAudio - ban stitch sound" else "NewEditPageDraft: stitchAudio - no need to ban stitch sound")
                        }
                    }
                    // 高亮文字贴纸的高亮类型为 0 时改为 1
                    if (newModel != null && newModel.mediaRenderEntity != null) {
                        if (newModel.mediaRenderEntity.stickerCompressEntityList != null) {
                            for (model in newModel.mediaRenderEntity.stickerCompressEntityList) {
                                if (model != null && model.stickerVm != null) {
                                    if (model.stickerVm is TextEditInfo) {
                                        val sticker = model.stickerVm as TextEditInfo
                                        // Highlighted text stickers with highlight type 0 are set
                                        // to type 1 on the in-memory model before the page opens.
                                        if (sticker.isHighLight && sticker.fontHighlightType == 0) {
                                            sticker.fontHighlightType = 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // AI product image drafts need the background menu present in the edit config
                    // before the page starts.
                    val isAiProductFeature = newModel != null && newModel.isAiProductImageFeature
                    if (isAiProductFeature) {
                        if (globalConfig.editConfig != null) {
                            globalConfig.editConfig.ensureContainsBackgroundMenu()
                        }
                    }
                    // The new page task gets the database row, the modified model and the shared
                    // global config.
                    ThreadDispatcher.getInstance().post(NewEditPageTask(dbDraft, activity, modelObj, globalConfig, draftBoxModel))
                }

                MediaLog.info(TAG, "SSZMediaDraftBoxFunction openDraftBoxEditPage end")
                return null
            }
        })
    }

    override fun removeDraftBoxData(
        draftIds: List<String>?,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "removeDraftBoxData : draftIds$draftIds")
        // A null or empty id list is rejected with 105 before any database work.
        if (draftIds == null || draftIds.isEmpty()) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }
        if (!DraftCallbackChecker.checkRemoveCallback(callback)) return
        j.d(object : Callable<Any?> {
            override fun call(): Any? {
                var mediaDrafts: List<SSZMediaDraft>? = null
                var isDeleteSuccess = false
                try {
                    mediaDrafts = DraftDatabaseDao.queryDraftsByIds(draftIds)
                    // When none of the ids exist, nothing is deleted and 104 is reported.
                    if (mediaDrafts == null || mediaDrafts.isEmpty()) {
                        MediaLog.info(TAG, "mediaDrafts == null || mediaDrafts.size() <= 0")
                        onDraftBoxFunResult(callback, 104, "删除草稿箱数据库记录异常", "")
                        return null
                    }
                    // Rows are deleted by the requested ids, but files are removed only for the
                    // rows the query returned.
                    isDeleteSuccess = DraftDatabaseDao.deleteDraftsByIds(draftIds)
                } finally {
                    DraftDatabaseDao.close()
                }
                // Files are removed only after the database delete succeeds, so a failed delete
                // leaves them on disk and reports 104.
                if (isDeleteSuccess) {
                    DraftFileHelper.deleteDraftFiles(mediaDrafts)
                } else {
                    onDraftBoxFunResult(callback, 104, "删除草稿箱数据库记录异常", "")
                    return null
                }
                onDraftBoxFunResult(callback, 0, "操作成功", "")
                return null
            }
        })
    }

    override fun asyncSaveRetakeDraftModel(
        jobId: String,
        userId: String,
        businessId: String,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "asyncSaveRetakeDraftModel jobId: $jobId")
        // All three ids must be non-empty for the retake operations; any empty one gives 105.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId) || TextUtils.isEmpty(jobId)) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }
        if (!DraftCallbackChecker.checkSaveCallback(callback)) return
        val compressModel = CompressModelCache.getModel(jobId)
        // A retake draft can be saved only while CompressModelCache holds a model with a source
        // for this job; otherwise 105 is returned immediately.
        if (compressModel == null || compressModel.modelSource == null) {
            onDraftBoxFunResult(callback, 105, "参数不合法,jobId关联数据不存在", "")
            return
        }
        // The save itself runs in SaveRetakeDraftTask, which first clears older retake rows for
        // the job.
        j.d(SaveRetakeDraftTask(callback, this, userId, businessId, jobId))
    }

    override fun asyncRemoveRetakeDraftModel(
        jobId: String,
        userId: String,
        businessId: String,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "asyncRemoveRetakeDraftModel jobId: $jobId")
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId) || TextUtils.isEmpty(jobId)) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }
        if (!DraftCallbackChecker.checkRemoveCallback(callback)) return
        // Removal runs in DeleteRetakeDraftTask, which deletes both rows and files.
        j.d(DeleteRetakeDraftTask(callback, this, userId, businessId, jobId))
    }

    /**
     * There is no callback. Empty arguments are only logged, and unlike DeleteRetakeDraftTask only
     * the database rows of type 1 are deleted, not their files.
     */
    override fun deleteRetakeDraftRecord(jobId: String, userId: String, businessId: String) {
        j.d(object : Callable<Any?> {
            override fun call(): Any? {
                if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(businessId)) {
                    try {
                        MediaLog.info(TAG, "deleteRetakeDraftRecord begin")
                        DraftDatabaseDao.deleteDrafts(1, userId, businessId, jobId)
                        MediaLog.info(TAG, "deleteRetakeDraftRecord end")
                    } finally {
                        DraftDatabaseDao.close()
                    }
                    return null
                }
                MediaLog.info(TAG, "deleteRetakeDraftRecord 参数不允许为空")
                return null
            }
        })
    }

    override fun isRetakeModelExist(
        jobId: String,
        userId: String,
        businessId: String,
        callback: ISSZMediaDraftBoxFunCallback?
    ) {
        MediaLog.info(TAG, "isRetakeModelExist jobId: $jobId")
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId) || TextUtils.isEmpty(jobId)) {
            onDraftBoxFunResult(callback, 105, "参数不合法", "")
            return
        }
        if (!DraftCallbackChecker.checkCallback(callback)) return
        // The final answer may come from this task or later from handleRetakeModelResult once the
        // network helper finishes.
        j.d(IsRetakeModelExistTask(callback, this, jobId, userId, businessId))
    }

    /**
     * On success, the restored model is stored in CompressModelCache under jobId. Old page
     * entities are wrapped as source 0 with a one-item list, and compose entities as source 1.
     * Objects of other types are not cached, but success is still reported.
     */
    internal fun handleRetakeModelResult(
        isSuccess: Boolean,
        jobId: String,
        callback: ISSZMediaDraftBoxFunCallback?,
        obj: Any?
    ) {
        if (isSuccess) {
            if (obj is MediaEditBottomBarEntity) {
                val entityList = ArrayList<MediaEditBottomBarEntity>()
                entityList.add(obj)
                CompressModelCache.putModel(jobId, SSZMediaCompressModel(0, entityList))
            } else if (obj is SSZEditPageComposeEntity) {
                CompressModelCache.putModel(jobId, SSZMediaCompressModel(1, obj))
            }
            onDraftBoxFunResult(callback, 0, "操作成功", "")
        } else {
            onDraftBoxFunResult(callback, 1, "操作失败", "")
        }
    }

    /**
     * Starts the shared thread on first use. It is called only from the synchronized
     * startDraftBoxNetWorkHelper, so two threads cannot both create one.
     */
    private fun initHandlerThread() {
        if (mHandlerThread == null) {
            mHandlerThread = HandlerThread("media_draftbox")
            mHandlerThread!!.start()
        }
    }

    @Synchronized
    internal fun startDraftBoxNetWorkHelper(
        jobId: String,
        businessId: String,
        adapter: EditPageDataAdapter,
        sszMediaDraft: SSZMediaDraft,
        callback: ISSZMediaDraftBoxFunCallback?,
        obj: Any?
    ) {
        // Only one helper runs per jobId. A second request for the same job returns at once with
        // no callback, and only the first request's callback is answered.
        if (mDraftBoxNetWorkHelpers.containsKey(jobId)) {
            return
        }
        val downloadHelper = DraftNetworkHelper(
            jobId, adapter,
            sszMediaDraft.draftDirectory, 0
        )
        initHandlerThread()
        // Each helper gets a Handler on the shared thread's looper.
        downloadHelper.handler = Handler(mHandlerThread!!.looper)
        // 网络任务结束后修正丢失的本地资源路径并回调结果
        downloadHelper.callback = object : DraftNetworkHelper.Callback {
            // When the network step ends, each missing entity file is looked up by name in the
            // draft directory and the adapter path is updated when that copy exists. For example,
            // a missing /x/a.mp4 becomes <draftDirectory>/a.mp4.
            override fun onResult(taskId: String?, isSuccess: Boolean) {
                MediaLog.info(TAG, "isRetakeModelExist draftBoxNetWorkCallBack onResult isSuccess = $isSuccess ,mediaDraftBoxFunCallback=$callback")
                val tempLocalResPaths = adapter.entityPaths
                var draftDirectory = sszMediaDraft.draftDirectory
                // A row without a directory falls back to the one built for index 0 and type 0.
                if (TextUtils.isEmpty(draftDirectory)) {
                    draftDirectory = DraftModelFactory.getInstance().buildDraftDirectory(0, 0, adapter.userId, businessId, jobId)
                }
                if (tempLocalResPaths != null && tempLocalResPaths.size > 0) {
                    var i = 0
                    val size = tempLocalResPaths.size
                    while (i < size) {
                        val path = tempLocalResPaths[i]
                        val resourceFile = File(path)
                        // Paths are repaired for every index when the source is media_create or
                        // media_template_preview (case ignored); otherwise only indexes the
                        // adapter reports as restorable are repaired.
                        if ("media_create".equals(adapter.fromSource, ignoreCase = true) || "media_template_preview".equals(adapter.fromSource, ignoreCase = true) || adapter.isCanRestore(i)) {
                            if (!resourceFile.exists()) {
                                MediaLog.warn(TAG, "retake draft file:$path is not exit,jobId:$jobId")
                                val resourceName = MediaFileUtils.getFileName(path)
                                val targetFile = File(draftDirectory, resourceName)
                                if (targetFile.exists()) {
                                    MediaLog.debug(TAG, "retake draft file EntitiesResource:" + targetFile.path)
                                    adapter.setEntityPath(i, targetFile.path)
                                } else {
                                    // A file missing both at its path and in the draft directory
                                    // is only logged, and the result still follows isSuccess.
                                    MediaLog.warn(TAG, "retake draft file EntitiesResource 媒体资源不存在")
                                }
                            }
                        }
                        i++
                    }
                }
                // The result is cached and reported before releaseJob removes this helper and
                // possibly quits the shared thread.
                handleRetakeModelResult(isSuccess, jobId, callback, obj)
                releaseJob(jobId)
            }
        }
        // The helper is stored before start(), and releaseJob removes it when the result arrives.
        mDraftBoxNetWorkHelpers[jobId] = downloadHelper
        MediaLog.info(TAG, "isRetakeModelExist ")
        downloadHelper.start()
    }

    @Synchronized
    override fun releaseJob(jobId: String) {
        // Releases and forgets the helper for jobId, if there is one. An unknown jobId changes
        // nothing apart from the thread check below.
        if (mDraftBoxNetWorkHelpers.containsKey(jobId)) {
            val helper = mDraftBoxNetWorkHelpers[jobId]
            helper?.release()
            mDraftBoxNetWorkHelpers.remove(jobId)
            MediaLog.info(TAG, "mDraftBoxNetWorkHelpers remove jobId : $jobId")
        }
        // The thread is quit only when no helper is left, so releasing one job does not stop
        // another job's work.
        if (mDraftBoxNetWorkHelpers.size <= 0) {
            if (mHandlerThread != null) {
                MediaLog.info(TAG, "release mHandlerThread.quit() jobId : $jobId")
                mHandlerThread!!.quit()
                mHandlerThread = null
            }
        }
    }

    /**
     * Returns true with nothing deleted when no matching rows exist, so callers treat an empty
     * match as success. Files are deleted only for the rows found, and only after the database
     * delete succeeded. An exception from the DAO propagates after close.
     */
    internal fun deleteDraftsByBusIdAndUserId(
        userId: String,
        businessId: String,
        jobId: String,
        draftType: Int
    ): Boolean {
        MediaLog.info(TAG, "deleteDraftsByBusIdAndUserId")

        var mediaDrafts: List<SSZMediaDraft>? = null
        var isDeleteSuccess: Boolean
        try {
            mediaDrafts = DraftDatabaseDao.queryDrafts(
                userId,
                businessId,
                jobId,
                draftType
            )
            if (mediaDrafts == null || mediaDrafts.isEmpty()) {
                MediaLog.info(TAG, "deleteDraftsByBusIdAndUserId " +
                    "mediaDrafts == null || mediaDrafts.size() <= 0")
                return true
            }
            isDeleteSuccess = DraftDatabaseDao.deleteDrafts(
                draftType,
                userId,
                businessId,
                jobId
            )
        } finally {
            DraftDatabaseDao.close()
        }
        MediaLog.end(TAG)
        // 删除草稿存储文件
        if (isDeleteSuccess) {
            DraftFileHelper.deleteDraftFiles(mediaDrafts)
        }

        return isDeleteSuccess
    }

    /**
     * The shared way to report a plain code and message. With a null callback the message is only
     * logged as a warning.
     */
    internal fun onDraftBoxFunResult(
        callback: ISSZMediaDraftBoxFunCallback?,
        errorCode: Int,
        errorMsg: String,
        dynamicErrorMsg: String
    ) {
        if (callback != null) {
            MediaLog.info(TAG, "onDraftBoxFunResult : msg = $errorMsg")
            callback.onResult(
                SSZMediaDraftBoxFunResult(
                    errorCode,
                    errorMsg,
                    dynamicErrorMsg
                )
            )
        } else {
            MediaEffectLog.warn(
                "onDraftBoxFunResult : mediaDraftBoxFunCallback = null ; msg=",
                errorMsg,
                TAG
            )
        }
    }

    /**
     * Maps pageSource 1 to add_caption_page for tracking; any other value gives an empty name.
     */
    private fun getName(pageSource: Int): String {
        if (pageSource == 1) {
            return "add_caption_page"
        }
        return ""
    }

    private fun reportSaveDraftSuccess(model: SSZMediaDraftBoxModel) {
        val mediaJob = SSZMediaManager.getInstance().getJob(model.jobId)
        // An unregistered job is tracked with an empty alias.
        val aliasJobId = if (mediaJob != null) mediaJob.aliasJobId else ""
        TrackReporter.sInstance.draftTracker.reportSaveDraft(
            MediaJobUtils.getTrackPageId(model.jobId),
            getName(model.pageSource),
            model.prePage,
            model.jobId,
            aliasJobId
        )
    }

    // 防抖动检查
    private fun isOperationValid(callback: ISSZMediaDraftBoxFunCallback?, interval: Long): Boolean {
        // Accepts a call when at least the window has passed since the last accepted one. An
        // interval of 0 or less means 100 ms.
        val current = System.currentTimeMillis()
        var actualInterval = interval
        if (actualInterval <= 0) {
            actualInterval = TIME_INTERVAL
        }
        // Because abs is used, a clock moved backwards by less than the window also rejects the
        // call. For example, with the last call accepted at 1000 and an open at 1250 using 300:
        // 250 < 300, so it is rejected with code 1 and operationTime stays 1000; an open at 1300
        // is accepted.
        if (Math.abs(current - operationTime) < actualInterval) {
            MediaLog.info(TAG, "操作频繁")
            callback?.onResult(
                SSZMediaDraftBoxFunResult(
                    1,
                    "操作频繁",
                    ""
                )
            )
            return false
        }
        operationTime = current
        return true
    }
}
