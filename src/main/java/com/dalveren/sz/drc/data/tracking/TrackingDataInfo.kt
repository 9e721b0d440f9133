/*
 * Describes one tracked click event with a fixed page type and operation, a settable target type,
 * and an optional TrackingUploadInfo holding upload timing and counts.
 */
package com.dalveren.sz.drc.data.tracking

import com.dalveren.sdk.model.BaseModel

class TrackingDataInfo : BaseModel() {
    /**
     * pageType and operation have private setters and no method here changes them, so every
     * instance reports these initial values.
     */
    var pageType: String = "seller_center_drc_discussion"
        private set

    var operation: String = "click"
        private set

    /**
     * This starts empty. The TARGET_TYPE constants below are its named values, though any string
     * is accepted.
     */
    var targetType: String = ""

    /**
     * This is null until setTrackingUploadInfo runs. The setter takes a non-null value, so once
     * set it cannot be cleared to null.
     */
    private var trackingUploadInfo: TrackingUploadInfo? = null

    fun getTrackingUploadInfo(): TrackingUploadInfo? {
        return trackingUploadInfo
    }

    fun setTrackingUploadInfo(trackingUploadInfo: TrackingUploadInfo) {
        this.trackingUploadInfo = trackingUploadInfo
    }

    companion object {
        /**
         * 点击属性型
         * 从相册上传
         */
        const val TARGET_TYPE_UPLOAD_FROM_ALBUM = "upload_from_album"

        /**
         * 流程:选已传多媒体, 从相册选择多媒体上传
         */
        const val TARGET_TYPE_SELECT_UPLOAD_FROM_ALBUM = "select_upload_from_album"

        /**
         * 调用前置/后置/录像视频上传
         */
        const val TARGET_TYPE_RECORD_VIDEO_UPLOAD = "record_video_upload"

        /**
         * 调用前置/后置 拍照上传
         */
        const val TARGET_TYPE_TAKE_PHOTO_UPLOAD = "take_photo_upload"

        /**
         * 流程:选已传多媒体,调用前置/后置 拍照上传
         */
        const val TARGET_TYPE_SELECT_UPLOAD_FROM_TAKE_PHOTO = "select_upload_from_take_photo"

        /**
         * 流程:选已传多媒体,调用前置/后置 录像上传
         */
        const val TARGET_TYPE_SELECT_UPLOAD_FROM_RECORD_VIDEO = "select_upload_from_record_video"
    }
}
