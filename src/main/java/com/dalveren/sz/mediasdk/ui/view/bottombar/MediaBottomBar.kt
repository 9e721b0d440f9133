package com.dalveren.sz.mediasdk.ui.view.bottombar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.tw.R

/**
 * The album's bottom bar: how many media are picked, and its button, which the bar's kind gives
 * its job (next, finish or one clip); the button works once something is picked.
 */
abstract class MediaBottomBar(context: Context) : FrameLayout(context) {

    val view: View
        get() = this

    protected var callback: OnBottomEventCallBack? = null
    protected val selected = ArrayList<SSZLocalMedia>()
    protected var maxCount = 0
    protected var albumType = 0
    private val countView: TextView
    protected val actionView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_view_pick_bottom_bar, this, true)
        countView = findViewById<TextView>(R.id.media_sdk_bottom_bar_count)!!
        actionView = findViewById<TextView>(R.id.media_sdk_bottom_bar_next)!!
        actionView.setOnClickListener { if (selected.isNotEmpty()) onAction() }
    }

    /** What the bar's button does. */
    protected abstract fun onAction()

    fun init(
        albumMode: Int, mediaType: Int, maxCount: Int, maxVideoCount: Int, maxImageCount: Int, extraSelectedCount: Int,
        isMultiVideo: Boolean, isOneClipEnabled: Boolean, isMultiEdit: Boolean, config: SSZMediaGlobalConfig?,
        pageKey: String?
    ) {
        this.maxCount = maxCount
    }

    fun setOnBottomEventCallBack(callback: OnBottomEventCallBack?) {
        this.callback = callback
    }

    fun updateSelectedMedia(config: SSZMediaGlobalConfig?, list: List<SSZLocalMedia>?) {
        selected.clear()
        list?.let { selected.addAll(it) }
        refreshView()
    }

    fun clearSelected() {
        selected.clear()
        refreshView()
    }

    fun reset() {
        refreshView()
    }

    fun setCurrentAlbumType(type: Int) {
        albumType = type
    }

    /** Shows the button's text, with the count when it is positive. */
    open fun setNextText(count: Int) {
        val text = context.getString(R.string.media_sdk_btn_name_next)
        actionView.text = if (count > 0) "$text ($count)" else text
    }

    fun refreshView() {
        countView.text = context.getString(R.string.media_sdk_preview_selected, selected.size)
        actionView.isEnabled = selected.isNotEmpty()
        setNextText(selected.size)
    }
}
