package com.dalveren.sz.mediasdk.ui.view.topbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.tw.R

/**
 * The album's top bar: back, the folder's title (a tap opens the folder list, its arrow turned
 * while open), the information button and, when the user has drafts, the draft box.
 */
class MediaPickTopBarView(context: Context?) : MediaTopBar(context!!) {

    override val titleTv: TextView
    private val folderArrow: View
    private val draftBox: View
    private var callback: MediaPickTopBarCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_view_pick_top_bar, this, true)
        titleTv = findViewById<TextView>(R.id.media_sdk_top_bar_title)!!
        folderArrow = findViewById<View>(R.id.media_sdk_folder_arrow)!!
        draftBox = findViewById<View>(R.id.media_sdk_top_bar_draft_box)!!
        findViewById<View>(R.id.media_sdk_top_bar_back)!!.setOnClickListener { callback?.onBackClick() }
        findViewById<View>(R.id.media_sdk_top_bar_info)!!.setOnClickListener { callback?.onInformationClick() }
        draftBox.setOnClickListener { callback?.onDraftBoxClick() }
        titleTv.setOnClickListener { callback?.onLibraryClick() }
        folderArrow.setOnClickListener { callback?.onLibraryClick() }
    }

    /** Sets the bar up for the job: the one-clip album and multiple edit show no information button. */
    fun init(config: SSZMediaGlobalConfig?, mediaType: Int, isOneClip: Boolean, isMultiEdit: Boolean, showDraftBox: Boolean) {
        findViewById<View>(R.id.media_sdk_top_bar_info)!!.visibility = if (isOneClip || isMultiEdit) View.GONE else View.VISIBLE
        draftBox.visibility = if (showDraftBox) View.VISIBLE else View.GONE
    }

    override fun setMediaPickTopBarCallback(callback: MediaPickTopBarCallback?) {
        this.callback = callback
    }

    fun setFolderExpanded(expanded: Boolean) {
        folderArrow.rotation = if (expanded) 180f else 0f
    }

    /** Shows the draft box when the user has drafts. */
    fun setDraftBoxCount(count: Int) {
        val show = count > 0
        val wasShown = draftBox.visibility == View.VISIBLE
        draftBox.visibility = if (show) View.VISIBLE else View.GONE
        if (show && !wasShown) {
            callback?.onDraftBoxShow()
        }
    }
}
