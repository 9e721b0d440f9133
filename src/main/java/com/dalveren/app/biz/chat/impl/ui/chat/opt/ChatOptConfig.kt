/*
 * The chat list's performance switches (feature toggles, as ChatFeatureFlags reads them): the
 * rows inflated ahead of time, and the preloading of the chats shown at the list's last render.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.opt

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.util.FeatureToggleManager

object ChatOptConfig {

    @JvmField
    val chatPreloadEnabled: Lazy<Boolean> = lazy { isOn("chat_list_preload") }

    /** The list's layout is inflated ahead of time (KefInflater). */
    @JvmStatic
    fun isEnabled(): Boolean = isOn("chat_list_async_inflate")

    fun isPreloadEnabled(): Boolean = chatPreloadEnabled.value

    private fun isOn(name: String): Boolean =
        FeatureToggleManager(AppContextHolder.getInstance().context).isEnabled(name)
}
