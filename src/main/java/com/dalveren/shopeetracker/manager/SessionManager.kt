package com.dalveren.shopeetracker.manager

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * The tracking session: one id per session, and a sequence number per event in it. A session
 * ends after 30 minutes without events, or when a new traffic source starts one.
 */
object SessionManager {
    private const val SESSION_TIMEOUT = 30 * 60 * 1000L

    @Volatile
    private var sessionId = UUID.randomUUID().toString()
    private val sequence = AtomicLong()

    @Volatile
    private var lastEventTime = System.currentTimeMillis()

    @Synchronized
    fun getSessionId(): String {
        val now = System.currentTimeMillis()
        if (now - lastEventTime > SESSION_TIMEOUT) {
            forceRefreshSessionId()
        }
        lastEventTime = now
        return sessionId
    }

    /** The next event's number in the session, from 1. */
    fun getSequenceId(): Long = sequence.incrementAndGet()

    @Synchronized
    fun forceRefreshSessionId() {
        sessionId = UUID.randomUUID().toString()
        sequence.set(0)
    }
}
