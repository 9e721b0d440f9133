/*
 * Exposes the chat component's biz chat registry through BizChatInterface by forwarding each query
 * to it. The registry is looked up from ChatComponentHolder on every call rather than kept. The
 * component must therefore be set before any method here is used.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ChatBizRegistryImpl implements BizChatInterface {

    @NotNull
    public static final ChatBizRegistryImpl instance = new ChatBizRegistryImpl();

    @Override
    public BizChatModule getBizChat(int bizType) {
        return ((ChatComponent) ChatComponentHolder.component).bizChatRegistry().getBizChat(bizType);
    }

    @Override
    @NotNull
    public Set<Integer> getRegisteredTypes() {
        return ((ChatComponent) ChatComponentHolder.component).bizChatRegistry().getRegisteredTypes();
    }

    @Override
    @NotNull
    public Set<Integer> getEnabledTypes() {
        return ((ChatComponent) ChatComponentHolder.component).bizChatRegistry().getEnabledTypes();
    }

}
