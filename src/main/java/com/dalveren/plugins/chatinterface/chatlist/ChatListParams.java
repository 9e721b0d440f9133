package com.dalveren.plugins.chatinterface.chatlist;

/**
 * The filter that a chat list is loaded with.
 */
public class ChatListParams {
}
