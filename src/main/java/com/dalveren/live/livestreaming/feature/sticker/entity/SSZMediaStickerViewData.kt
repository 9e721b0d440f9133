/*
 * Groups one sticker's view type, stacking index and transform with its image or text sticker
 * models. Every nested object is nullable and defaults to null.
 */
package com.dalveren.live.livestreaming.feature.sticker.entity

import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

data class SSZMediaStickerViewData
constructor(
        val stickerViewType: Int = 0,
        val hierarchyIndex: Int = 0,
        val transformData: SSZMediaStickerTransformData? = null,
        val stickerModel: SSZMediaStickersModel? = null,
        val textStickerModel: SSZMediaTextStickerModel? = null,
        val textStickerEditInfo: SSZMediaTextStickerEditInfo? = null
) : BaseBean(), Serializable
