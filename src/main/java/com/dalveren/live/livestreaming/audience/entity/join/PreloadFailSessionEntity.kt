/*
 * Immutable record that ties an error code and message to one session id; all three values are
 * required.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BasePack
import java.io.Serializable

@Keep
data class PreloadFailSessionEntity(
    val err_msg: String,
    val err_code: Int,
    val session_id: Long
): BasePack(), Serializable
