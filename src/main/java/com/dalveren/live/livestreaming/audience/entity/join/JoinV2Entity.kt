/*
 * Mutable data class holding a join session, co-stream, follow session, moderator and limit
 * values; every field has a default, so Kotlin also gives it a no-argument constructor.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep

import com.dalveren.sdk.bean.BaseBean

import java.io.Serializable

@Keep
data class JoinV2Entity(
    var session: NewJoinSessionEntity? = null,
    var ccu_limit: Boolean = false,
    var like_commit_interval: Int = 0,
    var maximum_can_show_items: Int = 0,
    var usersig: String = "",
    var share_url: String = "",
    var endpage_url: String = "",
    var costream: CoStreamEntity? = null,
    var timestamp: Long = 0,
    var follow_session: JoinFollowSession? = null,
    var moderator: Moderator? = null,
    var boost_type: Int? = null
) : BaseBean(), Serializable
