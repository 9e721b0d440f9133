/*
 * A screen of the chat SDK (ChatSdkListener.getDefaultScreen).
 */
package com.dalveren.chat.sdk.ui.base;

public final class BaseChatScreen {
}
