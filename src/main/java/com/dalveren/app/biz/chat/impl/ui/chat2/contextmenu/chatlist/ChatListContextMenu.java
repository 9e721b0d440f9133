/*
 * The menu of a chat list row (a long click): its options, the business chats that limit them,
 * the name it shows as its title, the user it is for and the list (its ChatParams) it is shown in.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.List;

public class ChatListContextMenu {

    /** The title of a row's menu: the other user's name. */
    public static class ChatDisplayedNameHelper {
        public String getDisplayedName(ChatItem2 item) {
            return item.getToUserData() != null ? item.getToUserData().getUsername() : null;
        }
    }

    public final BizChatInterface bizChatProvider;
    public final List<ChatListMenuOption> options;
    public final ChatDisplayedNameHelper chatDisplayedNameHelper = new ChatDisplayedNameHelper();
    public final UserInfo currentUser;
    public final ChatParams chatParams;

    public ChatListContextMenu(BizChatInterface bizChatProvider, List<ChatListMenuOption> options, UserInfo currentUser,
                               ChatParams chatParams) {
        this.bizChatProvider = bizChatProvider;
        this.options = options;
        this.currentUser = currentUser;
        this.chatParams = chatParams;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }
}
