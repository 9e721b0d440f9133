/*
 * Uploads image folders left by earlier scans and then reports their scan metrics. onHomeRendered
 * starts the work once per process on a background thread. uploadImages walks the base directory,
 * skips the current scan's folder and hands each entry to mms, which gathers the .jpg paths and
 * the scan.metrics file. uploadBatchAsync sends the images with PicUploader and retries on
 * failure; on the final outcome the metrics are reported through the scan monitor and the folder
 * is deleted. Failures are caught at each step and printed only outside public builds, so one bad
 * folder does not stop the rest.
 */
package com.dalveren.app.bridges.rn.qrcode.collectimages

import androidx.annotation.Keep
import com.dalveren.app.bridges.rn.qrcode.QrCodeExtractorImplementation
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.JsonUtils
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics
import com.dalveren.sdk.util.JsonSerializer
import com.dalveren.sz.picuploadsdk.PicUploader
import com.dalveren.sz.picuploadsdk.upload.UploadBatchResult
import org.apache.commons.io.FileUtils
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets

@Keep
object UploadImages {

    private const val MMS_BIZ_ID = 4264
    /**
     * Counts retries after the first attempt: retryCount goes 0, 1, 2, so a batch is tried three
     * times before it is reported as failed.
     */
    private const val MAX_RETRY_TIME = 2

    /**
     * Set on the first onHomeRendered call and never reset here, so the pass runs at most once per
     * process, even when collection turns out to be disabled.
     */
    private var upload: Boolean = false

    private fun printStackTrace(e: Throwable) {
        if (!BuildConfig2.FOR_PUBLIC) {
            e.printStackTrace()
        }
    }

    /**
     * Tags the metrics' ext info with a JSON object holding mms set to true, which marks the
     * report as coming from this upload pass; any failure is only printed.
     */
    private fun metricsExtInfo(metrics: ScanMetrics?) {
        try {
            metrics?.setExtInfo(JSONObject().apply {
                put("mms", true)
            }.toString())
        } catch (e: Throwable) {
            printStackTrace(e)
        }
    }

    /**
     * Handles one entry of the base directory: an empty folder is left alone, a folder with one
     * file or without readable metrics is deleted, and otherwise every file whose name contains
     * .jpg is queued with the parsed metrics.
     */
    private fun mms(fileOrDirectory: File) {
        try {
            val allFiles = FileUtils.listFiles(fileOrDirectory, null, false)

            if (allFiles.isEmpty()) {
                return
            }

            // One file cannot be both an image and scan.metrics, and an upload needs both, so such
            // a folder is dropped.
            if (allFiles.size <= 1) {
                removeImages(fileOrDirectory)
                return
            }

            val images = mutableListOf<String>()
            var metrics: ScanMetrics? = null

            for (file in allFiles) {
                if (file.name.contains(".jpg")) {
                    images.add(file.absolutePath)
                }

                if (file.name == "scan.metrics") {
                    metrics = parseMetricsFromFile(file)
                }
            }

            // Without metrics there is nothing to attach file ids to or to report, so the folder
            // is discarded.
            if (metrics == null) {
                removeImages(fileOrDirectory)
                return
            }

            // Deleting the folder is left to the upload callbacks; if images is empty,
            // uploadBatchAsync returns at once and the folder stays.
            uploadBatchAsync(images, metrics, fileOrDirectory)
        } catch (e: Throwable) {
            printStackTrace(e)
        }
    }

    /**
     * Returns null when the file cannot be read or parsed, which makes mms delete the folder.
     */
    private fun parseMetricsFromFile(file: File): ScanMetrics? {
        var metrics: ScanMetrics? = null

        try {
            val metricJson = FileUtils.readFileToString(file, StandardCharsets.UTF_8)
            metrics = JsonUtils.fromJson(JsonSerializer.gson, metricJson, ScanMetrics::class.java)
        } catch (t: Throwable) {
            printStackTrace(t)
        }

        return metrics
    }

    private fun removeImages(fileOrDirectory: File) {
        try {
            fileOrDirectory.deleteRecursively()
        } catch (e: Throwable) {
            printStackTrace(e)
        }
    }

    /**
     * Does nothing for null metrics; otherwise it adds the mms ext info and sends the metrics as a
     * non-realtime report.
     */
    private fun reportMetrcs(metrics: ScanMetrics?) {
        if (metrics == null) {
            return
        }
        metricsExtInfo(metrics)
        metrics.setRealtime(false)
        QrCodeExtractorImplementation.getScanMonitor().report(metrics)
    }

    /**
     * Uploads the paths as one batch. onSuccess maps each result's file id into the metrics, while
     * onFailure calls this method again with retryCount plus one until MAX_RETRY_TIME is reached;
     * both final outcomes report the metrics and delete the folder.
     */
    private fun uploadBatchAsync(
            list: List<String>,
            metrics: ScanMetrics?,
            file: File,
            retryCount: Int = 0
    ) {
        if (list.size == 0) {
            return
        }

        val uploader = PicUploader(
                AppContextHolder.getInstance().obtainContext(),
                MMS_BIZ_ID
        )
        uploader.upload(MMS_BIZ_ID, list.toTypedArray(), null, object : PicUploader.Callback {
            // The progress and per-item callbacks are left empty; only batch-level success and
            // failure drive reporting and cleanup.
            override fun onStart(i: Int) {

            }

            override fun onProgress(l: Long, l1: Long) {

            }

            override fun onSuccess(batchResult: UploadBatchResult?) {
                try {
                    val uploadBatchResult = batchResult ?: return
                    // A null result or results list ends the callback before reporting, so the
                    // folder is kept for a later pass.
                    for (result in uploadBatchResult.results ?: return) {
                        // file name of the uploaded image, without directory and extension
                        val path = result.filePath
                        val fileName = if (path == null) {
                            null
                        } else {
                            if (path.contains('\u0000')) {
                                throw IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it")
                            }
                            // Keeps the part after the last '/' or '\\'; for example
                            // /x/dir/2000.jpg gives 2000.jpg. lastIndexOf returns -1 when neither
                            // is present, so the whole path is kept.
                            path.substring(maxOf(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1)
                        }
                        val repGetPathwithoutext = if (fileName == null) {
                            null
                        } else {
                            if (fileName.contains('\u0000')) {
                                throw IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it")
                            }
                            var extensionIndex = fileName.lastIndexOf('.')
                            // A dot before the last separator is not an extension; fileName has no
                            // separator left here, so 2000.jpg becomes 2000 and a name without a
                            // dot stays whole.
                            if (maxOf(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) > extensionIndex) {
                                extensionIndex = -1
                            }
                            if (extensionIndex == -1) fileName else fileName.substring(0, extensionIndex)
                        }
                        // Each file id is stored under ms_ plus the base name, such as ms_2000.
                        metrics?.getExtraData()?.let {
                            it["ms_" + repGetPathwithoutext] = result.fileId
                        }
                    }
                    // Reporting and deletion run only after every result is mapped; an exception,
                    // such as the null-byte one, skips both and leaves the folder in place.
                    reportMetrcs(metrics)
                    removeImages(file)
                } catch (t: Throwable) {
                    printStackTrace(t)
                }
            }

            override fun onItemProgress(i: Int, i1: Int, l: Long, l1: Long) {

            }

            override fun onItemFailed(l: Long, l1: Long, s: String?) {

            }

            override fun onFailure(batchResult: UploadBatchResult?) {
                if (retryCount >= MAX_RETRY_TIME) {
                    metrics?.setStatus(1)
                    // Appends the uploader's error message to the existing one before the failure
                    // is reported.
                    metrics?.setErrorMessage(metrics.getErrorMessage() + "Upload Failure ${batchResult?.errorMessage} ")
                    reportMetrcs(metrics)
                    removeImages(file)
                    return
                }
                // Each retry builds a new PicUploader and resends the whole list.
                uploadBatchAsync(list, metrics, file, retryCount + 1)
            }
        })
    }

    /**
     * Does nothing when the base directory is missing or cannot be listed.
     */
    private fun uploadImages() {
        val collectDir = File(ScanImageCollector.getBaseDir())
        if (!collectDir.exists()) {
            return
        }
        val files = collectDir.listFiles() ?: return
        // Each child's path is the base directory joined by File.separator, the same form
        // getCollectPath builds, so the string comparison below finds the current folder.
        for (fileOrDirectory in files) {
            // exclude the folder of the current scan
            if (fileOrDirectory.path != ScanImageCollector.getCollectPath()) {
                mms(fileOrDirectory)
            }
        }
    }

    /**
     * Entry point for when the home screen has rendered; the pass needs both collection and upload
     * enabled and runs off the calling thread through ThreadExecutor.
     */
    @Keep
    fun onHomeRendered() {
        if (upload) {
            return
        }
        upload = true

        if (!ScanImageCollector.isCollectEnabled()) {
            return
        }

        ThreadExecutor.execute { uploadImages() }
    }

}
