/*
 * The kind of message a biz chat's subtitle in the chat list is made from (BizChatHandler.formatSubtitle).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public final class BizChatSubtitleType {
}
