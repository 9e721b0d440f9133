package com.dalveren.live.livestreaming.audience

import com.dalveren.live.livestreaming.feature.moderator.ModeratorManager

/** What a viewer's room tells its views: the viewer's moderator rights. */
interface AudienceContext {
    val moderatorManager: ModeratorManager?
}
