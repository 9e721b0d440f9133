/*
 * Runs face detection on a captured image, reports the outcome as a JSON event through
 * RnBridgeUtils and then finishes the calling activity. startDetect checks its inputs and the
 * job's config, and claims the job id in a synchronized set so the same job cannot run twice at
 * once. It can lay the still image over the camera preview and it shows a loading dialog, then
 * hands off to runDetect on a background thread. runDetect makes sure the model files have been
 * copied from assets into a cache directory. It then calls the detector, goes back to the main
 * thread to dismiss the dialog and run the callback, sends the event, and finally removes the
 * overlay, releases the job id and finishes the activity.
 */
package com.dalveren.sz.mediasdk.ailook

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.utils.RnBridgeUtils
import com.dalveren.sz.mediasdk.cache.MediaCacheManager
import com.dalveren.sz.mediasdk.imageprocessor.utils.ImageProcessUtils
import com.dalveren.sz.mediasdk.mediautils.base.AppContext
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslationUtils
import com.dalveren.sz.mediasdk.mediautils.thread.ThreadHelper
import com.dalveren.sz.mediasdk.mediautils.utils.AssetUtils
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.sz.mediasdk.ui.view.tool.PreviewLayout
import com.dalveren.sz.mediauicomponent.dialog.LoadingDialog
import com.dalveren.tw.R
import java.io.File
import java.io.IOException
import java.util.Collections

/**
 * The only state kept across calls is detectingJobIds and the model directory on disk, which
 * prepareFaceModelPath guards with this object's lock.
 */
object AiLookFaceDetectHelper {
    private const val LOG_TAG = "SSZMediaAiLookFaceDetectHelper"
    private const val RN_EVENT_HUMAN_DETECT = "SSZMediaHumanDetectEvent"
    private const val FACE_MODEL_ASSET_DIR = "face_detect_v1"
    private const val FACE_MODEL_DIR_NAME = "e130a6a96df5d33c8f5a63f0b9c5bd61"
    private const val FACE_MODEL_CACHE_TYPE = 105

    /**
     * Holds the job ids whose detection is in progress. add() returns false for an id that is
     * already present, which is how a second call is rejected. Every later exit of startDetect,
     * and the last main-thread step of runDetect, removes the id so the job can be detected again.
     * The set is synchronized because the add runs on the caller's thread and the final removal
     * runs on the main thread.
     */
    private val detectingJobIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    data class AiLookFaceDetectResult(
        val imagePath: String,
        val algoLoadSuccess: Boolean,
        val faceInfo: AiLookFaceInfo?,
        val success: Boolean,
    )

    /**
     * Holds the detector's output in a local type. buildDetectResultJson turns each field into a
     * box*, faceCount or score property, and runDetect treats a score above zero as a successful
     * detection.
     */
    data class AiLookFaceInfo(
        val rectLeft: Float,
        val rectTop: Float,
        val rectRight: Float,
        val rectBottom: Float,
        val faceCount: Int,
        val score: Float,
    )

    /**
     * Returns right away after starting background work. Every early exit still runs onComplete on
     * the main thread. Exits for bad parameters, a missing config or a missing file also finish
     * the activity. A duplicate call leaves the activity open, because the detection already
     * running will finish it.
     */
    @JvmStatic
    fun startDetect(
        activity: Activity?,
        compressedJobId: String?,
        imagePath: String?,
        sourcePage: String,
        showImageOverlay: Boolean,
        onComplete: Runnable?,
    ) {
        val safeActivity = activity
        val jobId = compressedJobId
        val path = imagePath
        // At this point no id has been claimed, so none is removed here; both the callback helper
        // and the safe-call finish accept a null activity.
        if (safeActivity == null || jobId.isNullOrEmpty() || path.isNullOrEmpty()) {
            logDebug(
                "startDetect invalid params activity:$activity " +
                    "jobId:$compressedJobId imagePath:$imagePath",
            )
            runOnMainThread(activity, onComplete)
            activity?.finish()
            return
        }
        // This exit must not remove the id, because the id belongs to the detection that is
        // already running.
        if (!detectingJobIds.add(jobId)) {
            logDebug("startDetect ignore duplicate detecting jobId:$jobId imagePath:$path")
            runOnMainThread(safeActivity, onComplete)
            return
        }
        // The config is looked up from the job registered under this id, and its sessionId is
        // included in every event sent from here on.
        val aiLookConfig = SSZMediaManager.getInstance().getJob(jobId)?.aiLookConfig
        if (aiLookConfig == null || !aiLookConfig.isValid) {
            logDebug("startDetect aiLookConfig invalid jobId:$jobId config:$aiLookConfig")
            detectingJobIds.remove(jobId)
            runOnMainThread(safeActivity, onComplete)
            safeActivity.finish()
            return
        }
        val sessionId = aiLookConfig.sessionId

        // A missing file is reported as a failed detection with algoLoadSuccess still true, so the
        // receiver can tell a bad image apart from a model that failed to load.
        if (!FileUtils.isFileExists(path)) {
            logDebug("startDetect image file not exists path:$path")
            notifyRnEvent(
                buildDetectResultJson(
                    sessionId = sessionId,
                    imagePath = path,
                    sourcePage = sourcePage,
                    success = false,
                    algoLoadSuccess = true,
                    faceInfo = null,
                ),
            )
            detectingJobIds.remove(jobId)
            runOnMainThread(safeActivity, onComplete)
            safeActivity.finish()
            return
        }

        // The overlay is added only when it is requested and the camera_video_layout container
        // exists. Whether it was added is passed to runDetect, which removes it afterwards.
        var capturedImageView: ImageView? = null
        val overlayHost =
            if (showImageOverlay) {
                safeActivity.findViewById<ViewGroup>(R.id.camera_video_layout)
            } else {
                null
            }
        if (overlayHost != null) {
            capturedImageView =
                showCapturedImageOverlay(
                    activity = safeActivity,
                    host = overlayHost,
                    imagePath = path,
                )
        }

        // This same dialog instance is dismissed later by runDetect, so it is passed along instead
        // of being created again.
        val analyzingDialog = AiLookAnalyzingDialog(safeActivity)
        safeActivity.runOnUiThread {
            analyzingDialog.show()
        }
        // Model copying, detection and file IO all run off the caller's thread, and from here on
        // runDetect handles all cleanup, including releasing the job id.
        ThreadHelper.execute({
                runDetect(
                    sessionId = sessionId,
                    compressedJobId = jobId,
                    imagePath = path,
                    activity = safeActivity,
                    analyzingDialog = analyzingDialog,
                    capturedImageView = capturedImageView,
                    showedCapturedImage = capturedImageView != null,
                    config = aiLookConfig,
                    sourcePage = sourcePage,
                    onComplete = onComplete,
                )
            }, "ai_look_face_detect")
    }

    /**
     * Returns the path of a compressed copy made by ImageProcessUtils.compressBitmap. It falls
     * back to the original path when decoding fails, when the result is empty or missing, or when
     * compression throws.
     */
    fun createCompressedDetectImage(
        sessionId: String,
        imagePath: String,
    ): String {
        logImageInfo(prefix = "createCompressedDetectImage origin", imagePath = imagePath)
        val bitmap = BitmapFactory.decodeFile(imagePath)
        // A null bitmap means the file could not be decoded, so the original path is returned and
        // there is nothing to recycle.
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
            logDebug("createCompressedDetectImage bitmap invalid path:$imagePath")
            return imagePath
        }
        return try {
            val compressedImagePath =
                ImageProcessUtils.compressBitmap(sessionId, bitmap)
            if (!compressedImagePath.isNullOrEmpty() && FileUtils.isFileExists(compressedImagePath)) {
                logDebug(
                    "createCompressedDetectImage success " +
                        "originPath:$imagePath compressedPath:$compressedImagePath",
                )
                logImageInfo(prefix = "createCompressedDetectImage compressed", imagePath = compressedImagePath)
                compressedImagePath
            } else {
                logDebug(
                    "createCompressedDetectImage failed " +
                        "originPath:$imagePath compressedPath:$compressedImagePath",
                )
                imagePath
            }
        } catch (t: Throwable) {
            // On the exception path the decoded bitmap is released before falling back to the
            // original path.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            logError("createCompressedDetectImage error:${t.message}")
            imagePath
        }
    }

    /**
     * Builds the shape {sessionId, data:{sourcePage, humanDetectResults:[{imagePath, success,
     * isAlgoLoadSuccess, analysisResult}]}}. The array always holds exactly one entry, and
     * analysisResult is an empty object when faceInfo is null.
     */
    fun buildDetectResultJson(
        sessionId: String,
        imagePath: String,
        sourcePage: String,
        success: Boolean,
        algoLoadSuccess: Boolean,
        faceInfo: AiLookFaceInfo?,
    ): JsonObject {
        val analysisResult = JsonObject().apply {
            faceInfo?.let {
                addProperty("boxBottom", it.rectBottom)
                addProperty("boxLeft", it.rectLeft)
                addProperty("boxRight", it.rectRight)
                addProperty("boxTop", it.rectTop)
                addProperty("faceCount", it.faceCount)
                addProperty("score", it.score)
            }
        }
        val humanDetect = JsonArray().apply {
            add(
                JsonObject().apply {
                    addProperty("imagePath", imagePath)
                    addProperty("success", success)
                    addProperty("isAlgoLoadSuccess", algoLoadSuccess)
                    add("analysisResult", analysisResult)
                },
            )
        }
        return JsonObject().apply {
            addProperty("sessionId", sessionId)
            add(
                "data",
                JsonObject().apply {
                    addProperty("sourcePage", sourcePage)
                    add("humanDetectResults", humanDetect)
                },
            )
        }
    }

    /**
     * Runs on the background thread. If the model path is unavailable, or anything throws,
     * algoLoadSuccess becomes false. Otherwise success is true only when the detector returns info
     * with a score above zero. For example, a result with score 0.0 and faceCount 0 is sent with
     * success false, but its box fields are still included.
     */
    private fun runDetect(
        sessionId: String,
        compressedJobId: String,
        imagePath: String,
        activity: Activity,
        analyzingDialog: AiLookAnalyzingDialog,
        capturedImageView: ImageView?,
        showedCapturedImage: Boolean,
        config: SSZMediaAiLookConfig,
        sourcePage: String,
        onComplete: Runnable?,
    ) {
        logDebug(
            "runDetect begin sessionId:$sessionId compressedJobId:$compressedJobId " +
                "imagePath:$imagePath sourcePage:$sourcePage",
        )
        // These defaults describe a model that loaded but found no face, so a null detector result
        // with no exception reports algoLoadSuccess true and success false.
        var algoLoadSuccess = true
        var faceInfo: AiLookFaceInfo? = null
        var success = false
        try {
            // The call is serialized by @Synchronized, so two detections cannot copy the model
            // into the same temporary directory at the same time.
            val modelPath = prepareFaceModelPath()
            if (modelPath == null) {
                algoLoadSuccess = false
                logError("runDetect face model path unavailable")
            } else {
                logDebug("runDetect call FaceDetectInterface.detect(")
                faceInfo =
                    FaceDetectInterface.detect(
                        imgPath = imagePath,
                        modelPath = modelPath,
                    )?.let {
                        AiLookFaceInfo(
                            rectLeft = it.rectLeft,
                            rectTop = it.rectTop,
                            rectRight = it.rectRight,
                            rectBottom = it.rectBottom,
                            faceCount = it.faceCount,
                            score = it.score,
                        )
                    }
                logDebug("runDetect call FaceDetectInterface.detect end")
                // faceInfo is a local var, so the null check allows the score to be read in the
                // same expression.
                success = faceInfo != null && faceInfo.score > 0.0f
                logDebug("runDetect success $algoLoadSuccess $success")
            }
        } catch (t: Throwable) {
            algoLoadSuccess = false
            success = false
            logError("runDetect detect error:${t.message}")
        }

        // The dialog is dismissed and onComplete is run before the event is sent. The task is
        // posted without the activity, so it still runs when the activity is already finishing;
        // a destroyed activity has taken the dialog's window with it.
        runOnMainThread(null) {
            logDebug("runDetect dismiss AnalyzingDialog")
            if (!activity.isDestroyed) analyzingDialog.dismiss()
            onComplete?.run()
        }

        // The event is sent from the background thread; notifyRnEvent does not switch threads
        // itself.
        notifyRnEvent(
            buildDetectResultJson(
                sessionId = sessionId,
                imagePath = imagePath,
                sourcePage = sourcePage,
                success = success,
                algoLoadSuccess = algoLoadSuccess,
                faceInfo = faceInfo,
            ),
        )

        // This cleanup is posted after the event, so the overlay stays visible until the result
        // has been sent. The view is removed through its current parent, because it may have been
        // attached to a PreviewLayout nested inside the host.
        runOnMainThread(null) {
            if (showedCapturedImage) {
                logDebug("runDetect hide image shown:$showedCapturedImage")
                (capturedImageView?.parent as? ViewGroup)?.removeView(capturedImageView)
            }
            detectingJobIds.remove(compressedJobId)
            logDebug("runDetect end finish activity success:$success")
            activity.finish()
        }
    }

    /**
     * Attaches a full-size ImageView with a black background to the first PreviewLayout found
     * depth-first under host, or to host itself if there is none. The view is made neither
     * clickable nor focusable.
     */
    private fun showCapturedImageOverlay(
        activity: Activity,
        host: ViewGroup,
        imagePath: String,
    ): ImageView {
        val actualHost: ViewGroup = findPreviewView(host) ?: host

        val imageView =
            ImageView(activity).apply {
                setBackgroundColor(Color.BLACK)
                scaleType = ImageView.ScaleType.CENTER_CROP
                isClickable = false
                isFocusable = false
            }

        // This first decode only reads outWidth and outHeight, so no pixels are allocated just to
        // choose the sample size.
        val displayOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, displayOptions)
        // coerceAtLeast(1) keeps both limits positive even when a screen size of zero is reported.
        val maxWidth = ScreenUtils.getScreenWidth(activity).coerceAtLeast(1)
        val maxHeight = ScreenUtils.getScreenHeight(activity, false).coerceAtLeast(1)
        // Halve the decode size until the image fits within twice the screen size
        var sampleSize = 1
        // Example: a 4000x3000 image on a 1080x2340 screen has 4000 > 2160, so the size becomes 2.
        // Then 2000 ≤ 2160 and 1500 ≤ 4680, so the loop stops at sampleSize 2.
        while (displayOptions.outWidth / sampleSize > maxWidth * 2 ||
            displayOptions.outHeight / sampleSize > maxHeight * 2
        ) {
            sampleSize *= 2
        }
        val decodeOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // The second decode applies the chosen sample size. If it returns null, the view shows
        // only its black background.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, decodeOptions))

        actualHost.addView(
            imageView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )

        logDebug(
            "showCapturedImageOverlay host:${actualHost.javaClass.simpleName} " +
                "width:${actualHost.width} height:${actualHost.height} x:${actualHost.x} y:${actualHost.y}",
        )
        return imageView
    }

    /**
     * Runs the task at once when already on the main looper. Otherwise it posts the task through
     * the activity, or through a main-looper Handler when the activity is null. A null task does
     * nothing. A finishing or destroyed activity drops the task; this check is made at call time,
     * not when a posted task later runs.
     */
    private fun runOnMainThread(
        activity: Activity?,
        onComplete: Runnable?,
    ) {
        val task = onComplete ?: return
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        val main = Runnable { task.run() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            main.run()
            return
        }
        val host = activity
        if (host != null) {
            host.runOnUiThread(main)
        } else {
            Handler(Looper.getMainLooper()).post(main)
        }
    }

    /**
     * Searches depth-first, starting with the view itself, and returns the first PreviewLayout
     * found, or null if the subtree has none.
     */
    private fun findPreviewView(view: View): PreviewLayout? {
        if (view is PreviewLayout) {
            return view
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                findPreviewView(view.getChildAt(index))?.let { return it }
            }
        }
        return null
    }

    /**
     * Serializes the payload once for the log and once more for RnBridgeUtils.sendEvent, always
     * under the same event name.
     */
    private fun notifyRnEvent(payload: JsonObject) {
        logDebug("notify RN event:$RN_EVENT_HUMAN_DETECT payload:${JsonUtils.toJson(payload)}")
        RnBridgeUtils.sendEvent(RN_EVENT_HUMAN_DETECT, JsonUtils.toJson(payload))
    }

    /**
     * A directory counts as ready only when its file listing equals the asset listing and every
     * file passes the size check. A missing directory, an empty asset listing or an IOException
     * all give false, which makes prepareFaceModelPath copy the model again.
     */
    private fun isFaceModelReady(modelDir: File): Boolean {
        if (!modelDir.isDirectory) {
            return false
        }
        return try {
            val assetManager = AppContext.context.assets
            val expectedFiles =
                assetManager.list(FACE_MODEL_ASSET_DIR)
                    .orEmpty()
            if (expectedFiles.isEmpty()) {
                return false
            }
            // The comparison is between sorted lists. A null from list(), which means the
            // directory could not be read, never equals the listing either.
            val actualFiles = modelDir.list()?.sorted()
            if (actualFiles != expectedFiles.sorted()) {
                return false
            }
            // Every copied file must exist and match the asset's size
            expectedFiles.all { fileName ->
                val targetFile = File(modelDir, fileName)
                targetFile.isFile &&
                    targetFile.length() > 0 &&
                    assetManager.open("$FACE_MODEL_ASSET_DIR/$fileName").use { input ->
                        targetFile.length() == input.available().toLong()
                    }
            }
        } catch (e: IOException) {
            logDebug("isFaceModelReady failed path:${modelDir.absolutePath} error:${e.message}")
            false
        }
    }

    /**
     * Returns the absolute path of a verified model directory under the cache root, or null on any
     * failure. A directory that is already ready is reused. Otherwise the assets are copied into a
     * .tmp sibling, checked, and renamed into place, so modelDir is only ever replaced by a copy
     * that has already passed isFaceModelReady.
     */
    @Synchronized
    private fun prepareFaceModelPath(): String? {
        val modelRootPath =
            MediaCacheManager.instance.getCacheRootPath(FACE_MODEL_CACHE_TYPE)
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    logDebug("prepareFaceModelPath root path empty")
                    return null
                }
        val modelRoot = File(modelRootPath)
        val modelDir = File(modelRoot, FACE_MODEL_DIR_NAME)
        if (isFaceModelReady(modelDir)) {
            return modelDir.absolutePath
        }

        // Copy into a temporary directory first, then rename it into place
        val tmpDir = File(modelRoot, "$FACE_MODEL_DIR_NAME.tmp")
        // A tmp directory left over from an interrupted copy is removed first, so its old files
        // cannot get mixed into the new copy.
        if (tmpDir.exists() && !tmpDir.deleteRecursively()) {
            logDebug("prepareFaceModelPath delete tmp failed path:${tmpDir.absolutePath}")
            return null
        }
        logDebug("prepareFaceModelPath copy asset:$FACE_MODEL_ASSET_DIR to:${tmpDir.absolutePath}")
        // This literal equals FACE_MODEL_ASSET_DIR, which isFaceModelReady checks against, so the
        // two must always change together.
        AssetUtils.copyAssets("face_detect_v1", tmpDir.absolutePath)
        if (!isFaceModelReady(tmpDir)) {
            logDebug("prepareFaceModelPath copied model incomplete path:${tmpDir.absolutePath}")
            tmpDir.deleteRecursively()
            return null
        }
        // An existing modelDir reaches this point only after it failed the readiness check, and it
        // is deleted so that the rename has a free target.
        if (modelDir.exists() && !modelDir.deleteRecursively()) {
            logDebug("prepareFaceModelPath delete invalid model failed path:${modelDir.absolutePath}")
            return null
        }
        if (!tmpDir.renameTo(modelDir)) {
            logDebug(
                "prepareFaceModelPath rename failed from:${tmpDir.absolutePath} to:${modelDir.absolutePath}",
            )
            return null
        }
        return modelDir.absolutePath
    }

    /**
     * A loading dialog whose message is the translated analyzing string in both variants; the
     * variant without an icon also hides iconView.
     */
    private class AiLookAnalyzingDialog(activity: Activity?) : LoadingDialog(activity) {
        override fun setupMessage() {
            messageView.text = DynamicTranslationUtils.getString(R.string.media_sdk_poster_analyzing)
        }

        override fun setupMessageWithoutIcon() {
            iconView.visibility = View.GONE
            messageView.text = DynamicTranslationUtils.getString(R.string.media_sdk_poster_analyzing)
        }
    }

    /**
     * Decodes only the bounds, for logging. Nothing is logged when the file cannot be decoded,
     * because the width and height are then not positive.
     */
    private fun logImageInfo(
        prefix: String,
        imagePath: String,
    ) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        if (options.outWidth > 0 && options.outHeight > 0) {
            logDebug(
                "$prefix path:$imagePath fileSize:${File(imagePath).length()} " +
                    "width:${options.outWidth} height:${options.outHeight}",
            )
        }
    }

    private fun logError(message: String) {
        MediaLog.error(LOG_TAG, message)
    }

    /**
     * Debug messages are written at MediaLog's info level under LOG_TAG.
     */
    private fun logDebug(message: String) {
        MediaLog.info(LOG_TAG, message)
    }
}
