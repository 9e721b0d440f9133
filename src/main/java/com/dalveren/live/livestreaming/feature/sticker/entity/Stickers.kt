/*
 * Maps a JSON sticker payload onto Kotlin fields through Gson's SerializedName keys.
 */
package com.dalveren.live.livestreaming.feature.sticker.entity

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean

/**
 * The JSON key is_front_camera is read into needFlip, and width and height into anchorWidth and
 * anchorHeight.
 */
data class Stickers(
        @SerializedName("sticker_list") val mediaStickerList: MutableList<SSZMediaStickerViewData>,
        @SerializedName("is_front_camera") val needFlip: Boolean,
        @SerializedName("width") val anchorWidth: Int = 0,
        @SerializedName("height") val anchorHeight: Int = 0,
        @SerializedName("density") val density: Float = 0f
) : BaseBean()
