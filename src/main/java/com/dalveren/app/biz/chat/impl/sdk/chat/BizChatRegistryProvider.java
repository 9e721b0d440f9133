/*
 * Lazy supplier that returns the biz chat registry from the shared chat component each time it is
 * invoked, without caching it.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;

import kotlin.jvm.functions.Function0;

public final class BizChatRegistryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ((ChatComponent) ChatComponentHolder.component).bizChatRegistry();
    }
}
