/*
 * Inflates the text preview layout into this frame and sets its list up as a vertical list with
 * dividers. It then shows the progress bar and starts LoadTextRunnable on a new thread, passing it
 * the file, this view and the binding. The given lifecycle clears isActive on ON_DESTROY; the
 * thread itself is not stopped.
 */
package com.dalveren.filepreview.text

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.databinding.TextPreviewBinding
import com.dalveren.tw.R
import java.io.File

@SuppressLint("ViewConstructor")
class TextPreviewView(
    context: Context,
    lifecycle: Lifecycle,
    file: File) : FrameLayout(context) {
    /**
     * Starts true and is set to false only by the ON_DESTROY observer. The loader thread gets this
     * view, so it can read the flag.
     */
    var isActive = true

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.text_preview, this)
        val binding: TextPreviewBinding =  TextPreviewBinding.bind(view)
        lifecycle.addObserver(object: LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                isActive = false
            }
        })
        binding.textList.layoutManager = LinearLayoutManager(context)
        binding.textList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        binding.progressBar.visibility = View.VISIBLE
        // A plain thread that is not tied to the lifecycle; destroy only flips isActive.
        Thread(LoadTextRunnable(file, this, binding)).start()
    }
}
