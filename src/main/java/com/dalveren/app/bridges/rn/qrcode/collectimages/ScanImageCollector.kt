/*
 * Saves scan camera frames as scaled JPEG files at configured moments of a scan and tells
 * UploadImages where they are stored. saveFrame is fed frames together with the scan's metrics.
 * When the time since the scan started falls in a configured one-second bucket that has not been
 * saved yet, it writes that bucket's .jpg into the collect folder and adds the path to the
 * metrics. The lazy providers supply the folder name, the enable flags and the CCMSConfig, and
 * each is computed once per process. UploadImages uses getBaseDir and getCollectPath to upload
 * every folder except the current one.
 */
package com.dalveren.app.bridges.rn.qrcode.collectimages

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Environment
import com.google.gson.annotations.SerializedName
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ScanImageCollector {

    private val collectFolderName = lazy (CollectFolderNameProvider())
    private val collectEnabled = lazy (CollectEnabledProvider())
    private val uploadEnabled = lazy (UploadEnabledProvider())
    private val scanMetricsEnabled = lazy (ScanMetricsEnabledProvider())
    /**
     * Buckets already handled in this process, keyed by their millisecond value.
     */
    private val savedIntervals = mutableMapOf<Int, Boolean>()
    private val ccmsConfig = lazy(CcmsConfigProvider())

    /**
     * Uses the app's external files directory when storage is mounted or not removable, and falls
     * back to internal files; it creates that parent, while saveFrame creates the returned
     * scan-collect-images path on demand.
     */
    fun getBaseDir(): String {
        val state = Environment.getExternalStorageState()
        var file: File? = null
        if (Environment.MEDIA_MOUNTED == state || !Environment.isExternalStorageRemovable()) {
            file = AppContextHolder.getInstance().obtainContext().getExternalFilesDir(null)
        }
        if (file == null) {
            file = AppContextHolder.getInstance().obtainContext().getFilesDir()!!
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + File.separator + "scan-collect-images"
    }

    fun saveFrame(frame: FrameProcessor, metrics: ScanMetrics) {
        val config = ccmsConfig.value
        if (config == null || config.intervals.isEmpty()) {
            return
        }

        // Example: 2345 ms after the start gives 2345 - 345 = 2000, so config intervals are
        // whole-second millisecond values such as 2000.
        val scanInterval = System.currentTimeMillis() - metrics.getStartTime()
        // scan interval in bucket style, normalize to round seconds.
        val currentScanSecond = (scanInterval - scanInterval % 1000).toInt()
        if (!config.intervals.contains(currentScanSecond)) {
            return
        }

        if (savedIntervals[currentScanSecond] == true) {
            return
        }

        // Marked before writing, so a bucket whose save fails or is skipped for size is not tried
        // again.
        savedIntervals[currentScanSecond] = true

        try {
            val baseDir = File(getBaseDir())
            if (baseDir.exists()) {
                // Totals FileLengthSelector's value for every entry under the base directory,
                // older scan folders waiting for upload included.
                val fileSize = baseDir.walk().map(FileLengthSelector()).sum()
                // skip if file size greater than 2M
                if (fileSize > (1024 * 1024 * 2)) {
                    return
                }
            }

            val collectFile = File(getCollectPath())
            if (!collectFile.exists()) {
                collectFile.mkdirs()
            }

            ByteArrayOutputStream().use {
                val quality = config.quality
                val progressiveScan = config.progressiveScan
                val size = frame.size
                //using 90 degree rotation
                val scaledWidth = (size.width * progressiveScan / size.height.toFloat()).toInt()
                val yUvImage = YuvImage(
                    frame.data, ImageFormat.NV21,
                    size.width, size.height, null
                )
                // The NV21 frame is first encoded at a fixed quality of 90 into memory so it can
                // be decoded as a Bitmap; config.quality applies only to the saved file.
                yUvImage.compressToJpeg(Rect(0, 0, size.width, size.height), 90, it)

                FileOutputStream(File(collectFile, "$currentScanSecond.jpg")).use { fos ->
                    val bmp = BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size())
                    val matrixScale = Matrix()
                    // When the decoded size already matches the target, the scale is skipped and
                    // only the rotation is applied.
                    if (bmp.width != scaledWidth || bmp.height != progressiveScan) {
                        matrixScale.postScale(
                            scaledWidth.toFloat() / bmp.width.toFloat(),
                            progressiveScan.toFloat() / bmp.height.toFloat()
                        )
                    }
                    matrixScale.postRotate(90F)
                    val newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrixScale, true)
                    newBmp.compress(Bitmap.CompressFormat.JPEG, quality, fos)
                    fos.flush()
                    fos.close()
                }
                metrics.getImagePaths().add(File(collectFile, "$currentScanSecond.jpg").path)
            }

        } catch (t: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) {
                t.printStackTrace()
            }
        }
    }

    fun getCollectPath(): String {
        return getBaseDir() + File.separator + collectFolderName.value
    }

    /**
     * Collection and upload flags must both be true; UploadImages checks this before its pass.
     */
    fun isCollectEnabled(): Boolean {
        return collectEnabled.value && uploadEnabled.value
    }

    /**
     * Defaults fill fields missing from the config: no intervals turns saveFrame into a no-op,
     * frames are scaled to 480 pixels high, and JPEG quality is 90.
     */
    data class CCMSConfig(
        @SerializedName("intervals")
        val intervals: List<Int> = ArrayList(),
        @SerializedName("progressiveScan")
        val progressiveScan: Int = 480,
        @SerializedName("quality")
        val quality: Int = 90
    )
}
