/*
 * Shows a post-clip button that opens a video creation flow for a clip, downloading the clip's
 * video first when no local copy exists. downloadClipVideo reads the URL from the clip's mms_data
 * JSON and looks for a local file, first in the download directory and then in the media SDK
 * cache. If neither has it, it starts or reuses a DownloadTask from downloadConfig and collects
 * that task's state on the IO scope, switching to Main for UI work. Progress appears in a view
 * inflated lazily from progressStub; callers set progressStub and activity. Width is recorded
 * during portrait layout and reapplied in landscape, and detaching cancels the collectors and
 * cleans the download directory.
 */
package com.dalveren.live.livestreaming.feature.postvideo

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import com.dalveren.live.livestreaming.base.view.LiveBaseView
import com.dalveren.live.livestreaming.databinding.PostVideoButtonBinding
import com.dalveren.live.livestreaming.download.DownloadManager
import com.dalveren.live.livestreaming.download.core.config.DownloadConfig
import com.dalveren.live.livestreaming.download.core.config.DownloadParam
import com.dalveren.live.livestreaming.download.core.task.DownloadTask
import com.dalveren.live.livestreaming.download.helper.DownloadHelper
import com.dalveren.live.livestreaming.download.helper.DownloadState
import com.dalveren.live.livestreaming.download.utils.DownloadUtils
import com.dalveren.live.livestreaming.download.utils.FileCleaner
import com.dalveren.live.livestreaming.feature.product.clip.entity.ClipItem
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.live.livestreaming.fix.ViewInflater.inflateWithType
import com.dalveren.live.livestreaming.log.LogCategory
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.PriceFormatUtil
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig
import com.dalveren.live.livestreaming.util.ToastUtils
import com.dalveren.live.livewrapper.modules.NavigatorModule
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.tw.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

class PostVideoButtonView(context: Context, attributeSet: AttributeSet?) :
    LiveBaseView(context, attributeSet, 0) {

    companion object {
        // width applied to the view in portrait orientation
        const val DEFAULT_WIDTH = 0
    }

    /**
     * Kotlin runs init in declaration order, so the init block below runs before the properties
     * declared after it are set; it must not touch progressView, downloadConfig or scope.
     */
    val binding: PostVideoButtonBinding
    
    init {
        binding = inflateWithType(context, this) { layoutInflater ->
            PostVideoButtonBinding.inflate(layoutInflater, this)
        }
        with(binding) {
            tvPostVideo.text = ResourceUtils.getString(R.string.live_streaming_post_clip_button)
            tvPostVideo.typeface = RobotoTypefaceLoader.load(
                context,
                3
            )
        }
        DownloadManager.instance.init(context)
    }

    var progressView: PostVideoProgressView? = null
    var progressStub: ViewStub? = null

    // determine to use DEFAULT_WIDTH or lastWidth
    var lastWidth = 0
    var activity: Activity? = null

    /**
     * Holds this view's download tasks keyed by URL, so repeated calls for one clip find the same
     * task.
     */
    var downloadConfig: DownloadConfig = DownloadConfig()
    /**
     * The handler ignores any uncaught coroutine exception. Together with SupervisorJob, a failing
     * collector neither crashes the app nor cancels the other children of scope.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    val cacheBizId = "1003"
    /**
     * Holds at most one collector job per download URL.
     */
    private val collectorJobs = mutableMapOf<String, Job>()

    var pendingClip: ClipWrapper? = null
    /**
     * With isBack true, the clip is still resolved or downloaded, but progress is never shown and
     * the creation flow is never opened. With false, both happen unless the wrapper is hidden.
     */
    fun downloadClipVideo(clipWrapper: ClipWrapper?, isBack: Boolean) {
        if (clipWrapper == null) {
            return
        }
        val clipItem = clipWrapper.clipItem
        val mmsData: String = clipItem.clip.mms_data
        // Reads default_format.url from mms_data. For {"default_format":{"url":"u"}} this gives
        // "u"; a missing key or bad JSON gives "", which stops the call below.
        val downloadURL = try {
            val json = JSONObject(mmsData)
            if (json.has("default_format") && json.getJSONObject("default_format").has("url")) {
                json.getJSONObject("default_format").getString("url")
            } else {
                ""
            }
        } catch (t: Throwable) {
            ""
        }
        if (downloadURL.isEmpty()) {
            LogCategory.Clip.log { "clip download url is empty: $downloadURL" }
            return
        }

        // The file name comes from the URL plus a clipId_ fallback, so one clip always maps to the
        // same file in DownloadHelper.dir.
        val param = DownloadParam(
            downloadURL,
            DownloadUtils.fileName(downloadURL, "clipId_${clipItem.clip.clip_id}"),
            DownloadHelper.dir
        )

        val materialId = clipItem.clip.clip_id.toString()
        var localPath = ""
        // A finished file in the download directory wins; otherwise the SDK cache is asked under
        // cacheBizId and the clip id, and an empty cached path is treated as absent.
        if (File(param.dir, param.fileName).exists()) {
            localPath = File(param.dir, param.fileName).path.toString()
        } else {
            SSZMediaManager.getInstance().getCacheClipFilePath(cacheBizId, materialId)
                ?.takeIf { it.isNotEmpty() }?.let {
                    localPath = it
                }
        }
        if (localPath.isNotEmpty()) {
            if (!isBack) {
                openShootFlow(activity, clipItem, localPath)
            }
            return
        }

        var task: DownloadTask? = null
        // A task for this URL that is Waiting or Downloading is reused rather than replaced. Only
        // in any other state, or with no task at all, is a new one started.
        val currentState = downloadConfig.tasks[param.url]?.snapshot()?.state
        val isRunning = currentState is DownloadState.Waiting || currentState is DownloadState.Downloading
        if (!isRunning) {
            // handle limited storage space
            val sizeData: String = clipItem.clip.mms_data
            // Parses default_format.size the same way; a missing size or bad JSON yields -1.
            val downloadSize = try {
                val json = JSONObject(sizeData)
                if (json.has("default_format") && json.getJSONObject("default_format")
                        .has("size")
                ) {
                    json.getJSONObject("default_format").getInt("size")
                } else {
                    -1
                }
            } catch (t: Throwable) {
                -1
            }
            // Shows a toast and starts nothing when the reported size is at least
            // DownloadHelper.minStorage. A -1 size passes unless minStorage is -1 or lower.
            if (DownloadHelper.minStorage <= downloadSize) {
                ToastUtils.show(
                    context,
                    ResourceUtils.getString(R.string.live_streaming_post_clip_failed_limited_storage)
                )
                return
            }

            // tasks.start may return null, in which case start() is skipped and the lookup below
            // supplies the task.
            task = with(downloadConfig) {
                tasks.start(DownloadTask(scope, param, this))?.apply {
                    start()
                }
            }
        }
        // Covers both the running case and a null from tasks.start, so an existing task still gets
        // a collector.
        if (task == null) {
            task = with(downloadConfig) {
                tasks[param.url]
            }
        }
        task?.let {
            // Every call launches a collector in scope and cancels the one launched before for
            // the same URL.
            collectorJobs.remove(param.url)?.cancel()
            // The collector runs on the IO scope. Each branch that touches views switches to Main
            // first.
            collectorJobs[param.url] = it.stateFlow(false, 200L).onEach { state ->
                when (state) {
                    is DownloadState.Downloading -> {
                        withContext(Dispatchers.Main) {
                            LogCategory.Clip.log { "Downloading[${clipItem.clip.clip_id}]  Progress = ${state.progress.percent}" }
                            if (!isBack && !clipWrapper.hidden) {
                                // A ViewStub can be inflated only once, so the stub is inflated
                                // only while progressView is still null; after that the same view
                                // is reshown.
                                if (progressView == null || progressView?.visibility != View.VISIBLE) {
                                    progressView =
                                        progressView ?: progressStub?.inflate() as? PostVideoProgressView
                                    progressView?.visibility = View.VISIBLE
                                    // Hands the current wrapper to the progress view each time it
                                    // is made visible.
                                    progressView?.wrapper = clipWrapper
                                }
                                progressView?.setProgress(state.progress.percent)
                            }
                        }
                    }
                    is DownloadState.Failed -> {
                        ToastUtils.show(
                            context,
                            ResourceUtils.getString(R.string.live_streaming_host_operation_failed)
                        )
                        // Aborts the task after the failure toast; task is the variable captured
                        // above.
                        task?.abort(true)
                    }
                    is DownloadState.Completed -> {
                        withContext(Dispatchers.Main) {
                            LogCategory.Clip.log {
                                "Complete: ClipId = ${clipItem.clip.clip_id}; url = $downloadURL"
                            }
                            // Hides progress on completion even when isBack is true or the wrapper
                            // is hidden, so no stale bar stays visible.
                            progressView?.visibility = View.GONE
                            if (!isBack && !clipWrapper.hidden) {
                                // Opens the flow with the task's output file. No fallback is used
                                // when outputFile or its path is null.
                                task?.outputFile()?.path?.let { path ->
                                    openShootFlow(activity, clipItem, path)
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }.launchIn(scope)
        }
    }

    /**
     * Returns without navigating when activity or item is null. Otherwise it builds the creation
     * parameters from one media source and one product entry, with the price formatted in the
     * current currency.
     */
    fun openShootFlow(activity: Activity?, item: ClipItem?, localPath: String) {
        if (activity == null || item == null) {
            return
        }
        val itemInfo: ProductInfoEntity = item.item_info
        val source = listOf(MediaSource(localPath, item.clip.clip_id.toString()))
        val data = ClipParams(
            sceneName = GlobalStreamingConfig.getSource(
                activity,
                liveContext
            ),
            obBtnName = "live_clip_create_button",
            sources = source,
            clipId = item.clip.clip_id.toString(),
            productInfo = ProductInfo(
                listOf(
                    ProductItem(
                        productImage = itemInfo.image,
                        productName = itemInfo.name,
                        productPrice = PriceFormatUtil.formatPriceSymbolText(
                            PriceFormatUtil.currentCurrency(),
                            PriceFormatUtil.formatNumber(itemInfo.price)
                        ),
                        shopId = itemInfo.shop_id,
                        productId = itemInfo.item_id,
                    )
                )
            ).toJson()
        )

        // Pushes the creation route, passing the parameters as a JSON object.
        NavigatorModule.push(
            activity,
            NavigationPath.a("n/SHOPEE_VIDEO_CREATE_FLOW"),
            data.toJsonObject()
        )
    }

    /**
     * hidden is mutable and read on every progress and completion event, so setting it after a
     * download starts stops further progress display and navigation for that clip.
     */
    class ClipWrapper(
        val clipItem: ClipItem,
        var hidden: Boolean = false
    )

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            // Orientations other than portrait and landscape leave the width unchanged.
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    layoutParams.width = DEFAULT_WIDTH
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // set last width
                    if (lastWidth > 0) {
                        layoutParams.width = lastWidth
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren stops the running collectors but keeps scope active, so a later
        // downloadClipVideo call can still launch into it.
        scope.coroutineContext.cancelChildren()
        FileCleaner.clean(DownloadHelper.dir)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only portrait layouts update lastWidth, so the value is always a width measured in
        // portrait.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lastWidth = width
        }
    }
}
