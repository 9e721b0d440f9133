package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.tw.R

/** Writes one message shortcut: a new one (position -1) or the one at the position. */
class MessageShortcutsEditDelegate(
    val activity: MessageShortcutsEditActivity,
    private val position: Int,
    message: String?
) : LinearLayout(activity) {

    /** The message as it was when the screen opened. */
    val originalMessage: String = message ?: ""

    val editText = EditText(activity).apply {
        id = R.id.message_shortcut_edit_text
        setText(originalMessage)
    }

    init {
        orientation = VERTICAL
        addView(editText)
        addView(TextView(activity).apply {
            id = R.id.message_shortcut_save
            setText(R.string.sp_label_save)
            setOnClickListener { save() }
        })
    }

    private fun save() {
        val text = editText.text.toString().trim()
        if (text.isEmpty()) {
            editText.error = activity.getString(R.string.sp_message_shortcut_empty)
            return
        }
        activity.component?.messageShortcutStore?.put(position, text)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
