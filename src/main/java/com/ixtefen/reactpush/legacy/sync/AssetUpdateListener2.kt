/*
 * Finishes a bundle update once the asset downloads have settled. Only when no asset failed does
 * it hold the syncer's lock and copy changed remote plugins into the local manifest. It then takes
 * the remote asset URLs, saves the local manifest as updated, replaces the downloaded manifest
 * with an empty one and creates the two lock files. In either case it tells the sync listener it
 * is complete and passes the counts on to the optional update listener.
 */
package com.ixtefen.reactpush.legacy.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v5.sync.ManifestSyncer2
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.util.ResultStatus
import com.ixtefen.reactpush.v2.update.UpdateListener
import java.io.File

class AssetUpdateListener2(
    private val syncContext: ManifestSyncer2,
    private val originalBundles: Set<String>
) : UpdateListener {

    override fun onFinished(successfulCount: Int, failedCount: Int) {
        if (failedCount == 0) {
            synchronized(syncContext) {
                ReactPush.logger.info("finishUpdating")

                val pendingDiff = syncContext.manifestDiff
                for (bundleDiff in pendingDiff.bundleDiffList) {
                    val localBundle = bundleDiff.bundle.first as ReactBundle?
                    val remoteBundle = bundleDiff.bundle.second as ReactBundle?
                    if (localBundle != null && remoteBundle != null) {
                        val bundleName = remoteBundle.name
                        // Only bundles named in originalBundles are replaced, so a changed bundle
                        // outside that set keeps its local plugin here.
                        if (bundleDiff.hasManifestChanged() &&
                            originalBundles.contains(bundleName)
                        ) {
                            val remotePlugin = syncContext.remote.findPlugin(bundleName)
                            if (remotePlugin == null) {
                                ReactPush.logger.info("remotePlugin $bundleName is null")
                            }
                            if (remotePlugin != null) {
                                ReactPush.logger.info("replacePlugin to local: $bundleName, $remotePlugin")
                                syncContext.local.replacePlugin(bundleName, remotePlugin)
                            }
                        }
                    }
                }

                syncContext.local.updateAssetsUrl(syncContext.remote)
                syncContext.store.setUpdatedManifest(syncContext.local)
                // An empty Manifest replaces the downloaded manifest only after the local one has
                // been stored as updated.
                syncContext.store.setDownloadedManifest(Manifest())

                val assetLock = File(syncContext.mainFolder, "assets.lock")
                val jsLock = File(syncContext.downloadFolder, "js.lock")

                // Both files share one try block, so an exception on the first skips the second.
                // The exception is only logged and does not stop the success path.
                try {
                    ReactPush.logger.info("create work/asset.lock and download/js.lock")
                    assetLock.createNewFile()
                    jsLock.createNewFile()
                } catch (e: Exception) {
                    ReactPush.logger.error(e)
                }
            }
            ReactPush.logger.log("Download Assets succeed", ResultStatus.SUCCESS)
        } else {
            ReactPush.logger.log(
                "Download Assets failed, failureCount $failedCount",
                ResultStatus.FAILED
            )
        }

        // onComplete(true) is sent even when assets failed. The failure shows only in the counts
        // passed to the update listener.
        syncContext.syncListener.onComplete(true)
        syncContext.updateListener?.onFinished(successfulCount, failedCount)
    }
}
