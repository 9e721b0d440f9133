/*
 * Call strategy for a business chat whose biz id is given at construction. Only non-buyers may
 * call. It builds a CallRequest from the current conversation's id, a driver call-user type for
 * the partner, the partner's session id as extras, and a full CallerInfo for the current user.
 */
package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallExtras;
import com.dalveren.chat.sdk.CallParams;
import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.CallUser;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.domain.model.ActiveConversation;
import com.dalveren.chat.sdk.domain.model.ChatInfo;
import com.dalveren.sdk.modules.call.CallUserBizType;
import com.dalveren.sdk.modules.call.CallerInfo;

public final class BizCallStrategy implements CallStrategy {
    public final int bizId;

    public BizCallStrategy(int bizId) {
        this.bizId = bizId;
    }

    @Override
    public boolean isCallAllowed(boolean isBuyer) {
        // Same as !isBuyer: a seller gets true and a buyer gets false.
        return isBuyer ^ true;
    }

    @Override
    public CallRequest buildCallInfo(ChatInfo target, long currentUserId, String currentUserName) {
        // A null partner yields no request.
        if (target == null) {
            return null;
        }

        // As in the driver strategy, the current conversation supplies the chat id. With no active
        // conversation the method returns null.
        ActiveConversation currentChat = ChatSdk.chatRepository;
        if (currentChat != null) {
            long chatId = currentChat.id;
            int bizId = this.bizId;
            CallUser targetUser = new CallUser(target.userId, target.userName != null ? target.userName : "", target.avatarUrl != null ? target.avatarUrl : "", CallUserBizType.CALL_USER_BIZ_ID_SHOPEE_FOOD_DRIVER.getValue());
            String sessionId = target.sessionId;
            CallExtras extras = new CallExtras(sessionId);
            // The caller details combine the current user id as a string, the app type from
            // ChatSdk.statusCallback, and the name, or an empty string if it is null. For example,
            // id 42 with a null name gives "42" and "".
            CallerInfo sdkParams = new CallerInfo(String.valueOf(currentUserId), ChatSdk.statusCallback.getAppType().getValue(), CallUserBizType.CALL_USER_BIZ_ID_NA.getValue(), CallerInfo.Type.UNKNOWN.getValue(), currentUserName != null ? currentUserName : "", "");
            // Unlike the driver strategy, the caller details go in the second CallParams slot and
            // the first stays null.
            return new CallRequest(bizId, chatId, targetUser, extras, new CallParams(null, sdkParams, 1, null));
        }
        return null;
    }
}
