/*
 * Holds one media item's URL, thumbnail URL, numeric type and code. The URL setters turn null into
 * an empty string, so the URL getters never return null.
 */
package com.dalveren.sz.drc.data

import com.dalveren.sdk.model.BaseModel

open class MediaInfo : BaseModel() {
    private var code = 0

    private var type = 0

    private var mediaUrl = ""
    private var thumbnailImageUrl = ""

    // null 会被存为空字符串
    fun setMediaUrl(mediaUrl: String?) {
        this.mediaUrl = mediaUrl ?: ""
    }

    fun getMediaUrl(): String {
        return mediaUrl
    }

    fun setThumbnailUrl(thumbnailUrl: String?) {
        thumbnailImageUrl = thumbnailUrl ?: ""
    }

    fun getThumbnailImageUrl(): String {
        return thumbnailImageUrl
    }

    fun setMediaType(type: Int) {
        this.type = type
    }

    fun getMediaType(): Int {
        return type
    }

    fun setCode(code: Int) {
        this.code = code
    }

    fun getCode(): Int {
        return code
    }

    companion object {
        /**
         * These are the values for the type field, but setMediaType does not check its argument
         * against them, so any Int is stored.
         */
        const val MEDIA_TYPE_UNKNOWN = 0
        const val MEDIA_TYPE_IMG = 1
        const val MEDIA_TYPE_VIDEO = 2
    }
}
