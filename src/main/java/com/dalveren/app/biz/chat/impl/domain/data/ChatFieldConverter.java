/* Fills a chat list row from what the app keeps of its chat (the chat, the other user's brief and details, its last message, its badge and shop) and the row's user from the user's brief, details and phone contact; and reads the number fields of a biz chat message, with 0 for a missing one. */
package com.dalveren.app.biz.chat.impl.domain.data;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopInfo;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;

public final class ChatFieldConverter {
    private ChatFieldConverter() {
    }

    public static void fillChatItem(DBChat chat, DBUserBrief brief, DBChatMessage message, ChatItem2 item, int unreadCount, int level,
            boolean isMyShop, Long livestreamSessionId, boolean pinned, ShopUserDetail shopUserDetail, ShopInfo shopInfo, ChatParams chatParams) {
        item.setPChatId(chat.getChatId());
        item.setUserId(chat.getUserId());
        item.setLastMsgId(chat.getLastMsgId());
        item.setUnreadCount(unreadCount);
        item.setLevel(level);
        item.setLivestreamSessionId(livestreamSessionId);
        item.setPinnedTimestamp(pinned ? chat.getLastMsgTime() : 0L);
        item.setMute(chat.isMute());
        item.setUsernameInfo(shopUserDetail);
        if (message != null) {
            item.setPreviewText(message.getText());
            if (isMyShop) {
                item.setMyShopId(message.getShopId());
            }
        }
        if (shopInfo != null && item.getMyShopId() == 0L && isMyShop) {
            item.setMyShopId(shopInfo.shopId);
        }
    }

    /** A number, or the text of one, as a long; anything else (null, other text) is 0. */
    public static long toLongOrZero(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int toIntOrZero(Object value) {
        return (int) toLongOrZero(value);
    }

    public static void fillUserData(DBUserBrief brief, DBUserInfo info, Contact contact, UserData userData) {
        if (brief != null) {
            userData.setUserId(brief.getUserId());
            userData.setUsername(brief.getUsername());
            userData.setAvatar(brief.getAvatar());
        }
        if (info != null) {
            userData.setUserId(info.getUserId());
            userData.setShopId(info.getShopId());
        }
        if (contact != null && contact.getName() != null) {
            userData.setUsername(contact.getName());
        }
    }
}
