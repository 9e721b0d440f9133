/* A chat screen's component: it injects the chat list screen and its list view. */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListActivity;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListView;

public interface ChatActivityComponent extends ChatListView.Injector {

    void inject(ChatListActivity activity);
}
