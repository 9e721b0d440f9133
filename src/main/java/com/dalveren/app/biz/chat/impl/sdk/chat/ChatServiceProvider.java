/*
 * Lazy supplier that fetches the chat service from the shared chat component held by
 * ChatComponentHolder each time it is invoked.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;

import kotlin.jvm.functions.Function0;

public final class ChatServiceProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ((ChatComponent) ChatComponentHolder.component).chatService();
    }
}
