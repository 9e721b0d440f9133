/*
 * Call strategy for a driver in a logistics chat. It permits calls from anyone. It builds a
 * CallRequest with a fixed biz id from ChatBizId, a fixed driver call-user type, and the current
 * conversation's id.
 */
package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallExtras;
import com.dalveren.chat.sdk.CallParams;
import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.CallUser;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.domain.model.ActiveConversation;
import com.dalveren.chat.sdk.domain.model.ChatInfo;
import com.dalveren.sdk.modules.call.BasicCallerInfo;
import com.dalveren.sdk.modules.call.CallUserBizType;
import com.dalveren.sdk.modules.call.ChatBizId;

public final class SpxDriverCallStrategy implements CallStrategy {
    @Override
    public boolean isCallAllowed(boolean isBuyer) {
        return true;
    }

    @Override
    public CallRequest buildCallInfo(ChatInfo target, long currentUserId, String currentUserName) {
        // A null partner yields no request.
        if (target == null) {
            return null;
        }

        // A request can only be built when an active conversation exists, because its id becomes
        // the call's chat id. Without one, the method returns null.
        ActiveConversation currentChat = ChatSdk.chatRepository;
        if (currentChat != null) {
            long chatId = currentChat.id;
            int bizId = ChatBizId.CHAT_BIZ_ID_SPX_LOGISTICS.getValue();
            // A null partner name or avatar URL becomes an empty string.
            CallUser targetUser = new CallUser(target.userId, target.userName != null ? target.userName : "", target.avatarUrl != null ? target.avatarUrl : "", CallUserBizType.CALL_USER_BIZ_ID_SPX_DRIVER.getValue());
            CallExtras extras = new CallExtras(null);
            // The caller is identified only by the current user id as a string: for example, 1001
            // becomes "1001". The session extras stay null.
            BasicCallerInfo callerInfo = new BasicCallerInfo("", String.valueOf(currentUserId));
            return new CallRequest(bizId, chatId, targetUser, extras, new CallParams(callerInfo, null, 2, null));
        }
        return null;
    }
}
