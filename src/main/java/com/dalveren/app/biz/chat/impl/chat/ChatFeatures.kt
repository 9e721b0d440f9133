/* The chat list's features (feature toggles, off unless stored): the pull-to-view-all footer, and the network check that trusts a cached list. */
package com.dalveren.app.biz.chat.impl.chat

import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags.isOn

object ChatFeatures {

    @JvmStatic
    fun isPullToActionEnabled(): Boolean = isOn("chat_list_pull_to_action")

    @JvmStatic
    fun isNetworkCheckV2Enabled(): Boolean = isOn("chat_list_network_check_v2")
}
