/*
 * Runs owner.parkLocked while holding the owner's mutex, so it never overlaps other holders of
 * that lock.
 */
package com.dalveren.app.infra.filedelivery.download

import kotlinx.coroutines.sync.withLock

class ParkMutexJob(private val owner: DefaultDownloadClient) {
    suspend fun run() {
        val mutex = owner.mutex
        mutex.withLock {
            DefaultDownloadClient.RETRYABLE_CODES
            owner.parkLocked()
        }
    }
}
