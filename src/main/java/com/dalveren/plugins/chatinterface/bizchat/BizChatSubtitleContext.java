/*
 * What a biz chat's subtitle in the chat list is made in (BizChatHandler.formatSubtitle).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public final class BizChatSubtitleContext {
}
