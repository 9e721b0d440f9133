package com.dalveren.live.livestreaming.feature.moderator

/** What a moderator of a live room may do. */
enum class ModeratorPermission {
    /** Pin, unpin and mute the room's comments. */
    OP_COMMENT
}
