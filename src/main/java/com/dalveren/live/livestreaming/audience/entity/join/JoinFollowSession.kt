/*
 * Serializable answer saying whether a follow session exists, with its interval as a Long.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class JoinFollowSession(
    val has_follow_session: Boolean,
    val follow_session_interval: Long
): BaseBean(), Serializable
