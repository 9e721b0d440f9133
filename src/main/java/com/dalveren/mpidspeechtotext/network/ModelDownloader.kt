/*
 * Fetches a model archive's download address and checksum from a region-specific endpoint, then
 * downloads, extracts and records it, reporting each outcome as a JSON message through a callback.
 * downloadModel claims the shared isDownloadingAtomic flag, then runs fetchDownloadUrl (which
 * builds its host with getDynamicDownloadUrl) on the IO dispatcher. If the returned md5 equals the
 * stored one and the model file exists, the download is skipped. Otherwise the zip is streamed to
 * disk, unzip extracts it with isInsideDir guarding every entry, the zip is deleted and the md5 is
 * saved. The flag is released on every exit path, and isDownloading exposes it to callers.
 */
package com.dalveren.mpidspeechtotext.network

import com.dalveren.mpidspeechtotext.FileUtils
import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTThreadExecutor
import com.dalveren.mpidspeechtotext.data.SharePreferenceUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ModelDownloader {

    /**
     * Shared by every caller of this object: set by compareAndSet in downloadModel, cleared in its
     * finally block, and read by isDownloading.
     */
    private val isDownloadingAtomic = AtomicBoolean(false)

    // -------------------------------------------------------------------------
    // Domain Suffix Mapping for MSDK Services
    // -------------------------------------------------------------------------
    private val REGION_MAP = hashMapOf(
        "SG" to "sg",
        "MY" to "com.my",
        "TH" to "co.th",
        "VN" to "vn",
        "PH" to "ph",
        "TW" to "tw",
        "ID" to "co.id",
        "IR" to "ir",
        "HK" to "hk",
        "MM" to "com.mm",
        "BR" to "com.br",
        "MX" to "com.mx",
        "CO" to "com.co",
        "CL" to "cl",
        "AR" to "com.ar",
        "PL" to "pl",
        "ES" to "es",
        "FR" to "fr",
        "IN" to "in"
    )

    /**
     * Requests the matching algorithm infos for the model.
     * The endpoint returns a list of infos under "data.algorithm_info_list".
     * We take the first element of the array to extract the "url" and "md5".
     */
    private fun fetchDownloadUrl(region: String, env: String): Pair<String?, String?> {
        // Blocking network call; downloadModel only invokes this inside
        // withContext(Dispatchers.IO).
        val baseUrl = getDynamicDownloadUrl(region, env)
        val json = JSONObject().apply {
            put("algorithm_ability_list", JSONArray().put("sliero_vad"))
            put("device_info", JSONObject().apply {
                put("mmu_version", "1.0.0")
                put("os_type", 1)
            })
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
        val request = Request.Builder()
            .url(baseUrl)
            .post(requestBody)
            .build()

        // execute blocks until the response arrives, and use closes the response on every return
        // path; a non-2xx status yields (null, null), which downloadModel reports as an empty URL.
        OkhttpClientHelper.defaultClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                return Pair(null, null)
            }
            // A missing body becomes an empty string, which JSONObject rejects with JSONException;
            // that propagates to the catch block in downloadModel.
            val resStr = response.body()?.string().orEmpty()
            val rootObj = JSONObject(resStr)
            val dataObj = rootObj.optJSONObject("data")
            // A missing "data" object, missing list, or non-object first element all collapse to
            // (null, null) through the safe calls.
            val firstInfo = dataObj?.optJSONArray("algorithm_info_list")?.optJSONObject(0)
                ?: return Pair(null, null)

            val md5 = firstInfo.optString("md5")
            // optString returns an empty string rather than null for a missing key, so the caller
            // checks the URL with isNullOrEmpty.
            val downloadUrl = firstInfo.optString("url")
            return Pair(downloadUrl, md5)
        }
    }

    @Throws(IOException::class)
    private fun unzip(zipPath: String, dirPath: String) {
        val targetDir = File(dirPath)
        targetDir.mkdirs()
        // Canonicalising once resolves ".." and symlinks in the target, so each entry is compared
        // against the same normalised path.
        val canonicalTarget = targetDir.canonicalFile
        val zis = ZipInputStream(FileInputStream(zipPath))
        zis.use { input ->
            var entry = input.nextEntry
            val buffer = ByteArray(1024)
            while (entry != null) {
                val file = File(dirPath, entry.name)
                // An entry such as "../evil" under /data/m resolves to /data/evil and is rejected;
                // the throw stops extraction partway, leaving earlier entries on disk.
                if (!isInsideDir(canonicalTarget, file)) {
                    throw IOException("Zip entry is outside of the target dir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { fos ->
                        var count = input.read(buffer)
                        while (count > 0) {
                            fos.write(buffer, 0, count)
                            count = input.read(buffer)
                        }
                    }
                }
                // nextEntry closes the current entry before positioning on the next one, or
                // returns null at the end of the archive.
                entry = input.nextEntry
            }
        }
    }

    @Throws(IOException::class)
    private fun isInsideDir(canonicalDir: File, file: File): Boolean {
        val dirPath = canonicalDir.path
        val filePath = file.canonicalPath
        // Appending the separator stops a sibling like /data/model2 from passing as inside
        // /data/model, since "/data/model2" does not start with "/data/model/".
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        // Equality accepts an entry that resolves to the target directory itself, such as "./".
        return filePath == dirPath || filePath.startsWith(prefix)
    }

    @Throws(JSONException::class)
    fun downloadModel(env: String, region: String, onMessage: (JSONObject) -> Unit) {
        // Only the caller whose compareAndSet succeeds proceeds; a concurrent caller gets
        // DOWNLOAD_MODEL_ERROR at once and leaves the flag untouched.
        if (!isDownloadingAtomic.compareAndSet(false, true)) {
            val msg = JSONObject().apply { put("message", "Is downloading now, please wait.") }
            onMessage(
                ResponseMessageGenerator.generate(
                    ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_ERROR,
                    null,
                    msg
                )
            )
            return
        }

        STTThreadExecutor.coroutineScope.launch {
            try {
                val (downloadUrl, md5) = withContext(Dispatchers.IO) {
                    fetchDownloadUrl(region, env)
                }

                if (downloadUrl.isNullOrEmpty()) {
                    val msg = JSONObject().apply { put("message", "Download URL is empty.") }
                    onMessage(
                        ResponseMessageGenerator.generate(
                            ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_ERROR,
                            null,
                            msg
                        )
                    )
                    return@launch
                }

                // The cached install is reused only when both the checksum matches the stored
                // value and the model file is present.
                if (md5 == SharePreferenceUtils.MD5 && File(FileUtils.modelPath).exists()) {
                    onMessage(
                        ResponseMessageGenerator.generate(
                            ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_SUCCESS
                        )
                    )
                    return@launch
                }

                val zipFile = File(FileUtils.zipPath)
                // Creates the zip's parent directory so FileOutputStream does not fail on a
                // missing path.
                zipFile.parentFile?.mkdirs()
                val request = Request.Builder().url(downloadUrl).build()

                val downloaded = withContext(Dispatchers.IO) {
                    OkhttpClientHelper.defaultClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            // This onMessage call runs on the IO dispatcher thread, unlike the
                            // other callbacks, which run in the launching scope's context.
                            val errMsg = JSONObject().apply { put("message", "Unexpected code ${response.code()}") }
                            onMessage(
                                ResponseMessageGenerator.generate(
                                    ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_ERROR,
                                    null,
                                    errMsg
                                )
                            )
                            return@use false
                        }
                        response.body()?.let { body ->
                            body.byteStream().use { input ->
                                FileOutputStream(zipFile).use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }
                        true
                    }
                }
                if (!downloaded) {
                    return@launch
                }

                // unzip throws IOException on a path escape or I/O failure, so the catch reports
                // an error, the zip stays, and the md5 is not updated.
                unzip(FileUtils.zipPath, FileUtils.dirPath)
                zipFile.delete()
                // Saving the checksum only after extraction succeeds means the skip check above
                // trusts only complete installs.
                SharePreferenceUtils.updateMD5(md5.orEmpty())

                onMessage(
                    ResponseMessageGenerator.generate(
                        ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_SUCCESS
                    )
                )
            } catch (e: Exception) {
                // Catches JSONException and IOException from fetching, downloading or extracting,
                // using "unknown" when the exception has no message.
                val errMsg = JSONObject().apply { put("message", e.message ?: "unknown") }
                onMessage(
                    ResponseMessageGenerator.generate(
                        ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_ERROR,
                        null,
                        errMsg
                    )
                )
            } finally {
                // Runs on every path, including the early return@launch exits, so a later
                // downloadModel call can claim the flag again.
                isDownloadingAtomic.set(false)
            }
        }
    }

    internal fun getDynamicDownloadUrl(region: String, env: String): String {
        val isProd = env.lowercase() == "live"
        val regionKey = region.uppercase()
        val suffix = REGION_MAP[regionKey] ?: "sg" // Default to SG if region is unknown
        
        val host = if (isProd) {
            "https://msdk.marketplace.$suffix.example"
        } else {
            "https://msdk2.test.marketplace.$suffix.example"
        }
        
        return "$host/api/v1/algorithm/get_matched_algorithm_infos"
    }

    /**
     * Returns a snapshot of the flag that may change right after it is read.
     */
    fun isDownloading(): Boolean = isDownloadingAtomic.get()
}
