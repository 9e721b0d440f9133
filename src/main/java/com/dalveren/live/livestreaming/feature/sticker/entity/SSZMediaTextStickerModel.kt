/*
 * Serializable data class holding a text sticker's id, an MD5 string and a resource zip URL.
 */
package com.dalveren.live.livestreaming.feature.sticker.entity

import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

data class SSZMediaTextStickerModel(
        val textId: String = "",
        val md5String: String = "",
        val resourceZipUrl: String = ""
) : BaseBean(), Serializable
