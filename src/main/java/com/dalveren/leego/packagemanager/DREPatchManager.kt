/*
 * Installs a module asset by applying a downloaded patch archive to a locally installed base
 * version instead of downloading the full package. canPatch and baseAssetsMd5 read the baseAssets
 * map, which init fills once from DRELocalAssets. downloadPatch fetches the archive, and on
 * success a pool thread runs applyPatchArchive. That method extracts the archive to a staging
 * directory, rebuilds the target bundle from a copy of the base, applies whole-file replacements
 * and BSDiff patches, and verifies every MD5 in the manifest. Any failure ends in
 * DREAssetManager.downloadAsset, so the full package is the fallback, and success goes to
 * DREAssetManager.doPatchSuccess on the asset config thread.
 */
package com.dalveren.leego.packagemanager

import android.os.SystemClock
import androidx.annotation.Keep
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.dalveren.bsdiff.BSDiff
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownloadPatchBegin
import com.dalveren.leego.adapter.tracker.trackDownloadPatchFailed
import com.dalveren.leego.adapter.tracker.trackDownloadPatchSuccess
import com.dalveren.leego.adapter.tracker.trackInstallPatchBegin
import com.dalveren.leego.adapter.tracker.trackInstallPatchFailed
import com.dalveren.leego.adapter.tracker.trackNotPatch
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.dre.base.log.DRELogger
import com.dalveren.leego.dre.base.toggle.SimpleToggle
import com.dalveren.leego.dre.base.util.IOThreadUtil
import com.dalveren.leego.packagemanager.util.getDownloadParentPath
import com.dalveren.leego.packagemanager.util.getDownloadPatchZipPath
import com.dalveren.leego.packagemanager.util.getModuleFileName
import com.dalveren.leego.packagemanager.util.getModulePath
import com.dalveren.leego.packagemanager.util.isAvailable
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean

object DREPatchManager {

    private const val TAG = "DREAssetManager-Patch"

    /**
     * Base assets keyed by module name. Only init fills it, replacing the whole contents, and
     * canPatch, baseAssetsMd5 and applyPatchArchive look bases up here.
     */
    private var baseAssets = mutableMapOf<String, DREAsset>()

    // 走 SimpleToggle 作为开关（key: app_performance.dre_patch），读取失败视为关闭
    val enable by lazy {
        kotlin.runCatching {
            SimpleToggle.get()?.getABFeatureString("app_performance.dre_patch") == "true"
        }.getOrNull() ?: false
    }
    /**
     * Set only after init loads the local assets without throwing, so a failed init is retried by
     * the next caller.
     */
    private var isInit = false

    /**
     * Name of the manifest at the archive root. copyBundle never copies a file of this name from
     * the base, and normalizeFilesMd5 rejects it as a filesMd5 key.
     */
    const val PATCH_MANIFEST_JSON = "patch-manifest.json"

    /**
     * Parsed patch manifest. base and target must equal the base and target package MD5s, filesMd5
     * maps bundle-relative paths to the expected MD5 of each file after patching, and removeFiles
     * lists base paths to drop.
     */
    @Keep
    data class PatchManifest(
        val base: String? = null,
        val target: String? = null,
        val filesMd5: MutableMap<String, String?>? = null,
        val removeFiles: MutableList<String>? = null,
    )

    /**
     * Returns null on success or the Throwable that stopped the rebuild, so downloadPatch can
     * choose its fallback without catching anything itself.
     */
    private fun applyPatchArchive(asset: DREAsset, patchFile: File): Throwable? {
        val targetBundleDir = File(asset.getModulePath())
        val patchTempDirectory =
            File(asset.getDownloadParentPath(), "${asset.getModuleFileName()}.patch_tmp")
        try {
            val baseAsset = checkNotNull(baseAssets[asset.moduleName]) {
                "Patch ${asset.moduleName} is not available"
            }
            val baseBundleDir = File(baseAsset.getModulePath())
            // The target directory is deleted before the copy starts, so a target that shares the
            // base's directory would destroy the source it is rebuilt from.
            if (baseBundleDir.canonicalFile == targetBundleDir.canonicalFile) {
                return IllegalStateException("Patch base and target directories must be different")
            }
            // This compares the asset's declared patch base, ignoring case. The manifest's own
            // base value is checked again below once it is parsed.
            check(baseAsset.downloadMd5.equals(asset.downloadPatchFromMd5, ignoreCase = true)) {
                "Patch base package MD5 does not match"
            }
            extractPatchArchive(patchFile, patchTempDirectory)
            val manifestFile = File(patchTempDirectory, PATCH_MANIFEST_JSON)
            check(manifestFile.isFile) { "Patch zip is missing $PATCH_MANIFEST_JSON" }
            val manifest = manifestFile.bufferedReader().use {
                DREAssetManager.gson.fromJson(
                    it,
                    PatchManifest::class.java,
                )
            } ?: error("Cannot parse $PATCH_MANIFEST_JSON")
            // Unlike the check above, manifest.base must match the local MD5 exactly, including
            // case.
            check(!manifest.base.isNullOrBlank() && manifest.base == baseAsset.downloadMd5) {
                "Patch base version mismatch: manifest=${manifest.base}, local=${baseAsset.downloadMd5}"
            }
            check(
                !manifest.target.isNullOrBlank() && manifest.target == asset.downloadMd5,
            ) { "Patch target version mismatch: manifest=${manifest.target}, target=${asset.downloadMd5}" }
            // Keys and removal paths are normalized so they compare equal to the '/'-separated
            // payload paths computed below.
            val filesMd5 = normalizeFilesMd5(manifest.filesMd5.orEmpty())
            val removeFiles = manifest.removeFiles.orEmpty()
                .mapTo(linkedSetOf()) { normalizeRelativePath(it) }
            // Every extracted file except the root manifest and macOS archive metadata counts as a
            // payload, and its path under the staging root is its path in the bundle.
            val payloads = patchTempDirectory.walk().filter { file ->
                file.isFile &&
                    file.relativeTo(patchTempDirectory).path != PATCH_MANIFEST_JSON &&
                    !file.relativeTo(patchTempDirectory).path.replace(File.separatorChar, '/')
                        .startsWith("__MACOSX/") &&
                    file.name != ".DS_Store"
            }.toList()
            check(payloads.isNotEmpty() || removeFiles.isNotEmpty()) {
                "Patch manifest contains no file updates or removals"
            }
            // Rebuild from the verified base instead of mutating the existing
            // bundle.
            FileUtils.deleteFile(targetBundleDir)
            // Rebuilding into an empty directory means a file from an earlier attempt cannot
            // survive unless the base or a payload supplies it again.
            check(!targetBundleDir.exists()) { "Cannot clear patch target directory" }
            check(targetBundleDir.mkdirs() || targetBundleDir.isDirectory) {
                "Cannot create patch target directory"
            }
            copyBundle(baseBundleDir, targetBundleDir, removeFiles)
            // copyBundle already skips exact removed paths and the subtrees under them. This pass
            // deletes anything still present and fails if a delete does not take effect.
            removeFiles.forEach { relPath ->
                val file = requireNotNull(resolveInside(targetBundleDir, relPath)) {
                    "Remove path escapes the bundle: $relPath"
                }
                if (file.exists()) {
                    FileUtils.deleteFile(file)
                    check(!file.exists()) { "Cannot remove file from patched bundle: $relPath" }
                }
            }
            // Tracks resolved target paths so two payloads, such as js/a.js and js/a.js.patch,
            // cannot both write the same file.
            val updatedPaths = mutableSetOf<String>()
            for ((indexPatch, payload) in payloads.withIndex()) {
                var relPath = normalizeRelativePath(
                    payload.relativeTo(patchTempDirectory).path.replace(File.separatorChar, '/'),
                )
                // The payload must resolve back to its own canonical file under the staging root,
                // which fails for a payload reached through a link pointing elsewhere.
                require(resolveInside(patchTempDirectory, relPath) == payload.canonicalFile) {
                    "Patch payload escapes staging directory: $relPath"
                }
                val isBinaryPatch = relPath.endsWith(".patch", ignoreCase = true)
                if (isBinaryPatch) {
                    // A .patch payload's path may carry a folder prefix, so the real bundle path
                    // is found by looking candidates up in filesMd5.
                    relPath = findPatchTargetPath(relPath, asset, filesMd5)
                }
                check(updatedPaths.add(relPath)) { "Conflicting patch paths: $relPath" }
                // A payload may not write to a removed path or to anything under a removed
                // directory.
                check(removeFiles.none { relPath == it || relPath.startsWith("$it/") }) {
                    "Conflicting patch paths: $relPath"
                }
                val targetFile = requireNotNull(resolveInside(targetBundleDir, relPath)) {
                    "Patch path escapes the target bundle: $relPath"
                }
                // The marker is neither copied from the base nor writable by a payload, so this
                // method never produces it in the rebuilt bundle.
                require(targetFile.name != DREAssetsConstants.UNZIP_SUCCESS_LOCK) {
                    "Patch must not modify the availability marker"
                }
                targetFile.parentFile?.mkdirs()
                // 非 .patch 文件直接整文件替换
                if (!isBinaryPatch) {
                    payload.replaceFile(targetFile)
                    continue
                }
                val payloadMd5 = filesMd5[relPath].orEmpty()
                check(payloadMd5.isNotEmpty()) { "Missing MD5 for patched file: $relPath" }
                // The diff is applied against the file in the base bundle, not the one in the
                // target, which an earlier payload may already have replaced.
                var oldSourceFile = requireNotNull(resolveInside(baseBundleDir, relPath)) {
                    "Patch path escapes the base bundle: $relPath"
                }
                if (!oldSourceFile.isFile) {
                    // When the base has no such file, an empty temp file in the staging directory
                    // stands in as the old file, so a diff can create a new file. The finally
                    // block removes it with the staging directory.
                    oldSourceFile = File.createTempFile("empty_base_$indexPatch", ".bin", patchTempDirectory)
                }
                // Writing to a hidden sibling first means a failed BSDiff never leaves a partial
                // target file.
                val tmpFile = File(targetFile.parentFile, ".${targetFile.name}.patched")
                FileUtils.deleteFile(tmpFile)
                val diffResult = BSDiff.patch(
                    oldSourceFile.absolutePath,
                    payload.absolutePath,
                    tmpFile.absolutePath,
                )
                // BSDiff.patch returns 0 on success, and the output file must also exist.
                check(diffResult == 0 && tmpFile.isFile) {
                    "BSDiff failed for $relPath, result=$diffResult"
                }
                tmpFile.replaceFile(targetFile)
            }

            // Final verification covers every manifest entry, including files copied unchanged
            // from the base. An entry whose MD5 was null or blank can never match, so it fails
            // here.
            filesMd5.forEach { (relPath, md5) ->
                val file = requireNotNull(resolveInside(targetBundleDir, relPath)) {
                    "MD5 path escapes the target bundle: $relPath"
                }
                check(file.isFile && file.matchesMd5(md5)) {
                    "File missing or MD5 mismatch: $relPath"
                }
            }
            DRELogger.log("$TAG patch applied successfully for ${asset.assetInfo}", null)
            return null
        } catch (e: Throwable) {
            // The error is reported and logged here as well as returned, so the caller only has to
            // decide on the fallback.
            ExceptionReporter.report(e)
            DRELogger.log("$TAG failed to apply patch for ${asset.assetInfo}", e)
            // Never leave a half-copied bundle after a failed rebuild.
            FileUtils.deleteFile(targetBundleDir)
            return e
        } finally {
            FileUtils.deleteFile(patchTempDirectory)
        }
    }

    /**
     * Copies the base bundle into targetDir. It skips the manifest and the availability marker by
     * name at any depth and leaves out every path listed in removeFiles.
     */
    private fun copyBundle(
        sourceDirectory: File,
        targetDir: File,
        removeFiles: Set<String>,
    ) {
        val sourceRoot = sourceDirectory.canonicalFile.path + File.separator
        // onEnter prunes any directory whose relative path is in removeFiles, so the contents of a
        // removed directory are never walked or copied.
        val sourceFiles = sourceDirectory.walk()
            .onEnter { file ->
                file == sourceDirectory ||
                    !removeFiles.contains(
                        file.relativeTo(sourceDirectory).path.replace(File.separatorChar, '/'),
                    )
            }
        sourceFiles.forEach { source ->
            if (source == sourceDirectory ||
                source.name == PATCH_MANIFEST_JSON ||
                source.name == DREAssetsConstants.UNZIP_SUCCESS_LOCK
            ) {
                return@forEach
            }
            val canonicalSource = source.canonicalFile
            // Reject entries (e.g. symlinks) that resolve outside the bundle root.
            require(canonicalSource.path.startsWith(sourceRoot)) {
                "Base bundle contains a path outside its root"
            }
            // Separators become '/' so the path matches the normalized removeFiles entries on
            // every platform.
            val relPath = source.relativeTo(sourceDirectory).path.replace(File.separatorChar, '/')
            if (removeFiles.contains(relPath)) return@forEach
            val target = requireNotNull(resolveInside(targetDir, relPath)) {
                "Base bundle path escapes patch target"
            }
            // Directories are created even when they are empty, so the rebuilt tree keeps the
            // base's empty folders.
            if (source.isDirectory) {
                check(target.mkdirs() || target.isDirectory) {
                    "Cannot create bundle directory ${target.path}"
                }
                return@forEach
            }
            target.parentFile?.mkdirs()
            source.inputStream().use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
        }
    }

    /**
     * Clears and recreates the staging directory, then extracts the archive into it with
     * Z7Extractor, throwing when extraction does not report success.
     */
    private fun extractPatchArchive(patchFile: File, patchTempDir: File) {
        FileUtils.deleteFile(patchTempDir)
        check(!patchTempDir.exists()) { "Cannot clear patch staging directory" }
        check(patchTempDir.mkdirs() || patchTempDir.isDirectory) {
            "Cannot create patch staging directory"
        }
        // The callback writes these values and they are read right after extractFile returns, so
        // only an onSucceed delivered before that point counts as success.
        var extractionError: String? = null
        val isSuccess = AtomicBoolean(false)
        Z7Extractor.extractFile(
            patchFile.absolutePath,
            patchTempDir.absolutePath,
            object : IExtractCallback {
                override fun onStart() {
                }

                override fun onGetFileNum(fileNum: Int) {
                }

                override fun onProgress(name: String, size: Long) {
                }

                override fun onError(errorCode: Int, message: String?) {
                    extractionError = "Patch extraction failed with code $errorCode: ${message.orEmpty()}"
                    ExceptionReporter.report(IllegalStateException(extractionError))
                    isSuccess.set(false)
                }

                override fun onSucceed() {
                    isSuccess.set(true)
                }
            },
        )
        // When no onError message was recorded, a generic message is used.
        check(isSuccess.get()) { extractionError ?: "patchFile unzip fail" }
    }

    /**
     * Maps a .patch payload path to its bundle path by stripping ".patch" and then an optional
     * folder prefix (a parent folder such as patch/ or diffs/, the module name, the module file
     * name, or a parent followed by a module folder). The first candidate that is a filesMd5 key
     * wins.
     */
    private fun findPatchTargetPath(
        patchPath: String,
        asset: DREAsset,
        filesMd5: Map<String, String?>,
    ): String {
        val parents = listOf("", "patch/", "patches/", "diff/", "diffs/")
        val bundleNames = listOf(
            "",
            "${asset.moduleName}/",
            "${asset.getModuleFileName()}/",
        )
        val core = patchPath.dropLast(".patch".length)
        // Example: "patch/moduleA/js/index.js.patch" for module moduleA gives the candidates
        // "patch/moduleA/js/index.js", "moduleA/js/index.js" and "js/index.js" in that order. With
        // only "js/index.js" in filesMd5, the result is "js/index.js", and with no match the call
        // throws.
        return bundleNames.flatMap { prefix ->
            parents.mapNotNull { parent ->
                "$parent$prefix".takeIf { core.startsWith(it) }?.let { core.removePrefix(it) }
            }
        }.distinct().firstOrNull { filesMd5.containsKey(it) }
            ?: error("Missing MD5 for patch payload: $patchPath")
    }

    /**
     * Streams the file through an MD5 digest and compares its lowercase hex form with the trimmed
     * expected value, ignoring case.
     */
    private fun File.matchesMd5(expected: String): Boolean {
        val digest = MessageDigest.getInstance("MD5")
        inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                digest.update(buffer, 0, count)
            }
        }
        // The mask turns the signed byte into 0..255, so a byte of -1 is written as ff.
        val actual = digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
        return actual.equals(expected.trim(), ignoreCase = true)
    }

    /**
     * Normalizes keys with normalizeRelativePath and trims values, keeping manifest order; a null
     * MD5 becomes an empty string. Two raw keys that normalize to the same path, such as ./a.js
     * and a.js, are rejected.
     */
    private fun normalizeFilesMd5(raw: Map<String, String?>): HashMap<String, String> {
        val normalized = LinkedHashMap<String, String>()
        raw.forEach { (path, md5) ->
            val normalizedPath = normalizeRelativePath(path)
            val normalizedMd5 = md5?.trim().orEmpty()
            require(normalizedPath != PATCH_MANIFEST_JSON) {
                "Invalid filesMd5 entry: $path"
            }
            require(normalized.put(normalizedPath, normalizedMd5) == null) {
                "Duplicate filesMd5 path: $normalizedPath"
            }
        }
        return normalized
    }

    /**
     * Example: ".\a\\b.js" becomes "./a//b.js", the leading "./" is dropped, and the empty segment
     * is filtered out, giving "a/b.js". Absolute paths, NUL characters and any "." or ".." segment
     * throw.
     */
    private fun normalizeRelativePath(path: String): String {
        var normalized = path.replace('\\', '/')
        while (normalized.startsWith("./")) normalized = normalized.substring(2)
        require(normalized.isNotBlank() && !normalized.startsWith('/') && !normalized.contains('\u0000')) {
            "Invalid relative patch path: $path"
        }
        val segments = normalized.split('/').filter(String::isNotEmpty)
        require(segments.isNotEmpty() && segments.none { it == "." || it == ".." }) {
            "Invalid relative patch path: $path"
        }
        return segments.joinToString("/")
    }

    /**
     * Moves this file onto target after deleting any existing target. If the rename fails, it
     * copies the contents instead and then deletes the source, or schedules the delete for JVM
     * exit.
     */
    private fun File.replaceFile(target: File) {
        if (target.exists()) check(target.delete()) { "Cannot replace patched file ${target.path}" }
        if (!renameTo(target)) {
            inputStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            if (!delete()) deleteOnExit()
        }
    }

    /**
     * Returns the canonical file for relPath under root, or null when it resolves outside the
     * root. Example: root /data/b with "x/y" gives /data/b/x/y, while a link under root pointing
     * to /tmp resolves to null.
     */
    private fun resolveInside(root: File, relPath: String): File? {
        val rootCanonical = root.canonicalFile
        val target = File(rootCanonical, relPath).canonicalFile
        val rootPath = rootCanonical.path + File.separator
        return target.takeIf { it.path.startsWith(rootPath) }
    }

    /**
     * 校验，本地判定
     */
    fun canPatch(asset: DREAsset): Boolean {
        if (!enable) {
            return false
        }
        if (!isInit) {
            init()
        }
        // A patch is allowed only when the installed base for this module is available, has a
        // known MD5, and is exactly the version the patch was built from.
        val base = baseAssets[asset.moduleName]
        val canPatch = base != null &&
            base.isAvailable() &&
            base.downloadMd5.isNotEmpty() &&
            base.downloadMd5 == asset.downloadPatchFromMd5

        // An embedded base is never patched; the case is tracked and the caller gets false.
        if (canPatch && base?.isEmbedded == true)
        {
            trackNotPatch(asset)
            return false
        }

        return canPatch
    }

    /**
     * Downloads the patch archive and installs it off the listener thread. Every failure path ends
     * in DREAssetManager.downloadAsset for the full package: no URL, no downloader, a missing
     * file, a failed install, or a failed or throwing download.
     */
    fun downloadPatch(downloader: IDREAssetDownloader?, asset: DREAsset) {
        val patchUrl = asset.downloadPatchUrl
        val patchMd5 = asset.downloadPatchMd5
        val patchFile = File(asset.getDownloadPatchZipPath())
        val fullDownloadStarted = AtomicBoolean(false)
        // Runs on the asset config thread when available, otherwise inline.
        fun onAssetThread(block: () -> Unit) {
            val handler = DREAssetManager.assetConfigHandler
            // A false return from post means the block was not queued, so it runs on the current
            // thread instead of being dropped.
            if (handler == null || !handler.post { block() }) {
                block()
            }
        }
        if (patchUrl.isBlank()) {
            DREAssetManager.downloadAsset(asset)
            return
        }
        if (downloader == null) {
            DREAssetManager.downloadAsset(asset)
            return
        }
        patchFile.parentFile?.mkdirs()
        // Any stale archive is deleted first, so a file found after success was written by this
        // download.
        FileUtils.deleteFile(patchFile)
        trackDownloadPatchBegin(asset)
        val startDownload = SystemClock.uptimeMillis()
        // Guards a single outcome: whichever of success, failure or a thrown exception claims the
        // flag first is handled, and the others are ignored.
        val patchDownloadFinished = AtomicBoolean(false)
        try {
            DRELogger.log("$TAG start download patch $patchUrl", null)
            downloader.download(
                patchUrl,
                asset.getDownloadParentPath(),
                patchFile.name,
                patchMd5,
                object : IDREAssetDownloader.OnDownloadListener {
                    override fun onDownloading(percent: Int) {
                        // NOOP
                    }

                    override fun onDownloadSuccess(filePath: String) {
                        if (!patchDownloadFinished.compareAndSet(false, true) || fullDownloadStarted.get()) {
                            return
                        }
                        // The listener's filePath is not used. The expected local path is checked
                        // instead, and a missing file falls back to the full download.
                        if (!patchFile.isFile) {
                            DREAssetManager.downloadAsset(asset)
                            return
                        }
                        DRELogger.log("$TAG  download patch success $patchUrl", null)
                        trackDownloadPatchSuccess(
                            asset,
                            SystemClock.uptimeMillis() - startDownload,
                        )
                        // Extraction, copying and BSDiff run on the IO pool so the downloader's
                        // callback thread is not blocked.
                        IOThreadUtil.runOnPoolThread {
                            val installStart = SystemClock.uptimeMillis()
                            trackInstallPatchBegin(asset)
                            DRELogger.log("$TAG  applyPatchArchive ${asset.assetInfo}  $patchUrl", null)
                            val err = applyPatchArchive(asset, patchFile)
                            // On install failure the full package is requested directly from the
                            // pool thread. The archive stays in place until the next patch
                            // download deletes it.
                            if (err != null) {
                                trackInstallPatchFailed(
                                    asset,
                                    7,
                                    err.toString(),
                                )
                                DREAssetManager.downloadAsset(asset)
                                return@runOnPoolThread
                            }
                            // The archive is deleted only after a successful install.
                            FileUtils.deleteFile(patchFile)

                            onAssetThread {
                                DREAssetManager.doPatchSuccess(asset, installStart)
                            }
                        }
                    }

                    override fun onDownloadFailed(errorCode: Int, errorMsg: String) {
                        DRELogger.log("$TAG  download patch fail $patchUrl", null)
                        trackDownloadPatchFailed(asset, errorCode, errorMsg)
                        if (patchDownloadFinished.compareAndSet(false, true)) {
                            onAssetThread {
                                DREAssetManager.downloadAsset(asset)
                            }
                        }
                    }
                },
            )
        } catch (e: Throwable) {
            // The downloader may throw after it has already delivered a result, and the flag keeps
            // the fallback from running twice.
            if (patchDownloadFinished.compareAndSet(false, true)) {
                DRELogger.log("$TAG   patch fail $patchUrl ${e.message}", null)
                ExceptionReporter.report(e)
                DREAssetManager.downloadAsset(asset)
            }
        }
    }

    /**
     * Maps module name to base MD5 for every loaded base, initializing lazily. It is empty while
     * the toggle is off, and each read builds a new map.
     */
    val baseAssetsMd5: Map<String, String>
        get() {
            if (!isInit) {
                init()
            }
            return baseAssets.mapValues { it.value.downloadMd5 }
        }

    /**
     * Synchronized so concurrent first calls load local assets only once. It returns early when
     * already initialized or when the toggle is off, which leaves baseAssets empty.
     */
    @Synchronized
    fun init() {
        try {
            if (isInit || !enable) return
            DRELogger.log("$TAG DRE Patch is enable", null)
            DRELocalAssets.loadLocalHighestAvailableAssets()
            baseAssets.clear()
            baseAssets.putAll(DRELocalAssets.localModuleAssets)
            isInit = true
        } catch (e: Throwable) {
            ExceptionReporter.report(e)
        }
    }
}
