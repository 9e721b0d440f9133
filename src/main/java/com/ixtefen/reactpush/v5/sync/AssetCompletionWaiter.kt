/*
 * Runs on its own thread and waits until every asset of a sync has been counted down. It then
 * saves the owner's local manifest, reports the outcome to the update tracker, and passes the
 * success and remaining counts to the listener.
 */
package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v2.update.UpdateListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class AssetCompletionWaiter(
    private val countdown: CountDownLatch,
    private val owner: ManifestSyncer2,
    private val totalCount: Int,
    private val successCount: AtomicInteger,
    private val errorUrls: StringBuffer,
    private val listener: UpdateListener
) : Runnable {
    override fun run() {
        try {
            ReactPush.logger.info("Updating assets: ${countdown.count} in total")
            countdown.await()
        } catch (e: InterruptedException) {
            ReactPush.logger.error(e)
        }

        owner.store.saveManifest(owner.localManifest)

        // Failures with no recorded URL, such as assets skipped or rejected without a download,
        // give -50; otherwise -51 carries the comma-joined error list.
        try {
            if (totalCount - successCount.get() == 0) {
                ReactPush.updateTrackManager.finishUpdate()
            } else if (errorUrls.isEmpty()) {
                ReactPush.updateTrackManager.finishUpdate(-50, "Download Assets Error")
            } else {
                ReactPush.updateTrackManager.finishUpdate(
                    -51,
                    "Download Assets Network Error",
                    errorUrls.toString()
                )
            }
        } catch (e: Exception) {
            ReactPush.logger.error(e)
        }
        // For example, 5 assets with 3 successes gives onProgress(3, 2); a remaining count of 0 is
        // what LockingUpdateListener treats as finished.
        listener.onProgress(successCount.get(), totalCount - successCount.get())
    }
}
