/*
 * When concurrent tasks finish, posts a step to the UI thread that marks the referenced JS method
 * task finished and resumes the view's method queue.
 */
package com.dalveren.leego.render.v2

import com.dalveren.leego.utils.ThreadUtils
import kotlin.jvm.internal.Ref

class UpdateFinish(private val task: Ref.ObjectRef<JsMethodTask>, private val view: DRERecyclerView) : DRERecyclerViewModel.IConcurrentTasksFinish {
    override fun onFinish() {
        ThreadUtils.runOnUiThread(Runnable { runFinishTask(task, view) })
    }

    companion object {

        /**
         * Performs no thread switch itself; the flag is set before the queue runs again.
         */
        @JvmStatic
        fun runFinishTask(task: Ref.ObjectRef<JsMethodTask>, view: DRERecyclerView) {
            task.element.isFinished = true
            view.runMethodQueue()
        }
    }
}
