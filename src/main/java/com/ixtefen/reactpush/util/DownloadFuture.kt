package com.ixtefen.reactpush.util

/** A download under way, which can be called off. */
interface DownloadFuture {
    /**
     * Calls the download off: always when it hasn't started, and when it has only if
     * mayInterruptIfRunning; false when it had ended or could not be called off.
     */
    fun cancel(mayInterruptIfRunning: Boolean): Boolean
}
