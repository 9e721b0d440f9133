/*
 * Starts, de-duplicates and finishes plugin bundle downloads. downloadPlugin finds the plugin in
 * the loaded manifest and resolves clashes with a pending download through activeDownloads2 and
 * the base addListener. It may skip the download when a bundle already exists, and otherwise
 * submits a BundleDownloadTask to TaskRunner. ExtractCallback receives the result and clears the
 * plugin's activeDownloads2 entry. For .7z packages it also applies the extracted manifest, then
 * calls verifyBundle. That method checks the bundle hash, stores its modified time and, for .7z
 * plugins, writes the plugin into the store's updated manifest.
 */
package com.ixtefen.reactpush.v5.download

import android.content.Context
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.DownloadFuture
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.util.TaskRunner
import com.ixtefen.reactpush.core.SyncPipeline
import com.ixtefen.reactpush.load.ReactBundleLoader
import com.ixtefen.reactpush.base.download.PluginDownloader.DownloadListener
import com.ixtefen.reactpush.base.download.PluginDownloader.PluginCallbacks
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref.LongRef
import okhttp3.Call

/**
 * Downloads and verifies plugin bundles.
 *
 * @param bundleLoader: holds the loaded manifest
 * @param path: where the bundle should be located in storage
 * @param store: storeManifest and storeState
 */
internal class PluginDownloader(
    bundleLoader: ReactBundleLoader,
    path: String,
    downloadPath: String,
    store: ManifestStore,
    syncPipeline: SyncPipeline,
    context: Context,
    keepDownloads: Boolean,
    private val cancelPendingDownload: Boolean,
    private val enableFix7zError: Boolean,
    private val enableFix7zPermission: Boolean,
    private val skipExistingBundle: Boolean,
    private val fixNullBundleMd5: Boolean,
) : com.ixtefen.reactpush.base.download.PluginDownloader(
    bundleLoader,
    path,
    downloadPath,
    store,
    syncPipeline,
    context,
    keepDownloads
) {
    /**
     * Maps plugin name to its pending DownloadFuture. The map is only read or changed while
     * synchronized on itself, and both ExtractCallback outcomes remove the plugin's entry.
     */
    val activeDownloads2 = hashMapOf<String, DownloadFuture>()

  /**
   * Starts the download process for a plugin.
   *
   * @param pluginName: Name of the plugin
   * @param listener: Listener to given callback for success or failure for download
   * @param attempt: attempt number
   */
  @Suppress("NAME_SHADOWING")
  override fun downloadPlugin(
    pluginName: String,
    listener: DownloadListener,
    attempt: Int
  ) {
    val manifest = bundleLoader.manifest
    val plugin = manifest?.findPlugin(pluginName)

    if (plugin == null) {
      listener.onFailure(
        DownloadError(
          -24,
          "Manifest hasn't been loaded or is malformed"
        )
      )
      return
    }

    val isFirstAttempt = attempt == 1
    val isRescheduled = AtomicBoolean(false)

    // Only first attempts touch pending futures. With cancelPendingDownload set, isRescheduled
    // becomes true only when an existing future is cancelled. Without it, isRescheduled is true
    // unless a future exists and cannot be cancelled. cancel(false) never interrupts a running
    // download.
    if (isFirstAttempt) {
      synchronized(activeDownloads2) {
        val c = activeDownloads2[pluginName]
        if (cancelPendingDownload) {
          if (c != null && c.cancel(false)) {
            ReactPush.logger.info("Cancelled $pluginName's download")
            activeDownloads2.remove(pluginName)
            isRescheduled.set(true)
          }
        } else {
          isRescheduled.set(true)
          if (c?.cancel(false) == true) {
            ReactPush.logger.info("Cancelled $pluginName's download")
            activeDownloads2.remove(pluginName)
          } else if (c != null) {
            ReactPush.logger.info("Cannot reschedule download for $pluginName as it is already downloaded")
            isRescheduled.set(false)
          }
        }
      }
    }

    // The call continues past this point if addListener returns true or the step above marked a
    // reschedule. Retries (attempt > 1) never mark one, so for them addListener's result alone
    // decides.
    val addListener = addListener(pluginName, listener)
    if (!addListener && !isRescheduled.get()) {
      ReactPush.logger.info("An ongoing download exists. Ignore this download.")
      return
    }

      // This check runs after the listener has been added, and it reports success without checking
      // the hash.
      if (skipExistingBundle && bundleLoader.bundleExists(pluginName)) {
          ReactPush.logger.info("Bundle file exists for $pluginName. Skipping download.")
          listener.onSuccess()
          return
      }

      // A null zipUrl counts as not .7z.
      val toZ = plugin.zipUrl.orEmpty().endsWith(".7z")

    TaskRunner.submit(BundleDownloadTask(toZ, this, pluginName, plugin, isFirstAttempt, attempt))
  }



  /**
   * The bundle is read from path/<pluginName>.bundle and compared with bundleStrongHashing. On
   * success, state is read, changed and saved under BundleState.writeLock so concurrent state
   * writers do not overwrite each other. On failure, the load record is closed with -43 and the
   * listener is told before the bad file is deleted.
   */
  override fun verifyBundle(
    pluginName: String,
    plugin: Plugin,
    compositeListener: PluginCallbacks
  ) {

    ReactPush.logger.info("Verifying $pluginName's bundle file: Start")

    val bFolder = File(path)

    val bFile = bFolder.resolve("$pluginName.bundle")

    val isFileValid = FileHashChecker.matches(bFile, plugin.bundleStrongHashing)

    if (isFileValid) {

      synchronized(BundleState.writeLock) {
        val state = store.state
        state.setBundleModifiedTime(pluginName, bFile.lastModified())
        store.saveState(state)
      }
      updateTempManifest(pluginName, plugin)
      compositeListener.onSuccess()
      ReactPush.logger.info("Verifying $pluginName's bundle file: Success")
    } else {
      ReactPush.logger.info("Verifying $pluginName's bundle file: Failure")
      ReactPush.loadTrackManager.closeRecord(
        pluginName,
        -43,
        "Verify bundle file failed"
      )
      compositeListener.onFailure(
        DownloadError(
          -43,
          "$pluginName has invalid StrongHashing"
        )
      )

      FileUtils2.deleteFile(bFile)
    }

  }

  /**
   * Only .7z plugins are written, because only they were updated from an extracted manifest in
   * ExtractCallback. When fixNullBundleMd5 is set, the read-replace-write on the updated manifest
   * holds the store's lock, so two plugins finishing together do not lose each other's change.
   */
  private fun updateTempManifest(pluginName: String, plugin: Plugin) {
      val toZ = plugin.zipUrl.orEmpty().endsWith(".7z")
    if (toZ) {
      ReactPush.logger.info(
        "Setting plugin manifest for ${plugin.plugin} on temp manifest, fix_null_bundle_md5: $fixNullBundleMd5"
      )

      if (fixNullBundleMd5)
        synchronized(store) {
          val manifest = store.updatedManifest
          manifest.replacePlugin(pluginName, plugin)
          store.setUpdatedManifest(manifest)
        }
      else {
        val manifest = store.updatedManifest
        manifest.replacePlugin(pluginName, plugin)
        store.setUpdatedManifest(manifest)
      }
    }
  }

  /**
   * Times are passed as LongRef, so values set after construction are read when the callback
   * fires.
   */
  class ExtractCallback(
    private val pluginDownloader: PluginDownloader,
    private val plugin: Plugin,
    private val pluginName: String,
    private val compositeListener: PluginCallbacks,
    private val downloadedFile: File,
    private val manifestFile: File,
    private val tempManifestFile: File,
    private val tempBundleFile: File,
    private val downloadStartTime: LongRef,
    private val extractStartTime: LongRef,
    private val attempt: Int,
    private val is7z: Boolean,
    private val startTime: LongRef
  ) : HttpDownloader.DownloadCallback {
    override fun onDownloaded(file: File?) {

      // The entry is removed first, so a later downloadPlugin call sees no pending future for this
      // plugin.
      synchronized(pluginDownloader.activeDownloads2) {
        pluginDownloader.activeDownloads2.remove(pluginName)
      }

      try {

        if (is7z) {
          // If the extracted manifest is unreadable, read permission is added to the manifest and
          // both temp files. The read below may still fail, and that IOException is handled in the
          // catch.
          if (pluginDownloader.enableFix7zPermission && !manifestFile.canRead()) {
            ReactPush.logger.info("manifestFile can't read, enableFix7zPermission: ${pluginDownloader.enableFix7zPermission}, pluginName: $pluginName, manifestFile path: ${manifestFile.path}")
            FileUtils2.setReadable(manifestFile)
            FileUtils2.setReadable(tempBundleFile)
            FileUtils2.setReadable(tempManifestFile)

            if (!manifestFile.canRead()) {
              ReactPush.logger.info("manifestFile add read permission failed, pluginName: $pluginName, manifestFile path: ${manifestFile.path}")
            }
          }

          val manifest = FileUtils2.readPluginManifestFile(manifestFile)
          plugin.updateWithPluginManifest(manifest)
        }

        pluginDownloader.verifyBundle(pluginName, plugin, compositeListener)

        ReactPush.TRACKER.reportUnzipResult(pluginName, true, startTime.element, System.currentTimeMillis())
      } catch (e: IOException) {
        ReactPush.logger.error(e)
        ReactPush.logger.info("failed to unzip file occur OnResponse: enable fix7zError: ${pluginDownloader.enableFix7zError}, pluginName: $pluginName, manifestFile path: ${manifestFile.path}")
        if (pluginDownloader.enableFix7zError) {
          FileUtils2.deleteFile(tempManifestFile)
          FileUtils2.deleteFile(tempBundleFile)
          compositeListener.onFailure(
            DownloadError(
              -40,
              "$pluginName unzip error"
            )
          )
        } else {
          pluginDownloader.verifyBundle(pluginName, plugin, compositeListener)
        }
        ReactPush.TRACKER.reportUnzipResult(pluginName, false, startTime.element, System.currentTimeMillis())
      } finally {
        FileUtils2.deleteFile(downloadedFile)
        FileUtils2.deleteFile(manifestFile)
      }
    }

    override fun onFailure(call: Call?, error: DownloadError?) {
        synchronized(pluginDownloader.activeDownloads2) {
        pluginDownloader.activeDownloads2.remove(pluginName)
      }

      // A null error becomes code -30 naming zipUrl.
      val err = error ?: DownloadError(
        -30,
        "Failed to download: ${plugin.zipUrl}")
        // When call is null, this gives the text "DownloadUrl: null".
        val downloadUrl = call?.request()?.url.let { "DownloadUrl: $it" }
        ReactPush.loadTrackManager.closeRecord(
          pluginName,
          err.code,
          err.message,
          downloadUrl
        )
      compositeListener.onFailure(err)
      FileUtils2.deleteFile(downloadedFile)
      FileUtils2.deleteFile(manifestFile)

      // The temp manifest is always removed, but the temp bundle is removed only when
      // enableFix7zError is set.
      FileUtils2.deleteFile(tempManifestFile)
      ReactPush.logger.info("failed to unzip file: enable fix7zError: ${pluginDownloader.enableFix7zError}, pluginName: $pluginName, manifestFile path: ${manifestFile.path}")
      if (pluginDownloader.enableFix7zError) {
        FileUtils2.deleteFile(tempBundleFile)
      }

      // The failure is reported with a size of 0 and the attempt number.
      ReactPush.TRACKER.reportDownloadResult(pluginName, false, 0, downloadStartTime.element, System.currentTimeMillis(), attempt)
    }
  }

}
