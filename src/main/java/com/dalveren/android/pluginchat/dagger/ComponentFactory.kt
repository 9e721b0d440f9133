package com.dalveren.android.pluginchat.dagger

import android.app.Activity
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent

/** Makes the component of a chat setting screen. */
object ComponentFactory {
    @JvmStatic
    fun create(activity: Activity): ChatSettingComponent = ChatSettingComponent(activity)
}

/** Makes the component of the chat settings screen. */
object ChatSettingComponentFactory {
    @JvmStatic
    fun create(activity: Activity): ChatSettingComponent = ComponentFactory.create(activity)
}
