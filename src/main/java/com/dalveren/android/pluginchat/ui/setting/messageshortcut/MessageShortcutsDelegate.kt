package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalveren.tw.R

/**
 * The seller's message shortcuts, listed each time the screen shows; tapping one edits it, and
 * the add button writes a new one.
 */
class MessageShortcutsDelegate(private val activity: MessageShortcutsActivity) : LinearLayout(activity) {

    private val list = LinearLayout(activity).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(list)
        addView(TextView(activity).apply {
            id = R.id.message_shortcuts_add
            setText(R.string.sp_label_add)
            setOnClickListener { edit(-1, "") }
        })
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = show()
        })
    }

    private fun show() {
        list.removeAllViews()
        activity.component?.messageShortcutStore?.getAll()?.forEachIndexed { position, message ->
            list.addView(TextView(activity).apply {
                id = R.id.message_shortcut_item
                text = message
                setOnClickListener { edit(position, message) }
            })
        }
    }

    private fun edit(position: Int, message: String) {
        activity.startActivity(
            Intent(activity, MessageShortcutsEditActivity::class.java).putExtra("position", position).putExtra("msg", message)
        )
    }
}
