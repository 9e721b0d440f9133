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

    /** A next page loads only its own rows, from where the list ends. */
    @JvmField
    val pagingEnabled: Lazy<Boolean> = lazy { isOn("chat_list_paging") }

    /** The rows preloaded before the screen opens are shown first (PreloadState.cachedChatItems). */
    fun isChatItemCacheEnabled(): Boolean = isOn("chat_list_item_cache")

    /** The first page is assembled from what was preloaded (PreloadState) before the stores are read. */
    fun isPreloadAssembleEnabled(): Boolean = isOn("chat_list_preload_assemble")

    private fun isOn(name: String): Boolean =
        FeatureToggleManager(AppContextHolder.getInstance().context).isEnabled(name)
}
