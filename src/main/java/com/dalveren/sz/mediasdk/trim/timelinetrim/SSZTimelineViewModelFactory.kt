/*
 * Builds the two timeline view models and passes them the same governor, subPageName, jobId and
 * pageName. Which one is built depends on the requested class name.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineNewViewModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel

class SSZTimelineViewModelFactory(private val governor: SSZEditorGovernor, private val subPageName: String, private val jobId: String,
                                  private val pageName: String) :
        ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Any other class falls back to reflective no-argument construction, which throws if that
        // class has no such constructor.
        return when (modelClass.name) {
            SSZTimelineViewModel::class.qualifiedName -> SSZTimelineViewModel(governor, subPageName, jobId, pageName) as T
            SSZTimelineNewViewModel::class.qualifiedName -> SSZTimelineNewViewModel(governor, subPageName, jobId, pageName) as T
            else -> modelClass.newInstance()
        }
    }
}
