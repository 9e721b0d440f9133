/*
 * Runs on its own thread, waits until every asset of an update has reported, then records the
 * outcome and passes the counts to the listener. The caller shares the latch, the success counter
 * and the error buffer with the download callbacks, so this class reads them only after the wait
 * ends.
 */
package com.ixtefen.reactpush.legacy.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v5.sync.ManifestSyncer2
import com.ixtefen.reactpush.v2.update.UpdateListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class AssetDownloadFinisher(
    private val countDownLatch: CountDownLatch,
    private val syncContext: ManifestSyncer2,
    private val totalAssetCount: Int,
    private val successfulCount: AtomicInteger,
    private val errorList: StringBuffer,
    private val listener: UpdateListener,
) : Runnable {

    override fun run() {
        val totalCount = totalAssetCount
        try {
            ReactPush.logger.info("Updating assets: ${countDownLatch.count} in total")
            // An interruption is only logged, and finishing goes on with whatever counts exist at
            // that moment.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            ReactPush.logger.error(e)
        }

        // The local manifest is saved as updated before the outcome is checked, so it is saved
        // whether or not every asset succeeded.
        syncContext.store.setUpdatedManifest(syncContext.local)

        try {
            // Example: 5 assets with 3 successes gives 2 failures, reported as -50 when the error
            // buffer is empty and as -51 with the buffer text otherwise.
            if (totalCount - successfulCount.get() == 0) {
                ReactPush.updateTrackManager.finishUpdate()
            } else {
                if (errorList.isEmpty()) {
                    ReactPush.updateTrackManager.finishUpdate(
                        -50,
                        "Download Assets Error"
                    )
                } else {
                    ReactPush.updateTrackManager.finishUpdate(
                        -51,
                        "Download Assets Network Error",
                        errorList.toString()
                    )
                }
            }
        } catch (e: Exception) {
            ReactPush.logger.error(e)
        }

        listener.onFinished(successfulCount.get(), totalCount - successfulCount.get())
    }
}
