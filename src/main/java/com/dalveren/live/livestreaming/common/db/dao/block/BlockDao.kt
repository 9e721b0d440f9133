package com.dalveren.live.livestreaming.common.db.dao.block

/** The sessions and records the user blocked, kept while the app runs; record 0 stands for the whole session.
 * Nothing in the build blocks an item yet: the block action's screens are still left out. */
object BlockDao {
    private val blocked = HashSet<Pair<Long, Long>>()

    @JvmStatic
    @Synchronized
    fun isRecordBlocked(sessionId: Long, recordId: Long): Boolean = (sessionId to recordId) in blocked

    @JvmStatic
    fun isSessionBlocked(sessionId: Long): Boolean = isRecordBlocked(sessionId, 0L)

    /** Forgets the blocks of one session; session 0 forgets them all (a fresh start). */
    @JvmStatic
    @Synchronized
    fun clear(sessionId: Long) {
        if (sessionId == 0L) blocked.clear() else blocked.removeAll { it.first == sessionId }
    }
}
