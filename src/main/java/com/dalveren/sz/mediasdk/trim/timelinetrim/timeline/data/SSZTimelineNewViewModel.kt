package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data

import androidx.lifecycle.ViewModel
import com.dalveren.sz.mediasdk.trim.timelinetrim.editor.SSZEditorGovernor

/** The trim timeline's newer view model, made by SSZTimelineViewModelFactory for one page and job; its state is declared as its readers come in. */
class SSZTimelineNewViewModel(
    governor: SSZEditorGovernor,
    subPageName: String,
    jobId: String,
    pageName: String
) : ViewModel()
