package com.dalveren.sz.mediasdk.album.preview.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.dalveren.sz.mediasdk.media.SSZLocalMedia

/**
 * What a media preview page shows: the extras it was opened with, as params, and the media
 * selected, in the order the album handed them over.
 */
open class SSZBasePreviewViewModel : ViewModel() {

    val params: MutableMap<String, Any?> = HashMap()

    protected val selectedMediaList = ArrayList<SSZLocalMedia?>()

    fun getSelectedMediaList(): List<SSZLocalMedia?> = selectedMediaList

    open fun init(extras: Bundle?) {
        extras?.keySet()?.forEach { params[it] = extras.get(it) }
        extras?.getParcelableArrayList<SSZLocalMedia>(KEY_SELECTED_LIST)?.let { selectedMediaList.addAll(it) }
    }

    companion object {
        const val KEY_SELECTED_LIST = "preview_selected_list"
    }
}
