package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediauicomponent.dialog.BaseLoadingDialog

/** Cancelling the one-clip progress stops the run. */
class ProgressDialogListener(private val fragment: SSZNewMediaFragment) : BaseLoadingDialog.DialogListener {
    override fun onCancel() {
        fragment.oneClipHelper?.cancel()
        fragment.clearSelectedMediaDialogs()
    }
}
