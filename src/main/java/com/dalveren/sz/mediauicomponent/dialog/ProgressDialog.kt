package com.dalveren.sz.mediauicomponent.dialog

import android.content.Context
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.tw.R

/** The progress dialog of a media run over picked media: it tells how many it works on. */
class ProgressDialog(context: Context) : BaseLoadingDialog(context) {

    fun setMediaList(list: List<SSZLocalMedia>?) {
        textView.text = context.getString(R.string.media_sdk_preview_selected, list?.size ?: 0)
    }
}
