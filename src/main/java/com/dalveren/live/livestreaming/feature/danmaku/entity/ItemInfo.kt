/*
 * Serializable item record holding a token, item and shop ids, plus an id and name with defaults.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ItemInfo(val token: String?, val item_id: Long?, val shop_id: Long?,val id:Int? = 0,
val name:String? = "" ) : Serializable
