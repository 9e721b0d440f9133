/*
 * The package manager: makes the latest version of each DRE module ready on disk. The manifest of
 * the latest assets, which the app fetches and stores, names each module's package; a module that
 * is not ready yet is unpacked from the app's assets when it is embedded, else downloaded (or
 * patched from its base) and unpacked, then its config is read and it is recorded as prepared.
 * Listeners hear each step. The work runs in turn on the asset config thread.
 */
package com.dalveren.leego.packagemanager

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownloadBegin
import com.dalveren.leego.adapter.tracker.trackInstallPatchSuccess
import com.dalveren.leego.packagemanager.util.DREManifestUtil
import com.dalveren.leego.packagemanager.util.getDownloadParentPath
import com.dalveren.leego.packagemanager.util.getModuleFileName
import com.dalveren.leego.packagemanager.util.getModulePath
import com.dalveren.leego.packagemanager.util.setAvailable
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object DREAssetManager {

    /** The app's preferences and the key under which it stores the manifest that it fetched. */
    const val MANIFEST_PREFERENCES = "dpp"
    const val MANIFEST_KEY = "dre_rms_config"

    @JvmStatic
    var context: Application? = null
        private set

    @JvmField
    val gson = Gson()

    @JvmStatic
    var assetConfigHandler: Handler? = null
        private set

    @JvmStatic
    var assetDownloader: IDREAssetDownloader? = null
        private set

    @JvmField
    val listeners = CopyOnWriteArrayList<AssetUpdateListener>()

    /** The assets whose package is being fetched or unpacked now. */
    @JvmField
    val downloadingAssetList: MutableList<DREAsset> = Collections.synchronizedList(ArrayList())

    /** How many assets of the latest manifest are not settled yet. */
    @JvmField
    val assetCounter = AtomicInteger()

    /** The module's asset once its package is ready here (prepared), else null; a ready asset is looked up, not fetched, when fetch is false. */
    @JvmStatic
    fun fetchAsset(moduleName: String, fetch: Boolean): DREAsset? {
        val prepared = preparedAssets[moduleName]
        if (prepared == null && fetch) {
            latestAssets[moduleName]?.takeIf { synchronized(downloadingAssetList) { !downloadingAssetList.contains(it) && downloadingAssetList.add(it) } }?.let { downloadAsset(it) }
        }
        return prepared
    }

    @JvmStatic
    fun addAssetUpdateListener(listener: AssetUpdateListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeAssetUpdateListener(listener: AssetUpdateListener) {
        listeners.remove(listener)
    }

    private val latestAssets = ConcurrentHashMap<String, DREAsset>()
    private val preparedAssets = ConcurrentHashMap<String, DREAsset>()

    /** Starts the package manager with the downloader that fetches the packages. */
    @JvmStatic
    @Synchronized
    fun init(context: Application, downloader: IDREAssetDownloader) {
        this.context = context
        assetDownloader = downloader
        if (assetConfigHandler == null) {
            assetConfigHandler = Handler(HandlerThread("DREAssetConfig").apply { start() }.looper)
        }
    }

    /**
     * Reads the manifest that the app stored ({"data": [asset, ...]}, where data may also be the
     * array's JSON text) and makes each of its assets ready, the newest version of each module.
     */
    @JvmStatic
    fun updateLatestAssets(source: String) {
        val app = context ?: return
        val handler = assetConfigHandler ?: return
        handler.post {
            val assets = try {
                parseManifest(app.getSharedPreferences(MANIFEST_PREFERENCES, Context.MODE_PRIVATE).getString(MANIFEST_KEY, null))
            } catch (e: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
                emptyList()
            }
            DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.logInfo("DREAssetManager updateLatestAssets source=$source assets=${assets.size}", null)
            assets.sortedBy { it.versionCode }.associateBy { it.moduleName }.values.forEach { asset ->
                latestAssets[asset.moduleName] = asset
                assetCounter.incrementAndGet()
                WaitPreparedTask(asset, app).invoke()
            }
        }
    }

    private fun parseManifest(manifest: String?): List<DREAsset> {
        if (manifest.isNullOrEmpty()) {
            return emptyList()
        }
        val data = JSONObject(manifest).opt("data")
        val array = if (data is String) JSONArray(data) else data as? JSONArray ?: return emptyList()
        return (0 until array.length()).map { gson.fromJson(array.getJSONObject(it).toString(), DREAsset::class.java) }
    }

    /** Fetches the asset's whole package into its download folder. */
    @JvmStatic
    fun downloadAsset(asset: DREAsset) {
        val downloader = assetDownloader
        if (downloader == null) {
            doDownloadFailed(asset, 1, "no asset downloader")
            return
        }
        trackDownloadBegin(asset)
        downloader.download(
            asset.downloadUrl,
            asset.getDownloadParentPath(),
            asset.getModuleFileName() + ".zip",
            asset.downloadMd5,
            CallbackAssetDownloadListener(asset, SystemClock.uptimeMillis())
        )
    }

    /** The package was fetched: it is unpacked into its module folder and made ready. */
    @JvmStatic
    fun doDownloadSuccess(asset: DREAsset) {
        downloadingAssetList.remove(asset)
        if (!FileUtils.unZipDownloadAsset(asset)) {
            doDownloadFailed(asset, 4, "unZipDownloadAsset failed")
            return
        }
        finishInstall(asset)
    }

    /** The module folder was rebuilt from its base and a patch: it is made ready. */
    @JvmStatic
    fun doPatchSuccess(asset: DREAsset, installStart: Long) {
        downloadingAssetList.remove(asset)
        trackInstallPatchSuccess(asset, SystemClock.uptimeMillis() - installStart)
        finishInstall(asset)
    }

    private fun finishInstall(asset: DREAsset) {
        if (isRollback(asset.moduleName, asset.versionCode)) {
            doDownloadFailed(asset, 5, "asset is rollback")
            return
        }
        if (!DREManifestUtil.parseConfig(asset)) {
            removePreparedDREAssets(asset)
            doDownloadFailed(asset, 4, "ImageManifestUtil.parseConfig failed")
            return
        }
        if (!DREManifestUtil.parseItemCard(asset, DREAdapter.getItemCardAssetParser("_HUMMER_SDK_NAMESPACE_DEFAULT_"))) {
            removePreparedDREAssets(asset)
            doDownloadFailed(asset, 6, "DREManifestUtil.parseItemCard failed")
            return
        }
        if (!asset.setAvailable(true)) {
            doDownloadFailed(asset, 4, "setAvailable failed")
            return
        }
        getBundleAssetPattern(asset)
        putPreparedDREAssets(asset)
        listeners.toList().forEach { it.onAssetUpdateSuccess(asset) }
    }

    @JvmStatic
    fun doDownloadFailed(asset: DREAsset, code: Int, message: String) {
        downloadingAssetList.remove(asset)
        assetCounter.decrementAndGet()
        DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.logInfo("DREAssetManager doDownloadFailed ${asset.assetInfo} code=$code $message", null)
        listeners.toList().forEach { it.onAssetUpdateFailed(asset, code, message) }
    }

    @JvmStatic
    fun doUnzipEmbeddedAsset(context: Context, asset: DREAsset) {
        FileUtils.unzipEmbeddedAsset(context, asset, DoUnzipEmbeddedAssetDownloadListener(asset))
    }

    /** An asset whose module folder is ready on disk is read and recorded as prepared. */
    @JvmStatic
    fun processPreparedLocalAssets(asset: DREAsset) {
        ProcessPreparedLocalAssetsRunnable(asset).run()
    }

    /** The folder pattern of a module's files: the module folder with the file's relative path. */
    @JvmStatic
    fun getBundleAssetPattern(asset: DREAsset): String = asset.getModulePath() + File.separator + "%s"

    /** The manifest lists the module's version code among those to roll back. */
    @JvmStatic
    fun isRollback(moduleName: String, versionCode: Int): Boolean =
        latestAssets[moduleName]?.rollback?.contains(versionCode) == true

    @JvmStatic
    fun isDownloading(asset: DREAsset): Boolean = downloadingAssetList.contains(asset)

    @JvmStatic
    fun putPreparedDREAssets(asset: DREAsset) {
        asset.preparedCompleted = true
        preparedAssets[asset.moduleName] = asset
        assetCounter.decrementAndGet()
        DRELocalAssets.save(asset)
    }

    @JvmStatic
    fun removePreparedDREAssets(asset: DREAsset) {
        preparedAssets.remove(asset.moduleName, asset)
    }
}
