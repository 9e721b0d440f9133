package com.ixtefen.reactpush.util

import com.ixtefen.reactpush.ReactPush

/** Logs the outcome and time of each plugin download and unzip. */
class DownloadStats {

    fun reportDownloadResult(caller: String, success: Boolean, byteSize: Long, start: Long, end: Long, trackId: Int) {
        ReactPush.logger.info("Download of $caller (track $trackId): ${if (success) "done" else "failed"}, $byteSize bytes in ${end - start} ms")
    }

    fun reportUnzipResult(caller: String, success: Boolean, start: Long, end: Long) {
        ReactPush.logger.info("Unzip of $caller: ${if (success) "done" else "failed"} in ${end - start} ms")
    }
}
