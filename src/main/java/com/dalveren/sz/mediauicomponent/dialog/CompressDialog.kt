package com.dalveren.sz.mediauicomponent.dialog

import android.content.Context

/** The dialog of picked media being compressed. */
class CompressDialog(context: Context) : BaseLoadingDialog(context) {

    /** Shows the dialog behind a dim of that amount, its progress at that alpha and scale. */
    fun show(dimAmount: Float, alpha: Float, scale: Float) {
        show()
        dialog?.window?.setDimAmount(dimAmount)
        progressBar.alpha = alpha
        progressBar.scaleX = scale
        progressBar.scaleY = scale
    }
}
