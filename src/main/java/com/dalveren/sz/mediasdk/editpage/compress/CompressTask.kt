package com.dalveren.sz.mediasdk.editpage.compress

/** A compression under way; cancelling it stops it before its next media. */
class CompressTask {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
