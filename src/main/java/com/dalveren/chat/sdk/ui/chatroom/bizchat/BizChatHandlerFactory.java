/*
 * Builds a new BizChatHandlerImpl on every get() call, passing it the BizChatInterface obtained
 * from the injected provider at that moment.
 */
package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;

public final class BizChatHandlerFactory implements dagger.internal.d {
    public final dagger.internal.d<BizChatInterface> provider;

    public BizChatHandlerFactory(dagger.internal.d<BizChatInterface> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return new BizChatHandlerImpl(this.provider.get());
    }
}
