/*
 * How a biz chat's row of the chat list words its subtitle (BizChatHandler.formatSubtitle).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public final class BizChatSubtitleConfig {
}
