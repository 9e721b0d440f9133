package com.dalveren.sz.mediasdk.editpage.compress

/** Hears of a compression: its progress (0..1), its task, its end and its files. */
interface CompressListener {
    fun onProgress(progress: Float)

    fun onFinish(success: Boolean)

    fun onTaskCreated(task: CompressTask)

    fun onComplete(success: Boolean, failInfo: CompressFailInfo?)

    fun onResult(success: Boolean, result: CompressResult?)
}
