/* Asks the chat server for the shop details of chat users. The stand-in API server has no answer for it, so each request is kept here as asked. */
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
