/*
 * The chat list's feature switches. Each comes with the app's feature toggles (FeatureToggleManager,
 * as the toggle sync stored them, by the switch's name); one that is not stored is off. The lazy
 * ones are read once per process.
 */
package com.dalveren.app.biz.chat.impl.chat

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.util.FeatureToggleManager

object ChatFeatureFlags {

    /** Double-tapping the chat list's title locates the next unread chat. */
    @JvmField
    val locateFlag: Lazy<Boolean> = lazy { isOn("chat_list_locate_unread") }

    /** The list syncs through the view model's coroutines rather than the interactors. */
    @JvmField
    val newSyncEnabled: Lazy<Boolean> = lazy { isOn("chat_list_new_sync") }

    /** The list shown is cut at the located unread chat, so the first page shows fast. */
    @JvmStatic
    fun isLocateOptimizeEnabled(): Boolean = isOn("chat_list_locate_optimize")

    @JvmStatic
    fun isNewSyncEnabled(): Boolean = newSyncEnabled.value

    /** With the new sync, the list polls the server for new chats. */
    fun isPollEnabled(): Boolean = isOn("chat_list_poll")

    /** The seller entry row's unread count comes from the chat store's seller summary. */
    @JvmField
    val sellerUnreadFromStore: Lazy<Boolean> = lazy { isOn("chat_list_seller_unread_store") }

    /** The list shows its chats in two sections: the main chats, then the chats with sellers. */
    @JvmStatic
    fun isChatListSplitEnabled(): Boolean = isOn("chat_list_split")

    /** A row whose last unread message is a marketing one shows its tag before the preview. */
    @JvmStatic
    fun isMarketingPreviewEnabled(): Boolean = isOn("chat_list_marketing_preview")

    /** Each load also refreshes the home page's chat entry (ChatHomeRefresher). */
    fun isHomeRefreshEnabled(): Boolean = isOn("chat_list_home_refresh")

    /** Whether the app's feature toggle of that name is on (as the toggle sync stored it; off when not stored). */
    @JvmStatic
    fun isOn(name: String): Boolean =
        FeatureToggleManager(AppContextHolder.getInstance().context).isEnabled(name)
}
