/*
 * Builds a chat screen's component from the chat module's component, the screen (ActivityModule)
 * and what the screen is (ChatModule). The component keeps one of each part for the screen: its
 * chat list parameters (the screen's operator), its interactor and presenter, which the screen and
 * its list view share.
 * The chat list interactor is made from the app's chat stores (the user component's) and the
 * screen's list parameters.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.chat.impl.data.store.ChatStore;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatItemProcessor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatMessageLoader;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatPreloadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatUserDetailInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ShopLabelInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.SubAccountChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.chatlist.PinChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.chatlist.SubAccountChatListHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ShopSellerHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ShopUserDetailLoader;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatHomeRefresher;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListQueryFactory;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.RequestPChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.offer.OfferInteractor;
import com.dalveren.app.biz.chat.impl.manager.ChatStatusManager;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatSplitFilterHelper;
import com.dalveren.app.biz.chat.impl.ui.chat2.loadingstatus.LoadingStatusController;
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatListEntryBuilder;
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor;
import com.dalveren.app.infra.utils.ThreadPoolProvider;
import com.dalveren.app.remoteconfig.util.FeatureToggle;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailRepository;

import dagger.internal.DoubleCheck;
import android.app.Activity;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.biz.chat.impl.chat.BizChatFeatureTracker;
import com.dalveren.app.biz.chat.impl.chat.ChatListFeatureTracker;
import com.dalveren.app.biz.chat.impl.data.ChatDataRepo;
import com.dalveren.app.biz.chat.impl.data.ChatListCache;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListStore;
import com.dalveren.app.biz.chat.impl.data.typing.TypingStatusManager;
import com.dalveren.app.biz.chat.impl.domain.data.ChatDataConfig;
import com.dalveren.app.biz.chat.impl.domain.interactor.ChatFetchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatFilterInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatLoadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatSearchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatTrackInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.BizChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatConversationInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatItemInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatListDataInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatPollInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatReadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatStateSyncInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatbotToggleInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.UnreadChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatConnectInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListFetchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListReloadInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatPoller;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.UnreadChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.UnrepliedChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.noti.NotificationInteractor;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListPresenter;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListViewModel;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.buyer.BuyerChatFilter;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatListFilterSplitter;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.DeleteOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MarkAsReadOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MarkAsUnreadOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MuteOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.PinOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.UnmuteOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.UnpinOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.loadingstatus.LoadingStatusHelper;
import com.dalveren.app.biz.chat.impl.util.ChatNavigator;
import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiHelper;
import com.dalveren.app.commonbiz.baseui.util.LifecycleBinder;
import com.dalveren.app.commonbiz.baseutils.data.store.ChatSettingsStore;
import com.dalveren.app.commonbiz.baseutils.util.NetworkMonitor;
import com.dalveren.app.remoteconfig.util.RemoteConfigHelper;
import com.dalveren.plugins.chatinterface.bizchat.BizChatService;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.tw.R;

import java.util.Arrays;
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
        final ChatListFilterSplitter splitter = new ChatListFilterSplitter();
        final BuyerChatFilter buyerFilter = new BuyerChatFilter();
        final TypingStatusManager typingStatusManager = new TypingStatusManager();
        final ChatDataRepo dataRepo;
        ChatListInteractor listInteractor;
        ChatListPresenter presenter;

        Component(Builder builder) {
            chat = (ChatComponent) builder.chatBaseComponent;
            activity = builder.activityModule.getActivity();
            chatModule = builder.chatModule;
            chatParams = ((ChatParamsProvider) activity).createChatOperator();
            dataRepo = new ChatDataRepo(false, chatModule.messageBox);
        }

        @Override
        public void inject(ChatListActivity target) {
            target.chatParams = chatParams;
            target.userInfo = chat.getUserInfo();
            target.chatManager = badgeManager;
            target.titleLocator = new UnreadGuideController(new ChatListGuideStore(activity));
            target.chatInteractor = listInteractor();
        }

        @Override
        public void inject(ChatListView view) {
            view.chatListPresenter = presenter();
            view.lifecycleBinder = new LifecycleBinder(activity);
            view.activity = activity;
            view.chatListFilterSplitter = splitter;
            view.loginManager = chat.loginSession();
            view.networkMonitor = new NetworkMonitor();
            view.commonUiHelper = new CommonUiHelper();
            view.currentUser = chat.getUserInfo();
            view.bizChatProvider = chat.bizChatRegistry();
            view.chatParams = chatParams;
            view.chatSettingsStore = new ChatSettingsStore(activity);
            view.chatNavigator = new ChatNavigator(activity);
            view.typingStatusManager = typingStatusManager;
            view.chatDataProvider = () -> dataRepo;
            view.chatStoreProvider = ChatStore::new;
            view.buyerFilterProvider = () -> buyerFilter;
        }

        /** The list's interactor, one for the screen. */
        ChatListInteractor listInteractor() {
            if (listInteractor == null) {
                AppUserComponent user = ShopeeApplication.get().appUserComponent;
                ShopUserDetailRepository shopDetails = user.getShopUserDetailRepository();
                ChatStore listStateStore = user.getChatListStateStore();
                listInteractor = new ChatListInteractor(
                        new BaseInteractor.BaseParams("ChatListInteractor", "CHAT_LIST", 0, false),
                        user.getUserBriefStore(), user.getUserInfoStore(), user.getChatMessageStore(), user.getChatBadgeStore(),
                        user.getLiveSessionStore(), user.getChatTagStore(), chat.getUserInfo(), user.getChatManager(),
                        new OfferInteractor(), new ChatStatusManager(), user.getChatConfigStore(), new FeatureToggle(),
                        new ChatPreloadInteractor(), shopDetails, new ShopLabelInteractor(), user.getTimeIndicationStore(),
                        new PinChatInteractor(), new ChatUserDetailInteractor(), user.getChatBizService(), new ChatItemProcessor(),
                        new SubAccountChatListHelper(new SubAccountChatListInteractor()), new LoadingStatusController(),
                        user.getChatDataCache(), user.getConversationStore(), new ChatListQueryFactory(chat.getUserInfo()),
                        chatParams, dataRepo, new ShopUserDetailLoader(shopDetails, chatParams), new ChatListEntryBuilder(),
                        new ShopSellerHelper(shopDetails, chatParams), new ChatSplitFilterHelper(),
                        DoubleCheck.lazy(() -> new ChatHomeRefresher(chat.chatBadgeResyncManager())), () -> listStateStore, DoubleCheck.lazy(ChatMessageLoader::new));
            }
            return listInteractor;
        }

        /** The list's presenter, one for the screen. */
        ChatListPresenter presenter() {
            if (presenter == null) {
                ChatListContextMenu menu = new ChatListContextMenu(chat.bizChatRegistry(), Arrays.asList(
                        new MuteOption(activity.getString(R.string.sp_chat_menu_mute)),
                        new UnmuteOption(activity.getString(R.string.sp_chat_menu_unmute)),
                        new PinOption(activity.getString(R.string.sp_chat_menu_pin)),
                        new UnpinOption(activity.getString(R.string.sp_chat_menu_unpin)),
                        new MarkAsReadOption(activity.getString(R.string.sp_chat_menu_mark_as_read)),
                        new MarkAsUnreadOption(activity.getString(R.string.sp_chat_menu_mark_as_unread)),
                        new DeleteOption(activity.getString(R.string.sp_chat_menu_delete))), chat.getUserInfo(), chatParams);
                RequestPChatListInteractor requestInteractor = new RequestPChatListInteractor(new ThreadPoolProvider(),
                        chat.getUserInfo(), ShopeeApplication.get().appUserComponent.getChatListStateStore());
                ChatPoller poller = new ChatPoller(requestInteractor);
                ChatListFetchInteractor fetchInteractor = new ChatListFetchInteractor(requestInteractor);
                ChatItemInteractor itemInteractor = new ChatItemInteractor(listInteractor());
                presenter = new ChatListPresenter(listInteractor(), new ChatListReloadInteractor(listInteractor()),
                        new NotificationInteractor(), new UnreadChatInteractor(),
                        new ChatConnectInteractor(requestInteractor), new ChatFetchInteractor(), new ChatSyncInteractor(requestInteractor), new UnreadChatListInteractor(),
                        new ChatConversationInteractor(), new UnrepliedChatInteractor(), new ChatPollInteractor(),
                        new ChatListDataInteractor(), menu, new RemoteConfigHelper(), new ChatReadInteractor(),
                        chat.getUserInfo(), new BizChatSearchInteractor(), new BizChatFilterInteractor(),
                        new BizChatLoadInteractor(ShopeeApplication.get().appUserComponent.getChatBizService()), new BizChatListInteractor(), new BizChatTrackInteractor(),
                        () -> itemInteractor, new LoadingStatusHelper(), new ChatDataConfig(false, true),
                        new BizChatService() {
                        }, chatParams, splitter, buyerFilter, new ChatListCache(), new ChatListViewModel(),
                        new ChatStateSyncInteractor(), new ChatListStore(), () -> fetchInteractor, () -> poller,
                        new ChatListFeatureTracker(), new BizChatFeatureTracker());
                presenter.chatbotToggleInteractor = new ChatbotToggleInteractor(chat.chatSettingStore(),
                        new ChatListParams());
            }
            return presenter;
        }
    }
}
