/*
 * Serializable text-sticker edit state: text, colours held as strings, highlight flag and state,
 * and font size. Defaults are null, false or 0.
 */
package com.dalveren.live.livestreaming.feature.sticker.entity

import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

data class SSZMediaTextStickerEditInfo
constructor(
        val text: String? = null,
        val textColor: String? = null,
        val textBgColor: String? = null,
        val isHighLight: Boolean = false,
        val fontSize: Int = 0,
        val highLightState: Int = 0
) : BaseBean(), Serializable
