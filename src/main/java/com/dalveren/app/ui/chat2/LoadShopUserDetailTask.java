/*
 * Thread pool task that loads shop user details for the presenter's chat id. It stores the first
 * entry on the presenter and posts the whole list to the presenter's handler inside a
 * ShopUserDetailTask.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.domain.interactor.chat.helper.ShopUserDetailHelper;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;
import com.dalveren.threadpool.ThreadPoolTask;

import java.util.List;

public class LoadShopUserDetailTask implements ThreadPoolTask<Object> {

    public final ChatRoomPresenter presenter;

    public LoadShopUserDetailTask(ChatRoomPresenter chatRoomPresenter) {
        presenter = chatRoomPresenter;
    }

    @Override
    public Object onDoTask() throws Throwable {
        ChatRoomPresenter chatRoomPresenter = this.presenter;
        ShopUserDetailHelper helper = chatRoomPresenter.shopUserHelper;
        List chatIds = kotlin.collections.w.c(chatRoomPresenter.chatId);
        List details = helper.getDetails(86400, chatIds);
        // An empty result leaves shopUserDetail unchanged and posts nothing. The task returns null
        // either way.
        if (!details.isEmpty()) {
            chatRoomPresenter.shopUserDetail = (ShopUserDetail) details.get(0);
            chatRoomPresenter.handler.post(new ShopUserDetailTask(this, details));
        }

        return null;
    }
}
