/*
 * Sets the shared task's finished flag and resumes the view's method queue on whichever thread
 * calls onFinish, with no hop to the UI thread.
 */
package com.dalveren.leego.render.v2

import kotlin.jvm.internal.Ref

class AddMoreLayoutModelDataFinish(private val task: Ref.ObjectRef<JsMethodTask>, private val view: DRERecyclerView) : DRERecyclerViewModel.IConcurrentTasksFinish {
    override fun onFinish() {
        task.element.isFinished = true
        view.runMethodQueue()
    }
}
