package com.dalveren.android.pluginchat.ui.setting.chatsetting

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsActivity
import com.dalveren.tw.R

/** The chat settings: the shop's auto-reply message, and the way to the message shortcuts. */
class ChatSettingView(activity: ChatSettingActivity) : LinearLayout(activity) {

    val shopAutoReplyContent = TextView(activity).apply { id = R.id.chat_setting_auto_reply }

    init {
        orientation = VERTICAL
        addView(shopAutoReplyContent)
        addView(TextView(activity).apply {
            id = R.id.chat_setting_message_shortcuts
            setText(R.string.sp_message_shortcuts)
            setOnClickListener { activity.startActivity(Intent(activity, MessageShortcutsActivity::class.java)) }
        })
    }
}
