package com.dalveren.android.pluginchat.dagger.chatsetting

import android.app.Activity
import com.dalveren.android.pluginchat.data.MessageShortcutStore

/** What the chat setting screens share: the screen, and the store of the message shortcuts. */
class ChatSettingComponent(val activity: Activity) {
    val messageShortcutStore = MessageShortcutStore(activity.applicationContext)
}
