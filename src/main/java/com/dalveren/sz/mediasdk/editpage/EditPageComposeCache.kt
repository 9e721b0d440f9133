/*
 * Keeps edit-page data for each job in one process-wide instance, stored in plain HashMaps keyed
 * by job id that callers can also read and write through the public fields. A null job id falls
 * back to the empty-string key, except in getOneClipParams, which returns null. getComposeEntity
 * prefers currentEntity over the per-job map, but getDuetEntity reads the map directly.
 */
package com.dalveren.sz.mediasdk.editpage

import com.dalveren.sz.mediasdk.editpage.captions.bean.CaptionsEditInfo
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.productclip.model.SSZProductItem
import com.dalveren.sz.mediasdk.template.oneclip.SSZTemplateOneClipParams
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask
import com.dalveren.sz.mediasdk.function.detect.DetectResult
import com.dalveren.sz.mediasdk.imageedit.ImageEditInfo
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationEditInfo

class EditPageComposeCache {

    companion object {
        /**
         * Created on the first getInstance call; SYNCHRONIZED mode makes concurrent first calls
         * share one instance.
         */
        private val instanceLazy: Lazy<EditPageComposeCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EditPageComposeCache() }

        @JvmStatic
        fun getInstance() = instanceLazy.value
    }

    @JvmField
    val entities = HashMap<String, SSZEditPageComposeEntity>()

    // when set, returned for every job id
    @JvmField
    var currentEntity: SSZEditPageComposeEntity? = null

    @JvmField
    val pickLayerMsgs = HashMap<String, MediaPickLayerMsg>()

    // durationEdit
    @JvmField
    val durationInfos = HashMap<String, DurationEditInfo>()

    // detect
    @JvmField
    val detectTasks = HashMap<String, HashMap<Int, DetectTask<*>>>()
    @JvmField
    val detectResults = HashMap<String, DetectResult>()

    @JvmField
    val frameSizes = HashMap<String, IntArray>()
    @JvmField
    val productItems = HashMap<String, ArrayList<SSZProductItem>>()

    // one clip
    @JvmField
    val oneClipParams = HashMap<String, SSZTemplateOneClipParams>()

    // ImageEdit
    @JvmField
    val imageEditInfos = HashMap<String, HashMap<String, ImageEditInfo>>()

    @JvmField
    val pageIndexes = HashMap<String, Int>()

    // captions
    @JvmField
    val captionsInfos = HashMap<String, CaptionsEditInfo>()

    fun getDetectTask(type: Int, jobId: String): DetectTask<*>? {
        return detectTasks[jobId]?.get(type)
    }

    fun getComposeEntity(jobId: String): SSZEditPageComposeEntity? {
        if(currentEntity != null) {
            return currentEntity
        } else {
            return entities[jobId]
        }
    }

    fun getImageEditInfo(jobId: String?, path: String): ImageEditInfo? {
        return imageEditInfos[jobId ?: ""]?.get(path)
    }

    fun getDuetEntity(jobId: String): MediaDuetEntity? {
        return entities[jobId]?.mediaDuetEntity
    }

    fun getFrameSizes(jobId: String?): IntArray {
        // A missing entry yields a new {0, 0} array, so callers never receive null.
        return frameSizes[jobId ?: ""] ?: intArrayOf(0, 0)
    }

    fun getOneClipParams(jobId: String?): SSZTemplateOneClipParams? {
        return oneClipParams[jobId ?: return null]
    }

    fun putImageEditInfo(jobId: String?, path: String?, info: ImageEditInfo) {
        // Stores only when a map for the job already exists, because nothing here creates one. A
        // null job id returns without storing, and a null path is stored under the empty key.
        imageEditInfos[jobId ?: return]?.put(path ?: "", info)
    }

    fun putComposeEntity(jobId: String, entity: SSZEditPageComposeEntity) {
        // Unless editPageModelType is 1, each media's entityId is reset to its list position
        // (three medias get 0, 1 and 2) before the entity replaces any earlier one for the job.
        if (entity.editPageModelType != 1) {
            entity.medias.forEachIndexed { id, media ->
                media.entityId = id
            }
        }
        entities[jobId] = entity
    }
}
