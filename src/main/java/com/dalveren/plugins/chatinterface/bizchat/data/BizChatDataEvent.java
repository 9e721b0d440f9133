/*
 * Data of a business chat that the SDK received (ChatSdkListener.onDataReceived).
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

public final class BizChatDataEvent {
}
