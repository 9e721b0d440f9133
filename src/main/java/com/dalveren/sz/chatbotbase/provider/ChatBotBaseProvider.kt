/*
 * Plugin entry point that, on init, stores the application and plugin context in
 * ChatBotBaseContext and then adds a SipProvider to the chat module's provider registry.
 */
package com.dalveren.sz.chatbotbase.provider

import android.app.Application
import com.dalveren.base.PluginProvider
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.chatbotbase.ChatBotBaseContext
import com.dalveren.sz.chatbotbase.sip.provider.SipProvider

class ChatBotBaseProvider : PluginProvider() {
    override fun init(app: Application) {
        super.init(app)
        val pluginContext = pluginContext
        ChatBotBaseContext.app = app
        ChatBotBaseContext.pluginContext = pluginContext
        val manager = ChatModule.getInstance().providerRegistry
        // If the registry is null, nothing is registered and no error is raised.
        manager?.register(SipProvider(app))
    }
}
