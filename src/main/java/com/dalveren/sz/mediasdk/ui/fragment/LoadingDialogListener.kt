package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediauicomponent.dialog.BaseLoadingDialog

/** Cancelling the one-clip loading stops the run. */
class LoadingDialogListener(private val fragment: SSZNewMediaFragment) : BaseLoadingDialog.DialogListener {
    override fun onCancel() {
        fragment.oneClipHelper?.cancel()
        fragment.clearSelectedMediaDialogs()
    }
}
