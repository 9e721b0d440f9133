package com.dalveren.live.livestreaming.audience.follow

/** The users whom the viewer follows. */
class FollowUserInfo(@JvmField val followUserIds: List<Long>)
