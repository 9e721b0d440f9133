package com.dalveren.sz.mediasdk.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.tw.R

/** The album's tabs of the rating album: videos (tab 2) and photos (tab 3). */
class GalleryGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var currentTab = 2
        private set
    private val videos = TextView(context)
    private val photos = TextView(context)

    init {
        orientation = HORIZONTAL
        videos.setText(R.string.media_sdk_album_all_videos)
        photos.setText(R.string.media_sdk_album_all_photos)
        addView(videos)
        addView(photos)
        setCurrentTab(2)
    }

    fun setCurrentTab(tab: Int) {
        currentTab = tab
        videos.isSelected = tab == 2
        photos.isSelected = tab == 3
    }

    /** The tabs became visible. */
    fun onShow() {
        setCurrentTab(currentTab)
    }
}
