/*
 * Waits on a background thread until every plugin download has counted down the shared latch, then
 * reports one combined result to the listener. The outcome comes from the shared success flag and,
 * on failure, from the DownloadError held in exception. After a success it may start a sync of
 * pending bundles, either through a service or through the owner's sync pipeline. Each path closes
 * the load trace opened under a key built from the joined plugin names.
 */
package com.ixtefen.reactpush.base.download

import android.content.Intent
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.DownloadError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class RealDownloadBundlesTask(
    private val pluginNames: List<String>,
    private val countDownLatch: CountDownLatch,
    private val success: AtomicBoolean,
    private val listener: PluginDownloader.DownloadListener,
    private val owner: PluginDownloader,
    private val exception: Ref.ObjectRef<DownloadError>
) : Runnable {
    override fun run() {
        val bundleStr = pluginNames.joinToString(", ")
        ReactPush.loadTrace.start("realDownloadBundles-$bundleStr", bundleStr)
        try {
            // Blocked for all plugins download complete
            countDownLatch.await()

            if (success.get()) {
                listener.onSuccess()
                ReactPush.loadTrace.end("realDownloadBundles-$bundleStr", bundleStr)

                // After all plugins are downloaded, check any pending bundle needed to be synced
                val store = owner.store
                // A sync runs when downloads are still queued or the in_sync_process preference is
                // set; a missing preference counts as false.
                if (store.pendingDownloads().isNotEmpty() || store.preferences.getBoolean("in_sync_process", false)) {
                    if (owner.keepDownloads) {
                        try {
                            // setPackage makes the intent explicit, so only this app can handle
                            // it.
                            val syncIntent = Intent("com.dalveren.react.sync.NewBundleSyncService").apply {
                                putExtra("KEY_FORCE_SYNC", true)
                                setPackage(owner.context.packageName)
                            }
                            owner.context.startService(syncIntent)
                        } catch (e: Throwable) {
                            ReactPush.logger.info("start sync service failed, error: ${e.message}")
                        }
                    } else {
                        owner.syncPipeline.sync(PluginDownloader.NoOpCallback())
                    }
                }
            } else {
                listener.onFailure(exception.element)
                ReactPush.loadTrace.end("realDownloadBundles-$bundleStr", exception.element.message.orEmpty())
            }
        } catch (e: Exception) {
            listener.onFailure(DownloadError(-30, e.message))
            ReactPush.loadTrace.end("realDownloadBundles-$bundleStr", e.message.orEmpty())
        }
    }
}
