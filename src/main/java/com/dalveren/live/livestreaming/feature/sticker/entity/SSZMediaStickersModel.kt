/*
 * Serializable pair of a sticker ID and URL, both nullable and null by default.
 */
package com.dalveren.live.livestreaming.feature.sticker.entity

import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

data class SSZMediaStickersModel
constructor(
        val stickerID: String? = null,
        val stickerURL: String? = null
) : BaseBean(), Serializable
