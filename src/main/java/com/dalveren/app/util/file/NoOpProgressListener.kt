/*
 * A progress callback that discards every (current, total) update.
 */
package com.dalveren.app.util.file

internal object NoOpProgressListener : (Long, Long) -> Unit {
    override fun invoke(current: Long, total: Long) {
        // Progress is ignored.
    }
}
