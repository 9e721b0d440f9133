/*
 * An answer of the chat server that the SDK hands its listener (ChatSdkListener.onResponseReceived).
 */
package com.dalveren.chat.sdk.data.api.response;

public final class ChatApiResponse {
}
