/*
 * The app's context for code with no screen at hand (AiAssistantChatListHandler.canShowAvatar):
 * a holder of the running application, none before the app has started.
 */
package com.dalveren.app.infra.utils

import android.content.Context
import com.dalveren.app.application.ShopeeApplication

object AppContextProvider {

    class ContextHolder(private val coreContext: Context) {
        fun getCoreContext(): Context = coreContext
    }

    @JvmStatic
    fun getContextHolder(): ContextHolder? = ShopeeApplication.get()?.let { ContextHolder(it) }
}
