/*
 * Keeps web offline resource bundles on disk. It gets a list of module manifests from the network
 * API or from a remote-config backup, and compares each module's version with the versions kept in
 * CacheVersionStore. It then downloads zips through FileDownloadSdk or WebOfflineCacheDownloader,
 * unzips them, checks the file checksums and caches the parsed Manifest. Download results come
 * back through the CacheCallback methods and are queued with executeOrdered, so all orchestration
 * runs serially. Modules move through refreshManifests, checkAndDownload, a download,
 * unzipAndPrepare, and finally loadManifest and getLocalFile when files are served; manifestCache,
 * downloadingByUrl, processingBizIds and the stored version keys carry state between these steps.
 */
package com.dalveren.app.container.web.web1.cache

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsApi
import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsResponse
import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil
import com.dalveren.app.container.api.DreManifestListener
import com.dalveren.app.container.web.cache.CacheCallback
import com.dalveren.app.container.web.cache.DownloadCallbackAdapter
import com.dalveren.app.container.web.cache.WebOfflineCacheDownloader
import com.dalveren.app.container.web.web1.cache.protocol.Manifest
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.filedelivery.download.FileDownloadSdk
import com.dalveren.app.infra.utils.AppInfoProvider
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.app.splogger.api.SploggerProvider
import com.dalveren.core.datastore.DataStoreEntry
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.JsonSerializer
import com.dalveren.luban.LuBanSDK

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import kotlin.jvm.internal.Ref

object OfflineCacheManager : CacheCallback {
    /**
     * Ends with a slash, so module paths are built by plain concatenation: bizId "home" gives the
     * directory cacheRootPath + "home" and the zip cacheRootPath + "home.zip".
     */
    val cacheRootPath = AppContextHolder.get().getContext().filesDir.absolutePath + "/webOfflineCache/"
    /**
     * Read lazily on the first pass of checkAndDownload; true sends downloads through
     * FileDownloadSdk, false through WebOfflineCacheDownloader.
     */
    private val useFileDeliverySwitch: Lazy<Boolean> = lazy(UseFileDeliveryInitializer())
    private val gson = Gson()
    /**
     * Maps bizId to its parsed manifest. It is filled by unzipAndPrepare on success and by
     * loadManifest after a disk read, so later lookups skip JSON parsing.
     */
    private val manifestCache = ConcurrentHashMap<String, Manifest>()
    private val downloader = WebOfflineCacheDownloader(cacheRootPath)
    /**
     * The fallback is 8 × 60 × 60 × 1000 = 28,800,000 ms when the remote config has no value.
     */
    private val regularRefreshInterval: Long = StabilityConfigHolder.getInstance()
        .getLong("web_view_regular_refresh_interval", "shopee_performance-android") ?: (8 * 60 * 60 * 1000L)
    /**
     * The fallback is 30 × 60 × 1000 = 1,800,000 ms; refreshManifests does nothing until at least
     * this long has passed since the stored refresh time.
     */
    private val minRefreshInterval: Long = StabilityConfigHolder.getInstance()
        .getLong("web_view_min_refresh_interval", "shopee_performance-android") ?: (30 * 60 * 1000L)
    /**
     * Keyed by download url, the same key onCached and onFailed receive; checkAndDownload adds an
     * entry just before it starts each download.
     */
    @Volatile private var downloadingByUrl = ConcurrentHashMap<String, DownloadInfo>()
    /**
     * fromVersion is the version installed before, or the last successful one, and may be null;
     * toVersion is the version the manifest asks for.
     */
    data class DownloadInfo(val bizId: String, val fromVersion: String?, val toVersion: String)

    /**
     * Read once when the object is created and defaults to false; true makes refreshManifests use
     * the backup config instead of the network API.
     */
    private val manifestFromCcmsEnabled: Boolean = StabilityConfigHolder.getInstance()
        .getBoolean("get_web_view_manifest_from_ccms", "shopee_performance-android", null, false)

    /**
     * Used as a set of module ids (the value is always ""); checkAndDownload adds an id before a
     * module is unzipped or downloaded, and unzipAndPrepare removes it whether it succeeds or
     * fails.
     */
    @Volatile private var processingBizIds = ConcurrentHashMap<String, String>()
    private val taskScheduleService = ServiceRouter.get(TaskScheduleService::class.java)
    /**
     * A single worker thread, so tasks given to it would run one at a time in the order they were
     * submitted.
     */
    private val defaultExecutor by lazy {
        Executors.newSingleThreadExecutor { r ->
            Thread(r, "OfflineCacheManager-Worker")
        }
    }
    /**
     * Created only on first use, which happens when executeOrdered has to fall back to it.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }


    init {
        // Registers this object so the downloader's results reach onCached and onFailed; the
        // FileDownloadSdk error path also reports through downloader.listener.
        downloader.listener = this
    }

    /**
     * Orchestration of operations on the cache must run serially.
     * Uses TaskScheduleService when available, falls back to posting on a Handler.
     */
    fun executeOrdered(task: Runnable, name: String) {
        // Without a schedule service, the task runs on the main looper, which still keeps tasks
        // serial because that looper runs one task at a time.
        taskScheduleService?.execute(ScheduleType.ORDERED, name, task)
            ?: mainHandler.post(task)
    }

    @SuppressLint("LogNotTimber")
    fun reportError(e: Throwable) {
        LuBanSDK.nonFatal().reportException(e)
    }

    fun logCacheFailure(
        stage: String,
        bizId: String,
        version: String,
        zipPath: String?,
        target: File? = null,
        error: Throwable? = null,
        extractedManifestVersion: String? = null
    ) {
        // Builds a single diagnostics line, for example "stage=CHECKSUM_MISMATCH bizId=home
        // version=5 …", and prints nullable fields as "null". Any failure is swallowed so that
        // logging never breaks the caller.
        try {
            val msg = buildString {
                append("WebOfflineCacheDiagnostics")
                append(" cacheFailure stage=").append(stage)
                append(" pid=").append(android.os.Process.myPid())
                append(" tid=").append(android.os.Process.myTid())
                append(" uptime=").append(SystemClock.uptimeMillis())
                append(" bizId=").append(bizId)
                append(" version=").append(version)
                append(" extractedManifestVersion=").append(extractedManifestVersion)
                append(" target=").append(target?.absolutePath)
                append(" zip=").append(zipPath)
                if (error != null) {
                    append("\n").append(Log.getStackTraceString(error))
                }
            }
            SploggerProvider.get()?.logInfo(msg, null)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * startUptimeMs is taken just before the request is enqueued and is passed to
     * DreManifestListener with either outcome.
     */
    class ManifestFetchCallback(
        private val startUptimeMs: Long
    ) : Callback<WebViewManifestsResponse> {
        override fun onFailure(call: Call<WebViewManifestsResponse>, t: Throwable) {
            CacheMetricsReporter.reportManifestError("manifest_fetch_failed: ${t.message ?: ""}")
            ServiceRouter.get(DreManifestListener::class.java)
                ?.onWebViewOfflineManifestFailure(call, t, startUptimeMs)
        }

        /**
         * Errors are chosen in order: no response, HTTP failure, then a body without data. Only a
         * body that carries data starts ApiManifestTask, but the listener is told about every
         * response that reaches it, including error responses.
         */
        override fun onResponse(call: Call<WebViewManifestsResponse>, response: Response<WebViewManifestsResponse>?) {
            try {
                val body = response?.body()
                val errorStage = when {
                    response == null -> "manifest_response_missing"
                    !response.isSuccessful -> "manifest_http_error: ${response.a()}"
                    body?.data == null -> "manifest_response_invalid: ${body?.error_msg ?: ""}"
                    else -> null
                }
                if (errorStage != null) {
                    CacheMetricsReporter.reportManifestError(errorStage)
                }
                if (body?.data != null) {
                    executeOrdered(ApiManifestTask(body), "CacheFileManager.checkAndDownloadFromApi")
                }
                ServiceRouter.get(DreManifestListener::class.java)
                    ?.onWebViewOfflineManifestResponse(call, response, body, startUptimeMs)
            } catch (e: Throwable) {
                CacheMetricsReporter.reportManifestError("manifest_response_failed: ${e.message ?: ""}")
                reportError(e)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onCached(
        url: String,
        fileName: String
    ) {
        // The result is not handled on the downloader's callback thread; it is queued with
        // executeOrdered so it runs serially with other cache work.
        executeOrdered(DownloadSuccessTask(url, fileName), "CacheFileManager.onDownloadSuccess")
    }

    @SuppressLint("LogNotTimber")
    override fun onFailed(url: String, errorMessage: String?, e: Throwable?) {
        e?.toString()
        // Failures take the same ordered route as successes.
        executeOrdered(DownloadFailureTask(url, errorMessage, e), "CacheFileManager.onDownloadFailure")
    }

    /**
     * Decides for each module whether to skip it, reuse a local zip or download it again. Example:
     * stored extracted version "4", manifest "5", stored zip version "5" with the zip present: the
     * module is unzipped straight away. With no zip, old files are removed and the module is
     * downloaded again.
     */
    fun checkAndDownload(manifestsData: WebViewManifestsResponse?) {
        val data = manifestsData?.data
        if (data == null) {
            CacheMetricsReporter.reportManifestError("manifest_data_missing")
            reportError(
                RuntimeException(
                    "webViewManifestsData.data is null, manifestsData=" + manifestsData
                )
            )
            return
        }

        for (item in data.values) {
            val bizId = item.bizId
            val url = item.url
            val version = item.version
            // Entries missing an id, url or version are counted as invalid and skipped; the report
            // uses "" when bizId is null.
            if (bizId.isNullOrEmpty() || url.isNullOrEmpty() || version.isNullOrEmpty()) {
                CacheMetricsReporter.reportModuleResult(version, bizId.orEmpty(), "manifest_module_invalid", false)
                continue
            }
            // The version whose extracted files are on disk, read fresh for each module.
            val versionFromManifest = CacheVersionStore.getDataStore()?.getString("key_have_local_file_version$bizId")
            try {
                SploggerProvider.get()?.logInfo(
                    "WebOfflineCacheDiagnostics event=MODULE_CHECK bizId=$bizId version=$version url=$url " +
                        "localVersion=$versionFromManifest localZipVersion=${CacheVersionStore.getDataStore()?.getString("key_get_local_zip_file_version$bizId")} " +
                        "processing=${processingBizIds.containsKey(bizId)} downloading=${downloadingByUrl[url]} " +
                        "pid=${android.os.Process.myPid()} tid=${android.os.Process.myTid()} uptime=${SystemClock.uptimeMillis()}",
                    null
                )
            } catch (ignored: Throwable) {
            }
            // Skips the module only when the version matches and its directory still exists.
            if (versionFromManifest == version) {
                val localBizDir = File("$cacheRootPath$bizId")
                if (localBizDir.exists()) {
                    continue
                } else {
                    // The flag of extract has been generated, but the file has been deleted, reset the flag status, restart download and decompression
                    CacheVersionStore.setLocalVersion(bizId, "")
                }
            }
            // The extract-finished flag is cleared before any work; only a successful
            // unzipAndPrepare sets it to true again.
            CacheVersionStore.setExtractFinish(bizId, false)
            processingBizIds[bizId] = ""
            val localZipVersion = CacheVersionStore.getDataStore()?.getString("key_get_local_zip_file_version$bizId")

            // A zip that was downloaded earlier for this same version is reused instead of being
            // downloaded again.
            if (localZipVersion == version) {
                val localZip = "$cacheRootPath$bizId.zip"
                if (File(localZip).exists()) {
                    //  The zip file already exists, return directly to decompression
                    unzipAndPrepare(localZip, bizId, version)
                    continue
                } else {
                    CacheVersionStore.setLocalZipFileVersion(bizId, "")
                }
            }
            // An older extracted version is dropped and its directory deleted before the new
            // download.
            if (!versionFromManifest.isNullOrEmpty()) {
                CacheVersionStore.setLocalVersion(bizId, "")
                deleteCacheFiles(File("$cacheRootPath$bizId"))
            }

            // A stale stored zip version is cleared and the module directory deleted.
            if (!localZipVersion.isNullOrEmpty()) {
                CacheVersionStore.setLocalZipFileVersion(bizId, "")
                deleteCacheFiles(File("$cacheRootPath$bizId"))
            }
            // versionFromManifest still holds the value read before any reset. Example: stored
            // "4", manifest "5" gives fromVersion "4"; an empty value falls back to the last
            // successful version, and this is null when the store is missing or the read throws.
            val fromVersion = versionFromManifest?.takeIf { it.isNotEmpty() }?.takeIf {
                it.isNotEmpty()
            } ?: runCatching {
                CacheVersionStore.getDataStore()?.getString("key_last_successful_file_version$bizId")
            }.getOrNull()
            // Recorded before the download starts, so a failure reported at once, as in the
            // blank-md5 case below, still finds its entry.
            downloadingByUrl[url] = DownloadInfo(bizId, fromVersion, version)
            if (useFileDeliverySwitch.value) {
                val mdd5 = item.mdd5
                // The file-delivery path needs an MD5; without one the module fails through
                // onFailed, which queues the usual failure task.
                if (mdd5.isNullOrBlank()) {
                    onFailed(url, "md5 isNullOrBlank", null)
                    reportError(RuntimeException("md5 isNullOrBlank, bizId=$bizId"))
                } else {
                    val toVersion = version
                    val fileRelativePath = "webOfflineCache/$bizId.zip"
                    // For example, bizId "home" and version "5" give the tag "home:5".
                    val tag = "$bizId:$toVersion"
                    val request = FileDownloadSdk.DownloadRequest(
                        url,
                        fileRelativePath,
                        mdd5,
                        FileDownloadSdk.HashType.MD5,
                        null,
                        emptyMap(),
                        FileDownloadSdk.DownloadPriority.BACKGROUND,
                        "web",
                        tag,
                        bizId
                    )
                    // A missing SDK or a synchronous throw is sent to the listener with a null
                    // message, so it follows the same failure path as a failed download.
                    try {
                        val sdk = ServiceRouter.get(FileDownloadSdk::class.java)
                            ?: throw IllegalStateException("FileDownloadSdk is not registered")
                        sdk.download(DownloadCallbackAdapter(downloader, request), request)
                    } catch (e: Exception) {
                        downloader.listener?.onFailed(request.url, null, e)
                        reportError(e)
                    }
                }
            } else {
                val zipFileName = "$bizId.zip"
                // The other downloader is given "" when the manifest has no MD5.
                val mdd5 = item.mdd5.orEmpty()
                downloader.startDownload(url, zipFileName, mdd5)
            }
        }
    }

    /**
     * Returns null when every listed file matches. Otherwise it returns bizId followed by the key
     * of the first mismatch, for example "home/js/a.js", after logging HASH_CALCULATION_FAILED for
     * an empty hash or CHECKSUM_MISMATCH for a different one. It throws when the checksum map is
     * null or empty.
     */
    fun verifyChecksums(
        bizId: String,
        version: String,
        zipPath: String,
        manifest: Manifest?
    ): String? {
        val checksum = manifest?.checksum
        if (checksum.isNullOrEmpty()) {
            throw IllegalStateException(
                "manifest checksum missing or empty, bizId=$bizId, path=$cacheRootPath$bizId/manifest.json"
            )
        }
        for (key in checksum.keys) {
            // Keys are given a leading slash, so "js/a.js" and "/js/a.js" point to the same file.
            val fixedPath = if (key.startsWith("/")) key else "/$key"
            val filePath = "$cacheRootPath/$bizId$fixedPath"
            val fileMd5 = StrongHashingUtil.getStrongHashing(File(filePath))
            if (fileMd5 != checksum[key]) {
                val stage = if (fileMd5.isEmpty()) "HASH_CALCULATION_FAILED" else "CHECKSUM_MISMATCH"
                logCacheFailure(stage, bizId, version, zipPath, File(filePath), null, manifest?.version)
                return "$bizId$key"
            }
        }
        return null
    }

    @SuppressLint("LogNotTimber")
    fun isManifestCompatible(manifest: Manifest?): Boolean {
        if (manifest == null || getAppVersionCode() == null) return false
        try {
            val manifestShopeeVersion = manifest.requirements.shopeeVersion
            val maxVersion = manifestShopeeVersion.maxVersion
            val minVersion = manifestShopeeVersion.minVersion
            val maxVersionCode = AppInfoProvider.get()!!.toVersionCode(maxVersion).toLong()
            val minVersionCode = AppInfoProvider.get()!!.toVersionCode(minVersion).toLong()
            val compatibleRange = minVersionCode..maxVersionCode

            val appVersionCode = getAppVersionCode()
            if (appVersionCode != null && appVersionCode in compatibleRange) {
                getAppVersionCode()
                return true
            }
        } catch (e: Throwable) {
            reportError(e)
            return false
        }
        return false
    }

    @SuppressLint("LogNotTimber")
    fun unzipAndPrepare(zipPath: String?, bizId: String, version: String) {
        // Recorded first, so a later checkAndDownload for the same version can unzip the existing
        // zip again instead of downloading it. It is cleared only on success, or by
        // checkAndDownload once the zip is gone.
        CacheVersionStore.setLocalZipFileVersion(bizId, version)
        // Shared with ExtractCallback; a non-null value after the unzip aborts preparation and
        // becomes the reported stage.
        val failReason = Ref.ObjectRef<String?>()
        var error: Throwable? = null
        var manifest: Manifest? = null
        try {
            if (zipPath.isNullOrEmpty()) {
                failReason.element = "invalid_zip_path"
                logCacheFailure("INVALID_ZIP_PATH", bizId, version, zipPath)
                throw IllegalStateException(failReason.element ?: "")
            }

            // Extract zip
            ZipExtractor.unzip(
                File(zipPath),
                File("$cacheRootPath${bizId}"),
                ExtractCallback(failReason, bizId, version, zipPath)
            )
            if (failReason.element != null) {
                throw IllegalStateException(failReason.element ?: "")
            }

            // Read and parse manifest.json
            manifest = JsonReader(
                java.io.InputStreamReader(
                    java.io.FileInputStream(
                        java.io.File("$cacheRootPath$bizId/manifest.json")
                    ),
                    Charsets.UTF_8
                )
            ).use { reader ->
                gson.fromJson<Manifest?>(reader, Manifest::class.java)
            }

            // Verify checksums
            verifyChecksums(bizId, version, zipPath, manifest)?.let { failedFile ->
                if (failReason.element == null) {
                    failReason.element = "file_md5_failed: $failedFile"
                }
                // On a checksum failure, both the zip and the extracted files are deleted, so the
                // next check downloads the module again.
                deleteCacheFiles(File(zipPath))
                deleteCacheFiles(File("$cacheRootPath$bizId"))
                SploggerProvider.get()?.logInfo("mdd5 check failed:$failedFile", null)
                throw IllegalStateException(failReason.element ?: "")
            }
            // Gson can return null for an empty manifest file; this turns that case into a
            // failure.
            checkNotNull(manifest)
        } catch (t: Throwable) {
            error = t
        }

        if (error == null) {
            // Success stores the version, marks extraction finished, deletes the zip and clears
            // its version, in that order.
            manifestCache[bizId] = manifest!!
            CacheVersionStore.setLocalVersion(bizId, version)
            CacheVersionStore.setExtractFinish(bizId, true)
            deleteCacheFiles(File(zipPath))
            CacheVersionStore.setLocalZipFileVersion(bizId, "")
            CacheMetricsReporter.reportModuleResult(version, bizId, "", true)
        } else {
            // Skipped when a specific reason is already set, because those paths already wrote
            // their own diagnostics.
            if (failReason.element == null) {
                logCacheFailure("PREPARE_FAILED", bizId, version, zipPath, null, error)
            }
            reportError(error)
            // Example stage: "file_md5_failed: home/js/a.js"; without a reason it becomes
            // "prepare_failed: " plus the exception message.
            val errorStage = failReason.element ?: ("prepare_failed: ${error.message ?: ""}")
            CacheMetricsReporter.reportModuleResult(version, bizId, errorStage, false)
        }
        // Runs after both the success and the failure branch.
        processingBizIds.remove(bizId)
    }

    @SuppressLint("LogNotTimber")
    fun deleteCacheFiles(f: File) {
        f.absolutePath
        try {
            if (f.exists()) {
                if (f.isDirectory) {
                    for (child in f.listFiles() ?: emptyArray()) {
                        deleteCacheFiles(child)
                    }
                }
                f.delete()
            }
        } finally {
            logCacheDeletion(f)
        }
    }

    fun logCacheDeletion(target: File) {
        try {
            // Walks the current stack to the first frame outside the deletion methods, which is
            // the code that asked for the delete.
            val stack = Throwable().stackTrace
            val source = stack.firstOrNull {
                !(it.methodName.startsWith("logCacheDeletion") || it.methodName == "deleteCacheFiles")
            }
            SploggerProvider.get()?.logInfo(
                "WebOfflineCacheDiagnostics event=DELETE_END source=$source path=${target.absolutePath} " +
                    "exists=${target.exists()} parentExists=${target.parentFile?.exists()} " +
                    "pid=${android.os.Process.myPid()} tid=${android.os.Process.myTid()} uptime=${SystemClock.uptimeMillis()}",
                null
            )
        } catch (ignored: Throwable) {
        }
    }

    fun getAppVersionCode(): Long? {
        // Gives null when there is no provider or the version does not parse as a number.
        return try {
            AppInfoProvider.get()!!.appVersion.toLong()
        } catch (ignored: Throwable) {
            null
        }
    }

    /**
     * Maps a requested path through the manifest into the module directory. It returns null when
     * there is no mapping and does not check whether the file exists.
     */
    fun getLocalFile(localPath: String?, manifest: Manifest?): File? {
        if (localPath.isNullOrEmpty() || manifest == null) return null
        val relativePath = manifest.getLocalPath(localPath)
        if (relativePath.isNullOrEmpty()) return null
        val fixedPath = if (relativePath.startsWith("/")) relativePath else "/$relativePath"
        return File("$cacheRootPath${manifest.bizId}$fixedPath")
    }

    fun loadManifest(bizId: String): Manifest? {
        // Memory first, then disk.
        manifestCache[bizId]?.let { return it }
        return try {
            val manifestFilePath = "$cacheRootPath$bizId/manifest.json"
            val manifestFile = File(manifestFilePath)
            if (manifestFile.exists()) {
                val manifest = JsonReader(
                    InputStreamReader(
                        FileInputStream(manifestFile),
                        Charsets.UTF_8
                    )
                ).use { reader ->
                    gson.fromJson<Manifest?>(reader, Manifest::class.java)
                }
                manifest?.let { manifestCache[bizId] = it }
                manifest
            } else {
                // A stored version with no manifest on disk is stale; clearing it makes the next
                // checkAndDownload see a version mismatch and download again.
                CacheVersionStore.setLocalVersion(bizId, "")
                deleteCacheFiles(File("$cacheRootPath$bizId"))
                null
            }
        } catch (t: Throwable) {
            // A read or parse failure is logged with version "unknown" and returns null without
            // deleting anything.
            logCacheFailure(
                stage = "MANIFEST_READ_FAILED",
                bizId = bizId,
                version = "unknown",
                zipPath = "$cacheRootPath$bizId.zip",
                target = File("$cacheRootPath$bizId/manifest.json"),
                error = t
            )
            reportError(t)
            null
        }
    }

    /**
     * The inline getter creates a new Retrofit service every time it is read; it gives null, and
     * reports why, when no network provider exists or creation throws.
     */
    private inline val manifestsApi: WebViewManifestsApi?
        get() = try {
            NetworkApiProvider.get()?.getRetrofit()?.create(WebViewManifestsApi::class.java).also {
                if (it == null) {
                    CacheMetricsReporter.reportManifestError("manifest_api_unavailable")
                }
            }
        } catch (t: Throwable) {
            CacheMetricsReporter.reportManifestError("manifest_api_init_failed: ${t.message ?: ""}")
            reportError(t)
            null
        }

    fun getBackupManifestData(): WebViewManifestsResponse? {
        // Double-checked creation of the shared CcmsConfigManager. A missing factory throws, and
        // refreshManifests catches that.
        if (CcmsConfigManager.instance == null) {
            synchronized(CcmsConfigManager::class.java) {
                if (CcmsConfigManager.instance == null) {
                    val factory = CcmsConfigManager.factory
                        ?: throw IllegalStateException("CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.")
                    CcmsConfigManager.instance = CcmsConfigManager(factory.create())
                }
            }
        }
        val backupString = CcmsConfigManager.instance!!.getJsonConfig(
            "shopee_performance-android",
            "backup_web_view_manifest_data",
            ""
        )
        // The default is "", so the result can be null when no backup is configured; that null is
        // passed on to RefreshCheckTask.
        return JsonSerializer.fromJson(backupString, WebViewManifestsResponse::class.java)
    }

    fun fetchManifestsFromApi() {
        val startUptimeMs = SystemClock.uptimeMillis()
        // Asynchronous; the result arrives in ManifestFetchCallback, and nothing is sent when the
        // API is unavailable.
        manifestsApi?.getWebViewManifests()?.enqueue(ManifestFetchCallback(startUptimeMs))
    }

    @SuppressLint("LogNotTimber")
    fun refreshManifests() {
        try {
            val currentTimeStamp = System.currentTimeMillis()
            // With no data store the last time counts as 0, so the throttle never applies and no
            // new time is saved.
            val lastRefreshTimeStamp: Long = CacheVersionStore.getDataStore()
                ?.getLong("last_refresh_time_stamp") ?: 0L
            val refreshInterval = currentTimeStamp - lastRefreshTimeStamp
            // Example: last refresh at 1,000,000 ms and now at 2,200,000 ms gives 1,200,000 ms,
            // below the 1,800,000 ms default, so nothing is fetched.
            if (refreshInterval < minRefreshInterval) {
                return
            }
            // Saved before fetching, so a failed fetch still counts toward the throttle.
            CacheVersionStore.getDataStore()?.set(
                "last_refresh_time_stamp",
                DataStoreEntry(currentTimeStamp)
            )
            if (manifestFromCcmsEnabled) {
                val backupManifestData = getBackupManifestData()
                executeOrdered(
                    RefreshCheckTask(backupManifestData),
                    "CacheFileManager.checkAndDownload"
                )
            } else {
                fetchManifestsFromApi()
            }
        } catch (e: Throwable) {
            CacheMetricsReporter.reportManifestError("manifest_fetch_failed: ${e.message ?: ""}")
            reportError(e)
        }
    }
}
