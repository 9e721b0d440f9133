package com.dalveren.live.livestreaming.audience.follow

/** The viewer's follow state of a shop's host. */
data class FollowResult(@JvmField val shopId: Long, @JvmField val state: FollowState)
