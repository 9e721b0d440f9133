/*
 * Handles clicks on the chat room header name by first offering the click to the presenter as a
 * tracked action, then reporting an official-chat action when that does not consume it.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import com.dalveren.chat.sdk.data.proto.ChatBizID;
import com.dalveren.chat.sdk.ui.common.disposableevent.OnNameClickListener;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeaderElement;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatConstants;

public final class ChatRoomOfficialChatClickListener implements OnNameClickListener {
    public final ChatRoomView chatRoom;

    public ChatRoomOfficialChatClickListener(ChatRoomView chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public void onClick() {
        // A true result means the presenter has handled the NAME click, so the official-chat
        // report is skipped entirely.
        if (this.chatRoom.getMPresenter().dispatchTrackedAction(ChatRoomHeaderElement.NAME)) {
            return;
        }
        // Only conversations whose biz id equals the official-chat value report this action; every
        // other chat does nothing further.
        if ((this.chatRoom.getBizId() == ChatBizID.CHAT_BIZ_ID_OFFICIAL_CHAT.getValue())) {
            this.chatRoom.reportOfficialChatAction(OfficialChatConstants.TRIGGER_SOURCE_OFFICIAL_ACCOUNT_NAME);
        }
    }
}
