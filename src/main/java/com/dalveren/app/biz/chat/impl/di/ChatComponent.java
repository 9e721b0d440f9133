/*
 * What the chat module's component hands out: the registry of the business chats, the chat SDK's
 * service, the logged-in user (null when none), the navigators to React Native pages and the user's
 * chat settings.
 */
package com.dalveren.app.biz.chat.impl.di;

import com.dalveren.app.biz.chat.impl.manager.ChatBadgeResyncManager;
import com.dalveren.app.biz.chat.impl.util.RnNavigator;
import com.dalveren.app.biz.user.api.manager.LoginManager;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.chat.sdk.ChatService;
import com.dalveren.navigator.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingStore;

public interface ChatComponent extends ChatBaseComponent {

    BizChatInterface bizChatRegistry();

    ChatService chatService();

    UserInfo getUserInfo();

    RnNavigator getRnNavigator();

    /** The user's chat settings (the app's ChatSettingStore). */
    ChatSettingStore chatSettingStore();

    ChatBadgeResyncManager chatBadgeResyncManager();

    /** Whether a user is signed in to chat. */
    LoginManager loginSession();

    /** The user's chat settings module. */
    ChatSettingModule getChatSettingModule();

    /** The app's navigator, with the screen in front to open pages from. */
    ChatNavigation getChatNavigator();

    final class ChatNavigation {
        public final Navigator navigator;
        public final ActivityTracker activityProvider;

        public ChatNavigation(Navigator navigator, ActivityTracker activityProvider) {
            this.navigator = navigator;
            this.activityProvider = activityProvider;
        }
    }
}
