/*
 * The host's source of the shops that chats talk to (ChatSdk.shopRepository).
 */
package com.dalveren.chat.sdk;

public interface ShopRepository {
}
