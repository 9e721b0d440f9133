package com.dalveren.live.livestreaming.feature.lptab.repository

import com.dalveren.live.livestreaming.feature.lptab.netowrk.task.UserCtxRcmdStreamingItem

/**
 * What the audience did in each session of a list that it watched (when it came and left, whether
 * it liked it), by session id in the order watched: the list sends it with its next
 * recommendation request. The session lists of one page share the context id.
 */
class LpTabCacheHolder {
    @JvmField
    val rcmdStreamingMap = LinkedHashMap<Long, UserCtxRcmdStreamingItem>()

    private fun itemOf(sessionId: Long, uid: Long): UserCtxRcmdStreamingItem =
        rcmdStreamingMap.getOrPut(sessionId) {
            UserCtxRcmdStreamingItem().apply {
                streaming_id = sessionId
                streamer_id = uid
                context_id = ctxId
            }
        }

    /** The audience leaves the session it came to at enterTime: the stay is added to its watch time. */
    fun trackSession(sessionId: Long, uid: Long, enterTime: Long) {
        if (sessionId <= 0L) return
        val now = System.currentTimeMillis()
        itemOf(sessionId, uid).apply {
            if (enter_streaming_timestamp == 0L) enter_streaming_timestamp = enterTime
            exit_streaming_timestamp = now
            if (enterTime in 1..now) watch_duration += now - enterTime
        }
    }

    /** The audience saw the session. */
    fun reportView(sessionId: Long, uid: Long) {
        if (sessionId > 0L) itemOf(sessionId, uid)
    }

    fun setLiked(sessionId: Long, liked: Int) {
        rcmdStreamingMap[sessionId]?.like_cnt = liked
    }

    fun unlike(sessionId: Long, uid: Long) {
        if (sessionId > 0L) itemOf(sessionId, uid).like_cnt = 0
    }

    /** The session is gone from the list (ended, cancelled or dismissed): its record is not sent. */
    fun clearSession(sessionId: Long) {
        rcmdStreamingMap.remove(sessionId)
    }

    fun cancelSession(sessionId: Long) {
        rcmdStreamingMap.remove(sessionId)
    }

    fun dismissSession(sessionId: Long) {
        rcmdStreamingMap.remove(sessionId)
    }

    fun removeRecord(recordId: Long) {
        rcmdStreamingMap.remove(recordId)
    }

    companion object {
        /** The session lists' current context id, shared by the lists of one page. */
        @JvmField
        var ctxId = ""

        /** The sessions watched in the page's earlier lists. */
        @JvmField
        var previousStreamingList: List<UserCtxRcmdStreamingItem> = emptyList()

        /** The session of the page that opened the live screen, "" when none. */
        @JvmField
        var sourceSessionId = ""
    }
}
