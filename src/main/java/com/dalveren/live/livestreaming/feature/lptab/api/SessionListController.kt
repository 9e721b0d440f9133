package com.dalveren.live.livestreaming.feature.lptab.api

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams

/**
 * The live session list as the live audience screens drive it: besides what any session list
 * answers, it takes sessions in and out, and keeps what the audience did in each session (viewed,
 * liked, pinned, blocked) for the next recommendation request.
 */
interface SessionListController : SessionListApi<AudiencePageParams> {
    val popularFlowSuccess: Boolean

    fun updateSource(source: String)
    fun insertSession(map: Map<String, Any>?): Boolean
    fun replaceSessionId(newSessionId: Long)
    fun containsSession(sessionId: Long): Boolean
    fun markShown(sessionId: Long)
    fun getDataLoaded(): Boolean
    fun resetLoaded()
    fun trackSession(sessionId: Long, uid: Long)
    fun reportView(sessionId: Long, uid: Long)
    fun setLiked(sessionId: Long, isLiked: Boolean)
    fun unlike(sessionId: Long, uid: Long)
    fun pin(sessionId: Long)
    fun isPinned(sessionId: Long): Boolean
    fun blockSession(sessionId: Long)
    fun isBlocked(sessionId: Long): Boolean
    fun clearSession(sessionId: Long)
    fun cancelSession(sessionId: Long)
    fun dismissSession(sessionId: Long)
    fun removeRecord(recordId: Long)
    fun onRelease()
}
