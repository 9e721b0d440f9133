package com.dalveren.sz.mediasdk.ui.uti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.dalveren.sz.mediasdk.export.ExportEngine
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Executors

/**
 * Prepares picked media for the next page on a background thread: the callback queues the
 * exports (low resolution), the transcode list is exported too, and with a target size the
 * photos of that list larger than it are scaled down to it. The callback hears the start, then
 * the end (complete or fail) on the main thread; the output of each source is in [outputPaths].
 */
class MediaProcessHelper(val maxCount: Int, val context: Context?, val jobId: String?, val showLoading: Boolean) {

    interface Callback {
        fun onPrepare(listEngine: Queue<ExportEngine>, listPath: Queue<String>)

        fun onComplete()

        fun onStart()

        fun onCancel()

        fun onFail()

        fun onRelease()
    }

    var callback: Callback? = null
    var targetInfo: CompressTargetInfo? = null
    private var transcodeList: List<SSZLocalMedia> = emptyList()

    /** The file written for each source path. */
    val outputPaths = LinkedHashMap<String, String>()

    @Volatile
    private var cancelled = false

    fun setTranscodeList(list: List<SSZLocalMedia>?) {
        transcodeList = list ?: emptyList()
    }

    fun outputPathOf(path: String, suffix: String): String = outputPathOf(context, path, suffix)

    fun start() {
        val cb = callback
        cb?.onStart()
        val engines: Queue<ExportEngine> = LinkedList()
        val paths: Queue<String> = LinkedList()
        cb?.onPrepare(engines, paths)
        val main = Handler(Looper.getMainLooper())
        EXECUTOR.execute {
            var ok = true
            while (engines.isNotEmpty() && !cancelled) {
                val engine = engines.poll()!!
                val path = paths.poll() ?: engine.sourcePath
                ok = engine.export() && ok
                outputPaths[path] = engine.outputPath
            }
            for (media in transcodeList) {
                if (cancelled) break
                ok = ok && process(media)
            }
            main.post {
                if (callback !== cb) return@post
                when {
                    cancelled -> cb?.onCancel()
                    ok -> cb?.onComplete()
                    else -> cb?.onFail()
                }
            }
        }
    }

    fun cancel() {
        cancelled = true
    }

    fun release() {
        callback?.onRelease()
        callback = null
    }

    private fun process(media: SSZLocalMedia): Boolean {
        val target = targetInfo
        if (media.isImage && target != null) {
            return scale(media.path, target)
        }
        val engine = ExportEngine(media.path, outputPathOf(media.path, "_transcode"))
        outputPaths[media.path] = engine.outputPath
        return engine.export()
    }

    private fun scale(path: String, target: CompressTargetInfo): Boolean {
        val bitmap = BitmapFactory.decodeFile(path) ?: return false
        val ratio = Math.min(target.width.toFloat() / bitmap.width, target.height.toFloat() / bitmap.height)
        val scaled = if (ratio < 1f) {
            Bitmap.createScaledBitmap(bitmap, Math.max(1, (bitmap.width * ratio).toInt()),
                Math.max(1, (bitmap.height * ratio).toInt()), true)
        } else {
            bitmap
        }
        val out = outputPathOf(path, target.suffix ?: "")
        return try {
            File(out).parentFile?.mkdirs()
            FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            outputPaths[path] = out
            true
        } catch (e: Exception) {
            MediaLogger.error(TAG, "compress failed: $path", e)
            false
        }
    }

    companion object {
        private const val TAG = "MediaProcessHelper"

        /** Where the helper writes the output of a source: the cache's process folder, the suffix before the extension. */
        @JvmStatic
        fun outputPathOf(context: Context?, path: String, suffix: String): String {
            val dir = File(context?.cacheDir ?: File(System.getProperty("java.io.tmpdir")), "media_sdk_process")
            val name = File(path).name
            val dot = name.lastIndexOf('.')
            return File(dir, if (dot > 0) name.substring(0, dot) + suffix + name.substring(dot) else name + suffix).path
        }
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
