package com.dalveren.livechat.chatcommon.interfaces.web

import android.content.Context
import android.content.Intent

/** Opens the web page whose address the intent's "url" extra holds. */
interface WebNavigator {
    fun navigate(context: Context, intent: Intent)
}
