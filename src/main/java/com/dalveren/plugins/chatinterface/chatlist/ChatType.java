/*
 * A kind of chat that the chat list shows, whose conversations the SDK's local store queries.
 */
package com.dalveren.plugins.chatinterface.chatlist;

public final class ChatType {
}
