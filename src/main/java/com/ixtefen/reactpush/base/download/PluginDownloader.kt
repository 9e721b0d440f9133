/*
 * Downloads plugin bundles, merges concurrent requests for the same plugin and checks each
 * downloaded bundle by hash. downloadPlugins fans out to downloadPlugin with one
 * PluginProgressListener per name. These listeners average progress and count down a shared latch,
 * success flag and error holder, all of which are also handed to a RealDownloadBundlesTask thread.
 * downloadPlugin registers the caller in pendingListeners and submits a DownloadPluginTask only
 * for the first listener or for an immediate reschedule. PluginCallbacks relays results to every
 * pending listener of a plugin, and BundleDownloadCallback handles the HTTP outcome, verification
 * and cleanup. Both maps are guarded by synchronizing on the map itself.
 */
package com.ixtefen.reactpush.base.download

import android.content.Context
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.DownloadFuture
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.util.StorageUtils
import com.ixtefen.reactpush.util.TaskRunner
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.core.SyncPipeline
import com.ixtefen.reactpush.load.ReactBundleLoader
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import kotlin.jvm.internal.Ref
import okhttp3.Call

open class PluginDownloader(
    val bundleLoader: ReactBundleLoader,
    val path: String,
    val downloadPath: String,
    val store: ManifestStore,
    val syncPipeline: SyncPipeline,
    val context: Context,
    val keepDownloads: Boolean,
) {
    // Ongoing download listeners
    val pendingListeners = HashMap<String, MutableList<DownloadListener>>()
    /**
     * Maps a plugin name to its scheduled download. Entries are removed here when a download
     * finishes, fails or is cancelled.
     */
    val activeDownloads = HashMap<String, DownloadFuture>()

    // Checks if we have ongoing downloads + adds listener to the pending downloads
    fun addListener(plugin: String, listener: DownloadListener): Boolean {
        // Returns true only for the first listener of a plugin, which tells the caller to start a
        // download; later callers just wait for that download. Example: two requests for "chat"
        // return true, then false.
        synchronized(pendingListeners) {
            val holders = pendingListeners.getOrPut(plugin) { mutableListOf() }
            val isEmpty = holders.isEmpty()
            holders.add(listener)
            return isEmpty
        }
    }

    /**
     * Returns true when no listeners remain, or none were registered; ListenerGroup uses this to
     * decide whether to cancel the download.
     */
    private fun removeListener(plugin: String, holder: DownloadListener): Boolean {
        synchronized(pendingListeners) {
            val listeners = pendingListeners[plugin]
            if (listeners.isNullOrEmpty()) {
                return true
            }
            listeners.remove(holder)
            return listeners.isEmpty()
        }
    }

    /**
     * An empty list reports success at once and returns null, so callers must handle a null group.
     */
    fun downloadPlugins(pluginNames: List<String>, listener: DownloadListener, delay: Int): ListenerGroup? {
        if (pluginNames.isEmpty()) {
            listener.onSuccess()
            return null
        }

        // Each plugin has its own progress slot at its index in pluginNames, and the latch needs
        // one count-down per name.
        val progresses = AtomicIntegerArray(pluginNames.size)
        val totalLatch = CountDownLatch(pluginNames.size)
        val isSuccess = AtomicBoolean(true)
        val error = Ref.ObjectRef<DownloadError>()
        // Preset error; each plugin failure overwrites it, so the last reported failure is the one
        // kept.
        error.element = DownloadError(-30, "Failed to download plugin(s)")

        // Started before any per-plugin download is scheduled; it shares the latch, success flag
        // and error holder that the listeners below update.
        Thread(RealDownloadBundlesTask(pluginNames, totalLatch, isSuccess, listener, this, error)).start()

        val listenerMap = HashMap<String, PluginProgressListener>()
        // A repeated name gets its own progress slot and latch count, but only its last listener
        // is kept in listenerMap for cancelAll.
        pluginNames.forEachIndexed { index, pluginName ->
            val subListener = PluginProgressListener(progresses, index, pluginNames, listener, pluginName, totalLatch, error, isSuccess)
            listenerMap[pluginName] = subListener
            downloadPlugin(pluginName, subListener, delay)
        }
        return ListenerGroup(listenerMap)
    }

    /**
     * If the plugin is not in the loaded manifest, the call fails at once and no listener is
     * registered.
     */
    open fun downloadPlugin(pluginName: String, listener: DownloadListener, delay: Int) {
        val plugin = bundleLoader.manifest?.findPlugin(pluginName)
        if (plugin == null) {
            listener.onFailure(DownloadError(-24, "Manifest hasn't been loaded or is malformed"))
            return
        }

        // delay == 1 marks an immediate request. It tries to cancel a scheduled download so that
        // it can be submitted again without waiting.
        val immediate = delay == 1
        val bundleDownloaded = AtomicBoolean()

        if (immediate) {
            synchronized(activeDownloads) {
                var downloadFuture = activeDownloads[pluginName]
                // Starts as true, so a download is forced even when listeners are already pending.
                // It is cleared only if an existing download cannot be cancelled; cancel(false)
                // fails once the task is running or done.
                bundleDownloaded.set(true)
                if (downloadFuture?.cancel(false) == true) {
                    ReactPush.logger.info("Cancelled $pluginName's download")
                    activeDownloads.remove(pluginName)
                } else if (downloadFuture != null) {
                    ReactPush.logger.info("Cannot reschedule download for $pluginName as it is already downloaded")
                    bundleDownloaded.set(false)
                }
            }
        }

        // addListener is evaluated first, so the listener is always registered even when the
        // immediate flag alone triggers the submit.
        if (addListener(pluginName, listener) || bundleDownloaded.get()) {
            TaskRunner.submit(DownloadPluginTask(this, pluginName, plugin, immediate, delay))
        }
    }

    /**
     * Compares path/<pluginName>.bundle against bundleStrongHashing. On a match, it records the
     * file's modified time in the stored state and reports success. On a mismatch, it records
     * error -43, notifies the listeners and then deletes the file so it is not reused.
     */
    open fun verifyBundle(pluginName: String, plugin: Plugin, compositeListener: PluginCallbacks) {
        ReactPush.logger.info("Verifying $pluginName's bundle file: Start")
        ReactPush.logger.info("$pluginName's bundleMD5 is ${plugin.bundleStrongHashing}")
        val file = File(path).resolve("$pluginName.bundle")
        if (FileHashChecker.matches(file, plugin.bundleStrongHashing)) {
            // The state is read, changed and saved under BundleState.writeLock, so that concurrent
            // state updates do not overwrite each other.
            synchronized(BundleState.writeLock) {
                val state = store.state
                state.setBundleModifiedTime(pluginName, file.lastModified())
                store.saveState(state)
            }
            compositeListener.onSuccess()
            ReactPush.logger.info("Verifying $pluginName's bundle file: Success")
        } else {
            ReactPush.logger.info("Verifying $pluginName's bundle file: Failure")
            ReactPush.loadTrackManager.closeRecord(pluginName, -43, "Verify bundle file failed")
            compositeListener.onFailure(DownloadError(-43, "$pluginName has invalid MD5"))
            FileUtils2.deleteFile(file)
        }
    }

    class NoOpCallback : SyncListener {
        override fun onStart() {}

        override fun onError(error: Exception) {}

        override fun onComplete(didBundleUpdate: Boolean) {}
    }

    /**
     * Receives the HttpDownloader result for one plugin, with the zip and temp files to clean up
     * and the timing values for tracking.
     */
    class BundleDownloadCallback(
        private val downloader: PluginDownloader,
        private val plugin: Plugin,
        private val pluginName: String,
        private val callbacks: PluginCallbacks,
        private val zipFile: File,
        private val tempFile: File,
        private val startStep: Ref.LongRef,
        private val retries: Int,
        private val step: Ref.LongRef,
    ) : HttpDownloader.DownloadCallback {
        /**
         * The active entry is removed first, so a new request can schedule a fresh download. The
         * unzip result is reported as true whenever verifyBundle returns without throwing. The zip
         * is deleted in every case.
         */
        override fun onDownloaded(file: File?) {
            synchronized(downloader.activeDownloads) {
                downloader.activeDownloads.remove(pluginName)
            }

            try {
                downloader.verifyBundle(pluginName, plugin, callbacks)
                ReactPush.TRACKER.reportUnzipResult(pluginName, true, step.element, System.currentTimeMillis())
            } catch (e: IOException) {
                ReactPush.logger.error(e)
                ReactPush.TRACKER.reportUnzipResult(pluginName, false, step.element, System.currentTimeMillis())
                // Zero available space separates an out-of-space failure (-41) from other I/O
                // errors (-40).
                if (StorageUtils.availableSpace() == 0L) {
                    ReactPush.loadTrackManager.closeRecord(pluginName, -41, "Unzip no space")
                } else {
                    ReactPush.loadTrackManager.closeRecord(pluginName, -40)
                }
                callbacks.onFailure(e)
            } finally {
                FileUtils2.deleteFile(zipFile)
            }
        }

        /**
         * A null error becomes -30 with the zip URL. Both the zip and temp files are deleted, and
         * the download is reported with size 0.
         */
        override fun onFailure(call: Call?, error: DownloadError?) {
            synchronized(downloader.activeDownloads) {
                downloader.activeDownloads.remove(pluginName)
            }

            val downloadError = error ?: DownloadError(-30, "Failed to download: ${plugin.zipUrl}")
            val url = "DownloadUrl: ${call?.request()?.url}"
            ReactPush.loadTrackManager.closeRecord(pluginName, downloadError.code, downloadError.message, url)
            callbacks.onFailure(downloadError)
            FileUtils2.deleteFile(zipFile)
            FileUtils2.deleteFile(tempFile)
            ReactPush.TRACKER.reportDownloadResult(pluginName, false, 0, startStep.element, System.currentTimeMillis(), retries)
        }
    }

    /**
     * onSuccess and onFailure are the final events of a download; onProgress may come any number
     * of times before them.
     */
    interface DownloadListener {
        fun onProgress(progress: Int)

        fun onFailure(exception: Exception)

        fun onSuccess()
    }

    /**
     * Lets the caller of downloadPlugins withdraw its listeners. A plugin's download is cancelled,
     * with interruption, only when no other listener for it remains.
     */
    inner class ListenerGroup(private val listenerMap: Map<String, DownloadListener>) {
        fun cancelAll() {
            for ((pluginName, listener) in listenerMap) {
                if (removeListener(pluginName, listener)) {
                    synchronized(activeDownloads) {
                        val downloadFuture = activeDownloads.remove(pluginName)
                        downloadFuture?.cancel(true)
                    }
                }
            }
        }
    }

    /**
     * The single listener given to a plugin's download. Progress goes to the current listeners
     * without removing them. Success and failure remove the whole list, so each listener gets one
     * final event and the next addListener starts a new download.
     */
    inner class PluginCallbacks constructor(
        private val pluginName: String,
    ) : DownloadListener {
        override fun onProgress(progress: Int) {
            getListeners(false)?.forEach { it.onProgress(progress) }
        }

        /**
         * With remove set, the list is taken out under the lock, so later registrations go into a
         * fresh list.
         */
        fun getListeners(remove: Boolean): MutableList<DownloadListener>? {
            synchronized(pendingListeners) {
                return if (remove) pendingListeners.remove(pluginName) else pendingListeners[pluginName]
            }
        }

        override fun onFailure(exception: Exception) {
            val listeners = getListeners(true)
            listeners?.forEach {
                it.onFailure(exception)
            }
        }

        override fun onSuccess() {
            val listeners = getListeners(true)
            listeners?.forEach {
                it.onSuccess()
            }
        }
    }

    private class PluginProgressListener(
        private val progresses: AtomicIntegerArray,
        private val index: Int,
        private val pluginNames: List<String>,
        private val listener: DownloadListener,
        private val pluginName: String,
        latch: CountDownLatch,
        private val error: Ref.ObjectRef<DownloadError>,
        private val success: AtomicBoolean,
    ) : DownloadListener {
        private val latch: CountDownLatch = latch

        /**
         * Averages all slots with integer division. Example: three plugins at 100, 50 and 0 give
         * 150 / 3 = 50.
         */
        override fun onProgress(progress: Int) {
            progresses[index] = progress
            var totalProgress = 0

            for (i in 0 until pluginNames.size) {
                totalProgress += progresses[i]
            }

            totalProgress /= pluginNames.size
            listener.onProgress(totalProgress)
        }

        override fun onFailure(exception: Exception) {
            // An error that is not a DownloadError is wrapped as -30 with its message. The success
            // flag never returns to true, and the latch is counted down on both paths.
            error.element = exception as? DownloadError ?: DownloadError(-30, exception.message)
            success.set(false)
            ReactPush.loadTrackManager.closeRecord(pluginName, -30, error.element.message)
            latch.countDown()
        }

        /**
         * Counts down once, the same as failure, so the latch reaches zero after every plugin has
         * reported.
         */
        override fun onSuccess() {
            ReactPush.loadTrackManager.closeRecord(pluginName)
            latch.countDown()
        }
    }

}
