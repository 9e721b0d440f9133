package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.logging.Logger;
import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.addon.permissions.bridge.react.PermissionRequester;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.app.biz.chat.api.ui.activity.ChatListPage;
import com.dalveren.app.biz.chat.impl.application.ChatErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags;
import com.dalveren.app.ui.chat.preload.ChatPreloader;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatStoreHelper;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ChatOperator;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ChatTypeOperator;
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.EmptyChatOperator;
import com.dalveren.app.biz.chat.impl.data.streaming.StreamingTracker;
import com.dalveren.app.biz.chat.impl.di.ChatBaseComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListLoadListener;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListResult;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai.AiAssistantChatListHandler;
import com.dalveren.app.biz.chat.impl.manager.ChatBadgeManager;
import com.dalveren.app.biz.chat.impl.ui.base.BaseChatActivity;
import com.dalveren.app.biz.chat.impl.ui.chat.ChatActivityComponent;
import com.dalveren.app.biz.chat.impl.ui.chat.ChatActivityComponents;
import com.dalveren.app.biz.chat.impl.ui.chat.ChatModule;
import com.dalveren.app.biz.chat.impl.ui.chat.opt.ChatOptConfig;
import com.dalveren.app.biz.chat.impl.ui.chat.preload.PreloadState;
import com.dalveren.app.biz.chat.impl.ui.chat.preload.PreloadTask;
import com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking.UnreadTrackingType;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.DoubleTapDetector;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.SearchTextWatcher;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.TextTouchListener;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.UnreadGuideController;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate.UnreadGuideView;
import com.dalveren.app.biz.user.api.service.UserServiceProvider;
import com.dalveren.app.commonbiz.baseui.aamig.activity.ActivityIntentBuilder;
import com.dalveren.app.commonbiz.baseui.aamig.activity.PostActivityStarter;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.stack.model.PageType;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBar;
import com.dalveren.android.pluginchat.dagger.HasComponent;
import com.dalveren.app.container.dre.api.IDREEngineService;
import com.dalveren.app.container.rn.api.RnContainerService;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.performance.api.PerformanceServices;
import com.dalveren.app.infra.performance.api.track.PerformanceTracker;
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemAction;
import com.dalveren.plugins.chatinterface.chatlist.ChatListPageType;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.chatparams.ChatParamsProvider;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSetting;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.react.ReactViewHandler;
import com.dalveren.react.sdk.activity.ReactHelperHost;
import com.dalveren.tw.R;
import com.dalveren.threadpool.ThreadPoolHelper;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.json.JSONObject;

public class ChatListActivity extends BaseChatActivity implements HasComponent, ActivityContext,
        ReactHelperHost, PermissionRequester,
        DailyDiscoveryService, ChatParamsProvider, ChatListPage {
    public static final int DEFAULT_VALUE = 0;
    public ChatListTabHost tabContainer;
    public ChatActivityComponent component;
    public ReactViewHandler reactHost;

    public ChatListType chatPageState = ChatListType.NONE;
    public String pageSource;
    public List<ChatFilterOption> chatItems;
    public UserInfo userInfo;
    public ChatFilter pageParams;
    public ChatBadgeManager chatManager;
    public ChatListInteractor chatInteractor;
    public ChatParams chatParams;
    public int chatListPageType = ChatListPageType.UNASSIGNED.getType();
    public String friendSource = "";
    public UnreadTrackingType unreadTrackingSource = UnreadTrackingType.OTHER;
    public String sessionId = "";
    public int tabIndex;
    public boolean isMessageBoxChatList = false;
    public boolean resumed = false;

    public Integer pendingBadgeSync = null;

    public UnreadGuideController titleLocator;
    public DoubleTapDetector locateController;

    @Override
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public void setPageParams(ChatFilter pageParams) {
        this.pageParams = pageParams;
    }

    @Override
    public void onChatListDynamicFeatureReady() {
        StreamingTracker.log(eventDispatcher, "ON_CHAT_LIST_DYNAMIC_FEATURE_READY");
    }

    public boolean isLocateEnabled() {
        return !isMessageBoxChatList
                && chatListPageType != ChatListPageType.SELLER.getType()
                && ChatFeatureFlags.locateFlag.getValue();
    }

    public static class ChatListIntentBuilder extends ActivityIntentBuilder<ChatListIntentBuilder> {
        public ChatListIntentBuilder(@NonNull Context context) {
            super(context, ChatListActivity.class);
        }

        public ChatListIntentBuilder withChatListPageType(int type) {
            return extra("chatListPageType", type);
        }

        public ChatListIntentBuilder withTabIndex(int tabIndex) {
            return extra("tabIndex", tabIndex);
        }

        public ChatListIntentBuilder withFriendSource(String source) {
            return extra("friendSource", source);
        }

        public ChatListIntentBuilder withUnreadTrackingSource(UnreadTrackingType type) {
            return extra("unreadTrackingSource", type);
        }

        public ChatListIntentBuilder withSessionId(String sessionId) {
            return extra("sessionId", sessionId);
        }

        public ChatListIntentBuilder withMessageBoxChatList(boolean isMessageBoxChatList) {
            return extra("isMessageBoxChatList", isMessageBoxChatList);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Intent intent = get();
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

    public final void aaMigInjectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chatListPageType")) {
                chatListPageType = extras.getInt("chatListPageType");
            }
            if (extras.containsKey("tabIndex")) {
                tabIndex = extras.getInt("tabIndex");
            }
            if (extras.containsKey("friendSource")) {
                friendSource = extras.getString("friendSource");
            }
            if (extras.containsKey("unreadTrackingSource")) {
                unreadTrackingSource = (UnreadTrackingType) extras.getSerializable("unreadTrackingSource");
            }
            if (extras.containsKey("sessionId")) {
                sessionId = extras.getString("sessionId");
            }
            if (extras.containsKey("isMessageBoxChatList")) {
                isMessageBoxChatList = extras.getBoolean("isMessageBoxChatList");
            }
        }
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public Activity getContext() {
        return reactHost.activity;
    }

    @Override
    public ReactBridgeHelper getHelper(String name) {
        return (ReactBridgeHelper) reactHost.getHelper(name);
    }

    @NonNull
    @Override
    public PageType getPageType() {
        return PageType.CHAT_LIST_PAGE;
    }

    @Override
    public int getReactTag() {
        return reactHost.getReactTag();
    }

    @Override
    public String getScreenName() {
        return "chat";
    }

    @Override
    public String getScreenName2() {
        return "ChatAllScreen";
    }

    @Override
    public Object getShopeeHost() {
        return reactHost.getShopeeHost();
    }

    @Override
    public JsonObject getTrackPageParamsV3() {
        if (chatPageState != null) {
            return ChatTrackingHelper.getTrackPageParams(chatPageState,
                    userInfo.isSeller(), pageSource, chatItems, pageParams);
        } else {
            return null;
        }
    }

    @Override
    public void setChatItems(ArrayList<ChatFilterOption> items) {
        this.chatItems = items;
    }

    @Override
    public void setChatPageState(ChatListType chatPageState) {
        this.chatPageState = chatPageState;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactHost.onActivityResult(this, requestCode, resultCode, data);
        if (UserServiceProvider.getFriendsApiService().isFriendsStatusEnabled()
                && requestCode == 32414
                && resultCode == Activity.RESULT_OK
                && data != null) {
            if ("CHAT".equals(data.getStringExtra("page"))) {
                tabContainer.setSelectedTabIndex(0);
            }
        } else if (requestCode == 331) {
            //发送设置badge
            ChatBadgeManager manager = this.chatManager;
            Number pendingChatId = manager.pendingChatId;
            if (pendingChatId != null) {
                manager.requestBadges(true, java.util.Collections.singletonList(pendingChatId.longValue()), false);
            }
            manager.pendingChatId = null;
        } else if (tabContainer.getChatAllTabView() != null) {
            ChatAllTabView chatFullTabView = tabContainer.getChatAllTabView();
            chatFullTabView.hasClickedActivate = false;
            if (requestCode == 1021 && resultCode == RESULT_OK) {
                try {
                    String popDataString = data != null ? data.getStringExtra("popData") : null;
                    PopData popData = GsonProvider.getGson().fromJson(popDataString, PopData.class);

                    if (popData != null && !TextUtils.isEmpty(popData.data)) {
                        JSONObject jsonObject = new JSONObject(popData.data);
                        String page = jsonObject.optString("page");

                        if (page.equals("@shopee-rn/chatbot-flows/ON_BOARDING")) {
                            String event = jsonObject.optString("event");
                            if (event.equals("getStarted") || event.equals("close")) {
                                chatFullTabView.onChatbotOnboardingClosed();
                            }
                        } else if (page.equals("@shopee-rn/chatbot-flows/CHAT_TEST_FRAME")) {
                            AtomicReference<ChatListItemAction> pendingConversation = AiAssistantChatListHandler.pendingConversation;
                            if (pendingConversation != null) {
                                ChatListItemAction conversation = pendingConversation.get();
                                if (conversation != null) {
                                    EventBus.post("CHAT_LIST_AI_CLEAR_MSGS", new EventData(
                                            conversation), EventBus.BusType.NETWORK_BUS);
                                }
                            }
                            AtomicReference<ChatListItemAction> clearedConversation = AiAssistantChatListHandler.pendingConversation;
                            if (clearedConversation != null) {
                                clearedConversation.set(null);
                            }
                            AiAssistantChatListHandler.pendingConversation = null;
                            ChatSetting chatSetting = ((ChatComponent) ChatComponentHolder.component).chatSettingStore()
                                    .getSetting(chatFullTabView.getChatListParams());
                            boolean chatToggle = false;
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                JSONObject nativeParams = dataObject.optJSONObject("data");
                                if (nativeParams != null) {
                                    chatToggle = nativeParams.optBoolean("chatToggle");
                                }
                            }
                            JSONObject dataObjectV2 = jsonObject.optJSONObject("data");
                            if (dataObjectV2 != null) {
                                JSONObject nativeParams = dataObjectV2.optJSONObject("data");
                                if (nativeParams != null) {
                                    chatFullTabView.hasClickedActivate = nativeParams.optBoolean("hasClickedActivate");
                                }
                            }
                            if (chatFullTabView.hasClickedActivate && chatToggle && !chatSetting.getChatbotSetting().enabled) {
                                chatFullTabView.getPresenter().chatbotToggleInteractor.execute();
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        //未读引导展示中时，返回键先关闭引导
        Boolean guideDismissed = null;
        try {
            UnreadGuideView guideView = titleLocator.guideView;
            if (guideView == null) {
                guideDismissed = Boolean.FALSE;
            } else {
                titleLocator.guideView = null;
                guideView.dismiss();
                guideDismissed = Boolean.TRUE;
            }
        } catch (Throwable t) {
            ChatErrorReporter.report(t, t);
        }
        if (guideDismissed != null ? guideDismissed.booleanValue() : false) {
            return;
        }
        UserInfo seller = this.userInfo;
        {
            ChatTrackingHelper trackingHelper = ChatTrackingHelper.INSTANCE;
            JsonObject trackParams = new JsonObject();
            trackParams.addProperty("shopid", seller != null ? seller.getShopId() : 0L);
            Unit unit = Unit.INSTANCE;
            ChatTrackingHelper.trackEvent(trackParams, null, null, "chat", "click", null, "back_button");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IDREEngineService service = ServiceRouter.INSTANCE.getService(IDREEngineService.class);
        if (service != null) {
            ThreadExecutor.execute(new DreInitTask(service));
        } else {
            LuBanSDK.nonFatal().reportException(new IllegalStateException(
                    "IDREEngineService is null in ChatListActivity.onCreate"));
        }

        aaMigInjectExtras();
        ChatPreloader.INSTANCE.init();
        super.onCreate(savedInstanceState);
        PerformanceTracker tracker = PerformanceServices.get(PerformanceTracker.class);
        if (tracker != null) {
            tracker.trackLifecycle(this, "onCreate", "", getScreenName2());
        }
        //初始化
        pendingBadgeSync = ((ChatComponent) ChatComponentHolder.component).chatBadgeResyncManager().requestResync(false);

    }

    @Override
    public void onCreateComponent() {
        PerformanceTracker tracker = PerformanceServices.get(PerformanceTracker.class);
        if (tracker != null) {
            tracker.trackLifecycle(this, "onCreateComponent", "", getScreenName2());
        }
        ChatActivityComponents.Builder builder = ChatActivityComponents.builder();
        ChatBaseComponent chatBaseComponent = ChatComponentHolder.component;
        builder.chatBaseComponent = chatBaseComponent;
        builder.activityModule = new ActivityModule(this);
        builder.chatModule = new ChatModule(true, isMessageBoxChatList);
        (this.component = builder.build()).inject(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        PerformanceTracker tracker = PerformanceServices.get(PerformanceTracker.class);
        if (tracker != null) {
            tracker.trackLifecycle(this, "onCreateContent", "", getScreenName2());
        }
        //拉取第一页会话列表，按照当前的模式
        chatInteractor.callback = new ChatListCallback(this);
        try {
            chatInteractor.loadChatListWithCallback(0, 0, false, false, new ChatListLoadListener(chatInteractor), false,
                    chatInteractor.paramsProvider.get());
        } catch (Exception e) {
            Logger.error(e);
        }
        super.onCreateContent(savedInstanceState);
        getActionView().getShadowContainer().setShadowVisible(false, false);
        reactHost = ShopeeSdk.getInstance().reactModule.createViewHandler(this);
        tabContainer = new ChatListTabHost(this, reactHost,
                friendSource, unreadTrackingSource, sessionId);
        tabContainer.onFinishInflate();
        setContent(tabContainer);
        tabContainer.setSelectedTabIndex(tabIndex);
        if (isLocateEnabled() && actionBar() != null) {
            View view = actionBar().getTitleView();
            if (view instanceof TextView) {
                TextView titleView = (TextView) view;
                locateController = new DoubleTapDetector(new ChatListLocateAction(this), this);
                TextTouchListener touchListener = new TextTouchListener(locateController, titleView);
                titleView.setOnTouchListener(touchListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reactHost.onDestroy();
        tabContainer.destroy();
        if (locateController != null && actionBar() != null) {
            View titleView = actionBar().getTitleView();
            titleView.setOnTouchListener(null);
        }
        titleLocator.dismissGuide();
        chatInteractor.callback = null;
        if (ChatOptConfig.INSTANCE.isPreloadEnabled()) {
            PreloadState preloadState = PreloadState.INSTANCE;
            timber.log.Timber.tag("chatlist_perf")
                    .d("lastRenderItemsList empty: " + PreloadState.lastRenderItemsList.isEmpty());
            //截断最近渲染的列表后交给IO线程处理
            if (!PreloadState.lastRenderItemsList.isEmpty()) {
                int maxCount = preloadState.getMaxRenderItemCount();
                if (PreloadState.lastRenderItemsList.size() > maxCount) {
                    PreloadState.lastRenderItemsList = PreloadState.lastRenderItemsList.subList(0, maxCount);
                }
                ThreadPoolHelper.instance.execute(ThreadPoolType.IO, new PreloadTask());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reactHost.onPause();
        tabContainer.getTabView().onPause();
        titleLocator.dismissGuide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        reactHost.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        //上报性能
        PerformanceTracker tracker = PerformanceServices.get(PerformanceTracker.class);
        if (tracker != null) {
            tracker.trackLifecycle(this, "onResume", "", getScreenName2());
        }
        reactHost.onResume();
        tabContainer.getTabView().onResume();
        //设置状态
        resumed = true;

        ChatListResult.ChatLoadInteractor loadInteractor = null;
        if (ChatStoreHelper.get(chatParams) instanceof ChatListResult.ChatLoadInteractor) {
            loadInteractor = (ChatListResult.ChatLoadInteractor) ChatStoreHelper.get(chatParams);
        }
        if (loadInteractor != null && tabContainer.getCurrentContentView() != null) {
            //更新会话列表接口
            ChatStoreHelper.save(null, chatParams);

            tabContainer.getCurrentContentView().chatListPresenter.onLoadResult(loadInteractor);
        }

        if (isLocateEnabled() && actionBar() != null) {
            View view = actionBar().getTitleView();
            if (view instanceof TextView) {
                String title = getString(isMessageBoxChatList
                        ? R.string.sp_chat_message_box_expired_chat : R.string.sp_label_chats);
                UnreadGuideController locator = titleLocator;
                TextView titleView = (TextView) view;
                ChatParams params = this.chatParams;
                try {
                    if (locator.titleView == null && !locator.dataStore.isGuideDisabled(params)) {
                        locator.guideShown = false;
                        locator.titleView = titleView;
                        titleView.addTextChangedListener(locator.textWatcher = new SearchTextWatcher(locator,
                                this, titleView, title, params));
                        locator.showGuide(this, titleView, title, params);
                    }
                } catch (Throwable t) {
                    ChatErrorReporter.report(t, t);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void putHelper(String name, ReactBridgeHelper helper) {
        reactHost.putHelper(helper, name);
    }

    @NonNull
    @Override
    public ChatParams createChatOperator() {
        int pageType = chatListPageType;
        boolean messageBox = this.isMessageBoxChatList;
        ChatOperator operator;
        if (!ChatAbTest.isOperatorEnabled()) {
            operator = new EmptyChatOperator();
        } else {
            int type = pageType == ChatListPageType.UNASSIGNED.getType()
                    ? ChatListPageType.BUYER.getType() : pageType;
            operator = new ChatTypeOperator(type, messageBox);
        }
        return operator;
    }

    @Override
    public void requestPermissions(PermissionRequest request, @NonNull PermissionManager.Callback callback) {
        List<String> permissions = request.getPermissions();
        reactHost.requestPermissions(callback, request.getReason(), permissions);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        aaMigInjectExtras();
    }

    @Override
    public void setupActionBar(ActionBar.Config config) {
        config.setType(1);
        config.setTitleRes(isMessageBoxChatList ? R.string.sp_chat_message_box_expired_chat
                : R.string.sp_label_chats);
        config.setHomeIconRes(0);
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.white;
    }

    @Override
    public boolean supportReactV2() {
        RnContainerService service = ServiceRouter.INSTANCE.getService(RnContainerService.class);
        return service != null && service.enableCompatMode();
    }

    @Override
    public ReactBridgeHelper getHelper(boolean isRn, String name) {
        return (ReactBridgeHelper) reactHost.getModuleHelper(name, isRn);
    }

    @Override
    public void putHelper(boolean isRn, String name, ReactBridgeHelper helper) {
        reactHost.putModuleHelper(name, helper, isRn);
    }

}
