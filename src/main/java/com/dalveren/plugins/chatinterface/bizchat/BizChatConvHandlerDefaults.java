/*
 * What a business chat's conversation info handler does where its module has nothing of its own:
 * a row's subtitle is the conversation's other user (the first of its common business users who is
 * not the signed-in one): the user, name and avatar shown, and whether that user was deleted; a
 * conversation without one shows the empty subtitle.
 */
package com.dalveren.plugins.chatinterface.bizchat;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvUserInfo;

import org.jetbrains.annotations.NotNull;

public final class BizChatConvHandlerDefaults {

    private BizChatConvHandlerDefaults() {
    }

    @NotNull
    public static BizChatSubtitleType getSubtitleFromCommonInfo(BizChatConvHandler handler,
            @NotNull CommonBizConvInfoContent convInfo) {
        UserInfo signedIn = ((ChatComponent) ChatComponentHolder.component).getUserInfo();
        long currentUserId = signedIn != null ? signedIn.getUserId() : 0L;
        if (convInfo.getCommonBizConvUserInfos() != null) {
            for (CommonBizConvUserInfo user : convInfo.getCommonBizConvUserInfos()) {
                if (user.getUserId() != null && user.getUserId() != currentUserId) {
                    return new BizChatSubtitleType(0, 0L, user.getUserId(), user.getName(), null, user.getAvatarUrl(),
                            Boolean.TRUE.equals(user.isDeleted()));
                }
            }
        }
        return new BizChatSubtitleType();
    }
}
