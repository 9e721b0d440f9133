/*
 * Serializable value type for a sticker's position, scale, rotation, size percentages and centreY.
 * Every field defaults to 0 except bizScale, which defaults to 1.
 */
package com.dalveren.live.livestreaming.feature.sticker.entity

import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

data class SSZMediaStickerTransformData
constructor(
        val posX: Float = 0f,
        val posY: Float = 0f,
        val scale: Float = 0f,
        val rotation: Float = 0f,
        val widthPercentage: Float = 0f,
        val heightPercentage: Float = 0f,
        val bizScale: Float = 1f,
        val centerY: Float = 0f
) : BaseBean(), Serializable
