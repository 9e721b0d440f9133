package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediauicomponent.dialog.BaseLoadingDialog

/** Cancelling the compress dialog stops the compression and lets the user finish again. */
class CompressDialogListener(private val fragment: SSZNewMediaFragment) : BaseLoadingDialog.DialogListener {
    override fun onCancel() {
        fragment.compressTask?.cancel()
        fragment.selectionFinishing = false
    }
}
