/*
 * The state of a biz chat's row that its list style reads its status from (BizChatHandler.getChatListStatus).
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

public final class BizChatItemState {
}
