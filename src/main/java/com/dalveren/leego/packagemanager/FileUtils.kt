/*
 * Installs module packages on disk by extracting zip or 7z archives into per-asset module folders,
 * and supplies the copy, delete and read helpers that installation relies on. Downloaded,
 * safe-mode and embedded assets each resolve their archive and destination through the path
 * helpers and return early when isAvailable(asset) is true. Otherwise they feed the archive stream
 * into unzipStream, which clears the destination unless told not to. After a zip extraction,
 * unzipImg unpacks the one image archive that best matches the screen density into the same
 * folder. Most failures go to the default-namespace exception handler instead of the caller, and
 * deletions touching the download or unzip roots are written to the breadcrumb logger.
 */
package com.dalveren.leego.packagemanager

import android.content.Context
import android.os.SystemClock
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.DREErrorManager
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackInstallDeleteDesDirFail
import com.dalveren.leego.adapter.tracker.trackInstallZipFileNotExist
import com.dalveren.leego.dre.base.debug.DREDebugUtil
import com.dalveren.leego.dre.base.trace.DRETrackRecord
import com.dalveren.leego.packagemanager.util.get7zEmbeddedPath
import com.dalveren.leego.packagemanager.util.getDownloadParentPath
import com.dalveren.leego.packagemanager.util.getDownloadZipPath
import com.dalveren.leego.packagemanager.util.getEmbeddedPath
import com.dalveren.leego.packagemanager.util.getJsFilePath
import com.dalveren.leego.packagemanager.util.getModulePath
import com.dalveren.leego.packagemanager.util.isAvailable
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.math.abs

object FileUtils {

    /**
     * Maps each image archive name to the display density it targets; mapOf keeps insertion order,
     * so when two densities are equally close, unzipImg keeps the one listed first.
     */
    private val IMG_DENSITY_MAP = mapOf(
        "images@1x.zip" to 1F,
        "images@1.5x.zip" to 1.5F,
        "images@2x.zip" to 2F,
        "images@3x.zip" to 3F,
    )

    /**
     * Streams the source into the destination 1 KB at a time, creating or truncating the
     * destination file; both streams are closed even when the copy stops with an exception.
     */
    private fun copyFile(pathFrom: String, pathTo: String) {
        val sourceFile = File(pathFrom)
        val targetFile = File(pathTo)
        FileInputStream(sourceFile).use { `in` ->
            FileOutputStream(targetFile).use { out ->
                val buf = ByteArray(1024)
                var len: Int
                while (`in`.read(buf).also { len = it } != -1) {
                    out.write(buf, 0, len)
                }
            }
        }
    }

    /**
     * Writes a breadcrumb when a deleted path is one of the SDK roots, lies inside one, or is an
     * ancestor of one; everything runs inside runCatching, so logging can never make a deletion
     * call fail.
     */
    private fun logDeletion(dir: File, operation: String) {
        runCatching {
            val absPath = dir.absolutePath
            val isTarget = listOf(DREAssetsConstants.downloadPath(), DREAssetsConstants.bundleUnzipPath())
                .any { p ->
                    val pFile = File(p).absolutePath
                    // With a root of /a/dl, the path /a/dl/m matches through "/a/dl/", and /a
                    // matches because the root contains "/a/"; appending the separator stops
                    // /a/dl2 from matching /a/dl.
                    absPath == pFile || absPath.contains(pFile + File.separator) || pFile.contains(absPath + File.separator)
                }
            if (isTarget) {
                // Takes the first stack frame whose class name does not contain FileUtils's name,
                // so the nested recursive deletes and lambdas inside this object are skipped and
                // the external caller is reported.
                val caller = Throwable().stackTrace.firstOrNull {
                    !it.className.contains(FileUtils::class.java.name)
                }
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(
                    "DREDownload event=SDK_DELETE_END operation=$operation source=$caller path=${dir.absolutePath} " +
                        "pid=${android.os.Process.myPid()} tid=${android.os.Process.myTid()} uptime=${SystemClock.uptimeMillis()}", null
                )
            }
        }
    }

    /**
     * Extracts a single density-specific image archive into folderPath without clearing it first,
     * so the module files unpacked just before are kept.
     */
    fun unzipImg(folderPath: String) {
        var `in`: FileInputStream? = null
        try {
            val imgFolder = File("$folderPath/images/")
            // A non-empty images folder means the images were extracted earlier, so no archive is
            // opened again.
            if (imgFolder.exists() && !imgFolder.list().isNullOrEmpty()) {
                return
            }

            val appContext = DREAssetManager.context
            val densityF = appContext?.resources?.displayMetrics?.density ?: 1F
            var hitKey = "images@1x.zip"
            var diff = Float.MAX_VALUE
            IMG_DENSITY_MAP.forEach { (key, density) ->
                val tempDiff = abs(density - densityF)
                if (tempDiff < diff) {
                    diff = tempDiff
                    hitKey = key
                }
            }
            val zipFile = File("$folderPath/$hitKey")
            if (!zipFile.exists()) {
                return
            }

            `in` = FileInputStream(zipFile)
            unzipStream(`in`, folderPath, true)
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        } finally {
            `in`?.close()
        }
    }

    /**
     * Compares canonical paths so that ".." segments and symlinks are resolved before the prefix
     * test; the trailing separator keeps a sibling such as /a/dir2 from counting as inside /a/dir.
     */
    private fun isInsideDir(file: File, baseDir: String): Boolean {
        val basePath = File(baseDir).canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }

    /**
     * Writes every entry of the zip stream under downloadDir, first deleting the whole directory
     * unless ignoreClearFolder is true. Any error, including a rejected entry, is passed to the
     * exception handler and then rethrown, so callers can tell that extraction did not finish.
     */
    private fun unzipStream(`is`: InputStream, downloadDir: String, ignoreClearFolder: Boolean = false) {
        var zipIs: ZipInputStream? = null
        try {
            var emptyFile = true
            val folderFile = File(downloadDir)
            if (folderFile.exists() && !ignoreClearFolder) {
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                    ?.logInfo("unzipStream deleteContentsAndDir $folderFile", null)
                deleteContentsAndDir(folderFile)
            }
            zipIs = ZipInputStream(`is`)
            var zipEntry: ZipEntry? = null
            // emptyFile stays true only when the stream yields no entry at all, which is then
            // reported as an invalid zip.
            while (zipIs.nextEntry.also { zipEntry = it } != null) {
                emptyFile = false
                val zipName = zipEntry!!.name
                if (!zipEntry!!.isDirectory) {
                    val file = File(downloadDir + File.separator + zipName)
                    val filePath = file.canonicalPath
                    // Rejects any entry whose resolved path falls outside downloadDir; files
                    // extracted before it stay on disk.
                    if (!isInsideDir(file, downloadDir)) {
                        throw Exception("Found Zip Path Traversal Vulnerability with $filePath")
                    }
                    if (!file.exists()) {
                        file.parentFile?.mkdirs()
                        file.createNewFile()
                    }
                    val fileOut = FileOutputStream(file)
                    try {
                        val buffer = ByteArray(1024)
                        var len: Int
                        while (zipIs.read(buffer).also { len = it } != -1) {
                            fileOut.write(buffer, 0, len)
                            // Flushing after each 1 KB chunk sends the data straight to the file
                            // rather than leaving it buffered until close.
                            fileOut.flush()
                        }
                    } finally {
                        fileOut.close()
                    }
                    // An empty config.json, .js or .hbc file is treated as a broken package; the
                    // zero-length file has already been written when this is raised.
                    if (file.length() <= 0 && (filePath.endsWith("config.json") || filePath.endsWith(".js") || filePath.endsWith(".hbc"))) {
                        throw Exception("DREAssetManager invalid file $filePath")
                    }
                } else {
                    // Directory entry names end with a slash, so "img/" becomes "img" before the
                    // folder path is built.
                    val path = zipName.substring(0, zipName.length - 1)
                    val file = File(downloadDir + File.separator + path)
                    val filePath = file.canonicalPath
                    if (!isInsideDir(file, downloadDir)) {
                        throw Exception("Found Zip Path Traversal Vulnerability with $filePath")
                    }
                    file.mkdirs()
                }
            }
            zipIs.close()
            if (emptyFile) {
                throw Exception("unzipStream fail invalid zip")
            }
        } catch (ex: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(ex)
            throw ex
        } finally {
            zipIs?.close()
        }
    }

    /**
     * Recursively mirrors oldPath into newPath, creating missing folders and overwriting files
     * that share a name; list() returns null when oldPath is not a readable directory.
     */
    fun copyFolder(oldPath: String, newPath: String) {
        val fileList = File(oldPath).list()
        val targetFolder = File(newPath)

        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }

        for (fileName in fileList) {
            if (File("$oldPath${File.separator}$fileName").isDirectory) {
                copyFolder("$oldPath${File.separator}$fileName", "$newPath${File.separator}$fileName")
            } else {
                copyFile("$oldPath${File.separator}$fileName", "$newPath${File.separator}$fileName")
            }
        }
    }

    /**
     * Deletes everything below dir depth-first but keeps dir itself, and returns false if any
     * child could not be removed. A dir that cannot be listed, such as a plain file or a missing
     * path, counts as success.
     */
    fun deleteContents(dir: File): Boolean {
        val files = dir.listFiles()
        var success = true
        if (files != null) {
            try {
                val count = files.size
                for (index in 0 until count) {
                    val file = files[index]
                    if (file.isDirectory) {
                        // Children are emptied first because File.delete only removes empty
                        // directories; success keeps its false value once any nested removal
                        // fails.
                        success = success and deleteContents(file)
                    }

                    if (!file.delete()) {
                        file.toString()
                        success = false
                    }
                }
                return success
            } catch (ex: Exception) {
                DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(ex)
                return false
            } finally {
                logDeletion(dir, "deleteContents")
            }
        } else {
            logDeletion(dir, "deleteContents")
        }
        return true
    }

    /**
     * Removes dir only after all of its contents were deleted; the result does not reflect whether
     * the final dir.delete() succeeded.
     */
    fun deleteContentsAndDir(dir: File): Boolean {
        try {
            if (deleteContents(dir)) {
                dir.delete()
                return true
            }
        } catch (ex: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(ex)
            return false
        } finally {
            logDeletion(dir, "deleteContentsAndDir")
        }
        return false
    }

    /**
     * Deletes a file or directory tree by recursion, ignoring per-file failures; an unlistable
     * directory is still attempted with a single delete.
     */
    fun deleteFile(file: File) {
        try {
            if (file.isDirectory) {
                val childArray: Array<File>? = file.listFiles()
                childArray?.forEach { child ->
                    deleteFile(child)
                }
                file.delete()
            } else {
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (ex: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(ex)
        } finally {
            logDeletion(file, "deleteFile")
        }
    }

    /**
     * Returns the whole file as a string in the platform default charset, or null when the file is
     * missing or reading fails.
     */
    fun getFileContentStr(filePath: String): String? {
        var content: String? = null
        var ins: FileInputStream? = null
        val outputStream = ByteArrayOutputStream()
        try {
            ins = if (File(filePath).exists()) {
                FileInputStream(filePath)
            } else {
                null
            }
            if (ins != null) {
                val buffer = ByteArray(1024)
                var len: Int
                while (ins.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                content = String(outputStream.toByteArray())
            }
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        } finally {
            outputStream.close()
            ins?.close()
        }
        return content
    }

    /**
     * Reads an asset file line by line and joins the lines without any separator, so the line
     * breaks are lost; any failure returns an empty string.
     */
    fun getFromAssets(context: Context, fileName: String): String {
        var isr: InputStreamReader? = null
        var bufferReader: BufferedReader? = null
        var result = ""
        try {
            isr = InputStreamReader(context.assets.open(fileName))
            bufferReader = BufferedReader(isr)
            var line = bufferReader.readLine()
            while (line != null) {
                result += line
                line = bufferReader.readLine()
            }
        } catch (ex: Exception) {
            return ""
        } finally {
            isr?.close()
            bufferReader?.close()
        }
        return result
    }

    /**
     * Installs a downloaded asset from its zip into the module path, returning true when the asset
     * is already available or the steps ran without an exception, and false when the zip is
     * missing.
     */
    fun unZipDownloadAsset(asset: DREAsset): Boolean {
        var success = false
        var sourceIs: FileInputStream? = null
        try {
            if (isAvailable(asset)) {
                return true
            }
            DRETrackRecord.start("unZipDownloadAsset")
            val zipFile = File(getDownloadZipPath(asset))
            if (!zipFile.exists()) {
                trackInstallZipFileNotExist(asset)
                return success
            }
            val folder = File(getModulePath(asset))
            // A leftover module folder is deleted first; if that fails, the failure is tracked and
            // extraction still goes ahead.
            if (folder.exists()) {
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                    ?.logInfo("unZipDownloadAsset deleteContentsAndDir $folder", null)
                if (!deleteContentsAndDir(folder)) {
                    trackInstallDeleteDesDirFail(asset)
                }
            }
            sourceIs = FileInputStream(zipFile)
            // unzipStream clears the module folder again before writing, then unzipImg adds the
            // density images on top of the fresh content.
            unzipStream(sourceIs, getModulePath(asset))
            unzipImg(getModulePath(asset))
            DRETrackRecord.end("unZipDownloadAsset")
            // The module's recorded error is cleared only after both extraction steps have
            // returned.
            DREErrorManager.clearError(asset.moduleName)
            success = true
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        } finally {
            sourceIs?.close()
        }
        return success
    }

    /**
     * Installs the safe-mode copy of an asset from <download parent>/<moduleName>.zip; a missing
     * zip makes FileInputStream throw, which is reported and yields false.
     */
    fun unZipSafeModeAsset(asset: DREAsset): Boolean {
        var success = false
        var sourceIs: FileInputStream? = null
        try {
            if (isAvailable(asset)) {
                return true
            }
            val zipFile = File(getDownloadParentPath(asset) + File.separator + asset.moduleName + ".zip")
            sourceIs = FileInputStream(zipFile)
            unzipStream(sourceIs, getModulePath(asset))
            //解压后如果/resources是个文件夹，需要将这部分复制出来
            val resourcesFolder = File(getModulePath(asset) + File.separator + "resources")
            // When the archive holds a resources directory, its contents are copied up into the
            // module root, so files also stay under resources/.
            if (resourcesFolder.isDirectory && resourcesFolder.listFiles() != null) {
                copyFolder(getModulePath(asset) + File.separator + "resources", getModulePath(asset))
            }
            success = true
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        }
        return success
    }

    /**
     * Installs an asset bundled in the app's assets and reports the result through the listener
     * instead of a return value, using error code 4 for every failure.
     */
    fun unzipEmbeddedAsset(context: Context, asset: DREAsset, listener: IDREAssetDownloader.OnDownloadListener) {
        var `is`: InputStream? = null
        var assetIs: InputStream? = null
        try {
            if (isAvailable(asset)) {
                listener.onDownloadSuccess(asset.getJsFilePath())
                return
            }
            DRETrackRecord.start("unzipEmbeddedAsset")
            //如果有7z，用7z
            assetIs = runCatching { context.assets.open(asset.get7zEmbeddedPath()) }.getOrNull()
            if (assetIs != null) {
                val folder = File(getModulePath(asset))
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // The extractor reads the archive by asset path on its own, and success or failure
                // reaches the listener only through these callbacks.
                Z7Extractor.extractAsset(context.assets, asset.get7zEmbeddedPath(), getModulePath(asset), object : IExtractCallback {
                    override fun onStart() {
                    }

                    override fun onGetFileNum(fileNum: Int) {
                    }

                    override fun onProgress(name: String?, size: Long) {
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        listener.onDownloadFailed(4, "unzip failed $message")
                    }

                    override fun onSucceed() {
                        DRETrackRecord.end("unzipEmbeddedAsset")
                        listener.onDownloadSuccess(asset.getJsFilePath())
                        DREErrorManager.clearError(asset.moduleName)
                    }
                })
                // Returning here leaves the result to the extractor callbacks, so the zip path
                // below runs only when no 7z asset exists.
                return
            }

            // 降级走zip
            `is` = context.assets.open(getEmbeddedPath(asset))
            unzipStream(`is`, getModulePath(asset))
            unzipImg(getModulePath(asset))
            DRETrackRecord.end("unzipEmbeddedAsset")
            listener.onDownloadSuccess(asset.getJsFilePath())
            DREErrorManager.clearError(asset.moduleName)
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            listener.onDownloadFailed(4, "unzip failed ${e.message}")
        } finally {
            `is`?.close()
            assetIs?.close()
        }
    }
}
