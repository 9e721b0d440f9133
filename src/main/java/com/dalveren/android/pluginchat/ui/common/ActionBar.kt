package com.dalveren.android.pluginchat.ui.common

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.tw.R

/** The action bar of a chat plug-in screen: a back button, the title and the action items. */
class ActionBar(private val activity: Activity) : LinearLayout(activity) {

    private val back = TextView(activity).apply {
        id = R.id.chat_action_bar_back
        text = "<"
        visibility = GONE
        setOnClickListener { activity.onBackPressed() }
    }
    private val titleView = TextView(activity).apply {
        id = R.id.chat_action_bar_title
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(back)
        addView(titleView)
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    fun setBackEnabled(enabled: Boolean) {
        back.visibility = if (enabled) VISIBLE else GONE
    }

    /** Adds an item's icon at the end of the bar; its click goes to listener, if set. */
    fun addActionBarItem(item: Action.ActionBarItem): ImageView =
        ImageView(activity).apply {
            setImageResource(item.iconRes)
            contentDescription = item.id
            this@ActionBar.addView(this)
        }

    sealed class Action(val id: String) {
        class ActionBarItem(id: String, val iconRes: Int) : Action(id)
    }
}
