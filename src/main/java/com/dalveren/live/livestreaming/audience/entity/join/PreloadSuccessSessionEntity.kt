/*
 * Pairs a PlayParam with a NewJoinSessionEntity; either may be null, and the pair serializes as
 * one object.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.live.livestreaming.audience.entity.PlayParam
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class PreloadSuccessSessionEntity(
    var play_param: PlayParam?,
    var session: NewJoinSessionEntity?
       ): BaseBean(), Serializable
