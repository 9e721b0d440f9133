package com.dalveren.sz.mediasdk.preview.bean

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder
import java.io.Serializable

/** What the album's media preview opens with: the media listed, the folder, the picked ones, where it starts and its extras. */
class PreviewBean(
    val context: Context?, val jobId: String?, val items: List<SSZLocalMedia>?, val folder: SSZLocalMediaFolder?,
    val selectedItems: List<SSZLocalMedia>?, val enterType: Int, val extras: Bundle, val flags: Int,
    val isMultiPhotoExport: Boolean, val extraSelectedCount: Int
) {

    class Builder(val context: Context?, val jobId: String?) {
        var folder: SSZLocalMediaFolder? = null
        var items: List<SSZLocalMedia>? = null
        var selectedItems: List<SSZLocalMedia>? = null
        var enterType = 0
        var extraSelectedCount = 0
        var flags = 0
        val extras = Bundle()

        /** Puts a value in the extras under the key. */
        fun putExtra(value: Any?, key: String) {
            when (value) {
                null -> extras.remove(key)
                is Boolean -> extras.putBoolean(key, value)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is String -> extras.putString(key, value)
                is Parcelable -> extras.putParcelable(key, value)
                is Serializable -> extras.putSerializable(key, value)
            }
        }
    }
}
