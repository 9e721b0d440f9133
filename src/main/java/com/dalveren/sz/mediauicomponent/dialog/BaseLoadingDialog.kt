package com.dalveren.sz.mediauicomponent.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalveren.tw.R

/**
 * A dialog of the media pages' work under way, made when first shown: its progress (0..1) and a
 * text; cancelling it tells the listener.
 */
open class BaseLoadingDialog(@JvmField val context: Context) {

    /** Hears that the user cancelled the dialog. */
    interface DialogListener {
        fun onCancel()
    }

    var dialogListener: DialogListener? = null

    @JvmField
    var dialog: Dialog? = null
    protected val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    protected val textView = TextView(context)

    init {
        progressBar.max = 100
        textView.setText(R.string.media_sdk_loading)
    }

    open fun show() {
        val shown = dialog ?: Dialog(context).also {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER
            layout.addView(progressBar)
            layout.addView(textView)
            it.setContentView(layout)
            it.setOnCancelListener { dialogListener?.onCancel() }
            dialog = it
        }
        shown.show()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    open fun dismiss() {
        if (isShowing()) {
            dialog!!.dismiss()
        }
    }

    open fun setProgress(progress: Float) {
        progressBar.progress = Math.round(Math.max(0f, Math.min(1f, progress)) * 100)
    }
}
