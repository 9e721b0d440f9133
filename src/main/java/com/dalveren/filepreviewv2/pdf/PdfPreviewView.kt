/*
 * Shows a PDF in a frame. loadFileUnprotected creates a PdfController and submits an open task to
 * its executor. The result callback posts LoadFinishedRunnable, then LoadSuccessRunnable on
 * success, back to this view's queue. A missing file calls onError(2); a failed open calls
 * onError(1, message). Subclasses override onError and onSuccess. onDestroy stops and releases the
 * controller through the same executor.
 */
package com.dalveren.filepreviewv2.pdf

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.filepreviewv2.FilePreviewController
import com.dalveren.filepreviewv2.databinding.PdfPreviewV2Binding
import com.dalveren.tw.R
import java.io.File

@SuppressLint("ViewConstructor")
open class PdfPreviewView(
    context: Context,
    val filePreviewController: FilePreviewController,
    file: File? = null
) : FrameLayout(context), LifecycleObserver {
    private val binding: PdfPreviewV2Binding
    private val handler: Handler
    /**
     * Set only by loadFileUnprotected. onDestroy checks isInitialized, and bindViews reads it
     * directly, so it needs a load first.
     */
    private lateinit var controller: PdfController

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pdf_preview_v2, this)
        binding = PdfPreviewV2Binding.bind(view)
        handler = Handler(Looper.getMainLooper())
        // A null file means no load starts; the caller may call loadFileUnprotected later.
        file?.let{ loadFileUnprotected(it)}
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Drops any pending messages on this main-looper handler before releasing.
        handler.removeCallbacksAndMessages(null)
        if (this::controller.isInitialized) {
            try {
                // Clears running first, then queues the release as a separate task on the
                // controller's executor.
                controller.running = false
                controller.executor.submit(ReleaseRunnable(controller))
            } catch (t:Throwable) {
                // Any throwable from stopping is logged, so destroy never throws.
                AppLogger.logException(t)
            }
        }
    }

    fun loadFileUnprotected(file: File) {
        if (!file.exists()) {
            // Code 2 is reported and no controller is created. Any earlier controller stays in
            // place.
            onError(2, null)
            return
        }
        controller = PdfController(file)
        // The callback runs on the executor thread. The finished runnable is posted whatever the
        // result. onError is called directly on that thread, while success is posted to the view.
        controller.executor.submit(OpenRunnable(controller, { result ->
            post(LoadFinishedRunnable(this))
            result.onFailure {
                onError(1, it.toString())
            }
            .onSuccess {
                post(LoadSuccessRunnable(this, file))
            }
        }))
    }
    open fun onError(code: Int, msg: String? = null) {
        AppLogger.log("[PdfPreview] onError: ${code}-${msg}")
    }

    open fun onSuccess() {
        AppLogger.log("[PdfPreview] onSuccess")
    }

    companion object {
        const val DEFAULT_ERROR_CODE = 0
        /**
         * 绑定列表适配器、页码指示器和滚动监听
         */
        fun bindViews(view: PdfPreviewView) {
            // Uses the lateinit controller, so it throws if no file was loaded.
            val binding = view.binding
            view.binding.recyclerView.adapter = PdfPageAdapter(view.controller)
            binding.pageIndicator.visibility = View.VISIBLE
            // The indicator starts at page 1 of the controller's pageCount.
            binding.pageIndicator.text =
                view.context.getString(R.string.sp_preview_page_indicator, 1, view.controller.pageCount)
            // Each call adds another scroll listener.
            binding.recyclerView.addOnScrollListener(PageScrollListener(binding, view))
        }
    }
}
