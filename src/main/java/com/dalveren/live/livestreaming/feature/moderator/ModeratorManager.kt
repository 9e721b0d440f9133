package com.dalveren.live.livestreaming.feature.moderator

/**
 * The moderator rights of the viewer in a live room, and the users whom the moderators let
 * comment.
 */
class ModeratorManager {

    @JvmField
    val permissions: MutableSet<ModeratorPermission> = HashSet()

    @JvmField
    val commentingUserIds: MutableList<Long> = ArrayList()

    fun hasPermission(permission: ModeratorPermission): Boolean = permissions.contains(permission)
}
