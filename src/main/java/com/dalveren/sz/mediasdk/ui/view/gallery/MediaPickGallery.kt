package com.dalveren.sz.mediasdk.ui.view.gallery

import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder

/**
 * The album's picking: the picked media, the page's rules on what may be picked (select
 * callback) and what it tells when a limit is hit (limit callback). Mode 2 is the one-clip album.
 */
class MediaPickGallery<T> {

    /** Tells the user a limit: of a type's count, of the count, of a video's duration (s) or size (MB). */
    interface LimitCallback {
        fun onTypeCountLimit(maxCount: Int, isImage: Boolean)

        fun onCountLimit(maxCount: Int)

        fun onDurationLimit(minSeconds: Long, maxSeconds: Long)

        fun onSizeLimit(maxSizeMb: Int)
    }

    /** The page's side of picking. */
    interface SelectCallback {
        fun onMediaClick(index: Int, media: SSZLocalMedia?, folder: SSZLocalMediaFolder?, selected: List<SSZLocalMedia>?)

        fun onSelectMedia(index: Int, media: SSZLocalMedia)

        fun onUnselectMedia(index: Int, media: SSZLocalMedia)

        fun checkBeforeSelect(media: SSZLocalMedia): Boolean

        fun getMaxSelectNum(): Int
    }

    var mode = 0
    var limitCallback: LimitCallback? = null
    var selectCallback: SelectCallback? = null
    var selectedList: MutableList<SSZLocalMedia>? = null

    fun contains(path: String?): Boolean = selectedList?.any { it.path == path } ?: false

    fun checkBeforeSelect(media: SSZLocalMedia): Boolean = selectCallback?.checkBeforeSelect(media) ?: true

    fun getMaxSelectNum(): Int = selectCallback?.getMaxSelectNum() ?: 0

    fun getTotalSelectCount(): Int = selectedList?.size ?: 0

    fun onSelectMedia(index: Int, media: SSZLocalMedia) {
        selectCallback?.onSelectMedia(index, media)
    }
}
