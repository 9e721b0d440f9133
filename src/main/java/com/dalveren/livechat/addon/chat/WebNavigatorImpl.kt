package com.dalveren.livechat.addon.chat

import android.content.Context
import android.content.Intent
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.livechat.chatcommon.interfaces.web.WebNavigator

/** Opens the live chat's web pages in the app's web page screen, which reads the intent's "url". */
class WebNavigatorImpl : WebNavigator {
    override fun navigate(context: Context, intent: Intent) {
        context.startActivity(intent.setClass(context, WebPageActivity_::class.java))
    }
}
