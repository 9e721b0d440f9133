/*
 * Serializable data holder pairing a popup item with a bubble item, and either of them may be
 * null.
 */
package com.dalveren.live.livestreaming.audience.psp.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class PspNotiPopupBubbleItemEntity(
    var popup_item: PspItemEntity?,
    var bubble_item: PspItemEntity?,
) : BaseBean(), Serializable
