/*
 * The chat's call provider: its companion holds the connection status that ChatConnectionListener
 * is handed.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

public final class ChatCallProviderImpl {

    public static final Companion Companion = new Companion();

    /** The call provider's shared state. */
    public static final class Companion {
    }
}
