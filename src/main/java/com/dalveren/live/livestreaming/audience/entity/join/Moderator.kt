/*
 * Read-only moderator flag with permission strings; neither field has a default, so both must be
 * supplied.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep

import com.dalveren.sdk.bean.BaseBean

import java.io.Serializable

@Keep
data class Moderator (
    val is_moderator: Boolean,
    val permissions: List<String>
): BaseBean(), Serializable
