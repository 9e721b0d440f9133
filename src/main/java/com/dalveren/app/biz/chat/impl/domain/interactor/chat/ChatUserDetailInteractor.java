/* Asks the chat server for the shop details of chat users. WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.shopuserdetail.UserDetailRequest;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChatUserDetailInteractor {
    public final Queue<UserDetailRequest> requests = new ConcurrentLinkedQueue<>();

    public void requestUserDetails(List<UserDetailRequest> users, boolean force, boolean local, ChatParams chatParams) {
        requests.addAll(users);
    }
}
