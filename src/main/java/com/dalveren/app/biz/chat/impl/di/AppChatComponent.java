/*
 * The chat module's component as the app makes it at start (ShopeeApplication): the user, the
 * user's chat settings and the screen tracker come from the app's user component; the registry of
 * the business chats is BizChatProvider, made once (by its factory, TeleconsultBizChatIdsFactory). The chat SDK's service is made by the SDK's
 * core (its ChatComponentImpl), which the build leaves out, so there is none.
 */
package com.dalveren.app.biz.chat.impl.di;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.BizChatProvider;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.TeleconsultBizChatIdsFactory;
import com.dalveren.app.biz.chat.impl.manager.ChatBadgeResyncManager;
import com.dalveren.app.biz.chat.impl.util.RnNavigator;
import com.dalveren.app.biz.user.api.manager.LoginManager;
import com.dalveren.chat.sdk.ChatService;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultChatClientFactory;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultConfigFactory;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultDataParserFactory;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultStoreFactory;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingStore;

public final class AppChatComponent implements ChatComponent {

    private final AppUserComponent user;
    private final ChatBadgeResyncManager badgeResyncManager = new ChatBadgeResyncManager();
    private BizChatProvider registry;

    public AppChatComponent(AppUserComponent user) {
        this.user = user;
    }

    @Override
    public synchronized BizChatInterface bizChatRegistry() {
        if (registry == null) {
            // The telepharmacy chat's client is made on its first use (TeleconsultBizChatIdsFactory's lazy).
            registry = new TeleconsultBizChatIdsFactory(new TeleconsultChatClientFactory(TeleconsultDataParserFactory.SingletonHolder.INSTANCE,
                    new TeleconsultStoreFactory(TeleconsultConfigFactory.SingletonHolder.INSTANCE))).get();
        }
        return registry;
    }

    @Override
    public ChatService chatService() {
        return null;
    }

    @Override
    public UserInfo getUserInfo() {
        return user.getUserInfo();
    }

    /** Opens the page from the given screen, or from the one in front when none is given. */
    @Override
    public RnNavigator getRnNavigator() {
        return (activity, path, params) -> {
            ChatNavigation navigation = getChatNavigator();
            navigation.navigator.navigate(activity != null ? activity : navigation.activityProvider.getCurrentActivity(),
                    params, NavigationPath.forUrl(path));
        };
    }

    @Override
    public ChatSettingStore chatSettingStore() {
        return user.getChatSettingStore();
    }

    @Override
    public ChatBadgeResyncManager chatBadgeResyncManager() {
        return badgeResyncManager;
    }

    @Override
    public LoginManager loginSession() {
        return new LoginManager(getUserInfo());
    }

    /** The user has one chat setting for all chat lists. */
    @Override
    public ChatSettingModule getChatSettingModule() {
        return params -> chatSettingStore().getSetting(new ChatListParams());
    }

    @Override
    public ChatNavigation getChatNavigator() {
        return new ChatNavigation(new Navigator(), user.activityTracker());
    }
}
