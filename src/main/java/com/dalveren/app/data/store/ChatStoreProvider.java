/*
 * Provider that builds a new ChatConversationStore on every get(), shared through INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ChatStoreProvider implements Provider {
    public static final ChatStoreProvider INSTANCE = new ChatStoreProvider();

    @Override
    public Object get() {
        return new ChatConversationStore();
    }
}
