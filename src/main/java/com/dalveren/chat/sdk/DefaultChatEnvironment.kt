/*
 * The app that runs the chat SDK when the host says nothing else: the shopping app, for buyers.
 */
package com.dalveren.chat.sdk

object DefaultChatEnvironment : ChatEnvironment {
    override fun getAppType(): AppType = AppType.BUYER
}
