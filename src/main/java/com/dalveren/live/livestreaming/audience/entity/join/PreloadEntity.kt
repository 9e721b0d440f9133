/*
 * Carries a required list of PreloadSuccessSessionEntity and a nullable list of
 * PreloadFailSessionEntity, both set at construction.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BasePack
import java.io.Serializable

@Keep
data class PreloadEntity(
    var play_param_list: List<PreloadSuccessSessionEntity>,
    var fail_session_list: List<PreloadFailSessionEntity>?,
) : BasePack(), Serializable
