/*
 * Builds a chat screen's component from the chat module's component, the screen (ActivityModule)
 * and what the screen is (ChatModule). The component keeps one of each part for the screen: its
 * chat list parameters (the screen's operator), its interactor and presenter, which the screen and
 * its list view share.
 * WIP: ChatListInteractor's construction waits for ChatListInteractor (newi, pending) to come in.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import android.app.Activity;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListGuideStore;
import com.dalveren.app.biz.chat.impl.di.ChatBaseComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.manager.ChatBadgeManager;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListActivity;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListView;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.UnreadGuideController;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.chatparams.ChatParamsProvider;

public final class ChatActivityComponents {

    private ChatActivityComponents() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ChatBaseComponent chatBaseComponent;
        public ActivityModule activityModule;
        public ChatModule chatModule;

        public ChatActivityComponent build() {
            return new Component(this);
        }
    }

    static final class Component implements ChatActivityComponent {
        final ChatComponent chat;
        final Activity activity;
        final ChatModule chatModule;
        final ChatParams chatParams;
        final ChatBadgeManager badgeManager = new ChatBadgeManager();

        Component(Builder builder) {
            chat = (ChatComponent) builder.chatBaseComponent;
            activity = builder.activityModule.getActivity();
            chatModule = builder.chatModule;
            chatParams = ((ChatParamsProvider) activity).createChatOperator();
        }

        @Override
        public void inject(ChatListActivity target) {
            target.chatParams = chatParams;
            target.userInfo = chat.getUserInfo();
            target.chatManager = badgeManager;
            target.titleLocator = new UnreadGuideController(new ChatListGuideStore(activity));
            // WIP: target.chatInteractor = the screen's ChatListInteractor (its constructor's parts).
        }

        @Override
        public void inject(ChatListView view) {
            // WIP: the list view's 16 parts and its ChatListPresenter (36 parts).
        }
    }
}
