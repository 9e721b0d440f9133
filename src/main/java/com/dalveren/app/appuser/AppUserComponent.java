/*
 * Declares what a user-level component exposes: getters with no parameters for stores,
 * interactors, HTTP API clients, addons, managers, helpers and markdown plugins, plus four void
 * update methods for counter objects and four void register methods for jobs and a video uploader.
 * The interface holds no state and sets no call order. The implementing class decides whether a
 * getter returns one shared object or a new one per call, and what update and register do.
 * Provider classes in this package build objects of several of the returned types, reading their
 * inputs from injected javax.inject.Provider fields when get() runs.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.noti.ActivityCounter;
import com.dalveren.app.domain.interactor.chat.SyncChatInteractor;
import com.dalveren.app.domain.interactor.chat.UploadChatMediaInteractor;
import com.dalveren.app.domain.interactor.chat.ChatTypingInteractor;
import com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatReportInteractor;
import com.dalveren.app.domain.interactor.chat.ChatArchiveInteractor;
import com.dalveren.app.domain.interactor.chat.UpdateConversationInteractor;
import com.dalveren.app.ui.chat2.utils.ChatBotEvaluateResponseManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Set;

/**
 * An implementing class must provide every method declared here and in AppComponent,
 * AppUserBaseComponent, AppUserCoreComponent and AppUserSharedComponent. A method with the same
 * signature declared in more than one of them is still implemented only once.
 */
public interface AppUserComponent extends AppComponent, AppUserBaseComponent, AppUserCoreComponent, AppUserSharedComponent
{
    /**
     * DataQuery here and DomainQuery from getDomainQuery are separate types, one from the data
     * package and one from the domain package.
     */
    com.dalveren.app.data.DataQuery getDataQuery();
    
    com.dalveren.app.data.store.noti.NotiStore getNotiStore();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountStore getSubaccountStore();
    
    com.dalveren.app.chat.ChatManager getChatManager();
    
    com.dalveren.app.network.http.api.HttpService getHttpService();
    
    com.dalveren.app.data.store.UserSettingStore getUserSettingStore();
    
    /**
     * Takes the ChatCounter to apply and returns nothing. Unlike the MeCounter, FollowCounter and
     * ActivityCounter update methods, it has no getter for the same counter type in this
     * interface. The final modifier on this and the other parameters does not bind any
     * implementation, because final on an abstract method's parameter is not part of the
     * signature.
     */
    void updateChatCounter(final ChatCounter counter);
    
    com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccount();
    
    com.dalveren.addon.coinanimation.CoinAnimationAddon getCoinAnimation();
    
    com.dalveren.app.network.http.api.ChatApi getChatApi();
    
    com.dalveren.addon.inappupdate.InAppUpdateAddon getInAppUpdate();
    
    com.dalveren.app.util.UserScopeHelper getUserScopeHelper();
    
    com.dalveren.app.util.FeatureFlags getFeatureFlags();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountInfoStore getSubaccountInfoStore();
    
    com.dalveren.app.data.store.SettingConfigStore getSettingConfigStore();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownLinkPlugin getMarkdownLinkPlugin();
    
    com.dalveren.app.domain.interactor.chat.chatlist.ChatListInteractor getChatListInteractor();
    
    /**
     * First of four void register methods, along with registerSubaccountSyncJob,
     * registerFileUploader and registerJob. Each takes a single job or uploader and returns
     * nothing, so callers get no result to check, and null or repeated arguments are left to the
     * implementation.
     */
    void registerSubaccountJob(final com.dalveren.app.ui.subaccount.jobs.SubaccountJob job);
    
    /**
     * Read side of the MeCounter pair whose write side is updateMeCounter. FollowCounter and
     * ActivityCounter follow the same getter-plus-update pairing.
     */
    MeCounter getMeCounter();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownTablePlugin getMarkdownTablePlugin();
    
    com.dalveren.app.ui.chat2.manager.ChatUiManager getChatUiManager();
    
    /**
     * HomepageVisitStoreProvider in this package builds a HomepageVisitStore over a data store
     * created under the fixed name "homepage_visit".
     */
    com.dalveren.app.data.store.HomepageVisitStore getHomepageVisitStore();
    
    com.dalveren.app.domain.interactor.chat.translation.TranslationInteractor getTranslationInteractor();
    
    /**
     * ShakeAddonProvider in this package returns a new ShakeAddonImpl, from the shake addon's impl
     * package, on each get() call.
     */
    com.dalveren.addon.shake.ShakeAddon getShakeAddon();
    
    /**
     * One of three data bridge accessors, with getDataBridgeImpl and getDataBridgeRegistry. Each
     * returns a different declared type, and getDataBridgeImpl's type comes from the bridge's impl
     * package.
     */
    com.dalveren.addon.databridge.DataBridgeAddon getDataBridgeAddon();
    
    com.dalveren.app.data.store.chat.conversation.preload.ConversationPreloadStore getConversationPreload();
    
    com.dalveren.app.data.store.AppConfigStore getAppConfigStore();
    
    com.dalveren.app.data.store.chat.ChatSettingStore getChatSettingStore();
    
    /**
     * BiometricAuth2Addon here and BiometricAuthAddon from getBiometricAuth are separate types in
     * separate packages, exposed side by side.
     */
    com.dalveren.addon.biometricauth2.BiometricAuth2Addon getBiometricAuth2();
    
    com.dalveren.addon.youtubeaccount.YoutubeAccountAddon getYoutubeAccount();
    
    com.dalveren.addon.screenshot.ScreenshotAddon getScreenshotAddon();
    
    com.dalveren.app.data.store.LoginStore getLoginStore();
    
    com.dalveren.addon.databridge.impl.DataBridgeImpl getDataBridgeImpl();
    
    void registerSubaccountSyncJob(final com.dalveren.app.ui.subaccount.jobs.SubaccountSyncJob job);
    
    com.dalveren.app.domain.interactor.chat.ChatMessageInteractor getChatMessageInteractor();
    
    SearchKeywordsStore getSearchKeywordsStore();
    
    com.dalveren.app.data.store.ProfileStore getProfileStore();
    
    /**
     * getDomainQuery returns the domain-layer DomainQuery, not the DataQuery from getDataQuery.
     */
    com.dalveren.app.domain.data.DomainQuery getDomainQuery();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownCodeBlockPlugin getMarkdownCodeBlockPlugin();
    
    com.dalveren.app.util.product.ProductUtil getProductUtil();
    
    com.dalveren.app.util.SessionManager getSessionManager();
    
    com.dalveren.app.util.MediaFileHandler getMediaFileHandler();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountSettingStore getSubaccountSettingStore();
    
    com.dalveren.app.domain.interactor.FetchUserInfoInteractor getFetchUserInfoInteractor();
    
    com.dalveren.app.data.typing.TypingStore getTypingStore();
    
    com.dalveren.app.data.store.ShopStore getShopStore();
    
    com.dalveren.app.domain.interactor.noti.preload.NotiPreloadInteractor getNotiPreloadInteractor();
    
    com.dalveren.app.domain.interactor.noti.NotiSyncInteractor getNotiSyncInteractor();
    
    /**
     * ShopeeContactStoreProvider in this package returns a store of this type taken from the
     * friends module's decouple API, or a DefaultShopeeContactStore when that lookup yields
     * nothing.
     */
    com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore getShopeeContactStore();
    
    /**
     * ChatMarkdownPluginProvider in this package returns a new MarkdownHeadingPlugin on each get()
     * call.
     */
    com.dalveren.app.chat.markdown.plugins.MarkdownHeadingPlugin getMarkdownHeadingPlugin();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownBlockQuotePlugin getMarkdownBlockQuotePlugin();
    
    com.dalveren.app.domain.interactor.CheckUserInteractor getCheckUserInteractor();
    
    com.dalveren.app.domain.interactor.chat.ConversationInteractor getConversationInteractor();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownBulletListPlugin getMarkdownBulletListPlugin();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownImagePlugin getMarkdownImagePlugin();
    
    com.dalveren.app.domain.interactor.UpdateUserInteractor getUpdateUserInteractor();
    
    com.dalveren.app.chat.ChatComponent getChatComponent();
    
    /**
     * SellerStatusStoreProvider builds a SellerStatusStore over a store whose name comes from
     * AppUserModule.getUserStoreName, not from a fixed literal.
     */
    com.dalveren.app.data.store.SellerStatusStore getSellerStatusStore();
    
    // Out while FetchConversationByIdsInteractor is left out (see README).
    // com.dalveren.app.domain.interactor.chat.FetchConversationByIdsInteractor getFetchConversationByIdsInteractor();
    
    com.dalveren.app.data.store.FeatureToggleStore getFeatureToggleStore();
    
    com.dalveren.app.ui.notification.unread.UnreadHelper getUnreadHelper();
    
    com.dalveren.addon.passkey.PasskeyAddon getPasskeyAddon();
    
    com.dalveren.app.domain.interactor.chat.GetConversationInteractor getGetConversationInteractor();
    
    com.dalveren.app.domain.interactor.chat.MarkChatReadInteractor getMarkChatReadInteractor();
    
    com.dalveren.app.ui.subaccount.domain.interactor.SubaccountLoginInteractor getSubaccountLoginInteractor();
    
    /**
     * Several getters are named differently from the type they return: this one returns
     * FollowingHelper, and others are getWebviewUi, getAuthUi, getChatbotUi, getTracker,
     * getFileUtil, getNotiModule and getTwitterClient. Search by return type when looking for
     * where an object is exposed.
     */
    com.dalveren.app.ui.follow.following.FollowingHelper getFollowingUi();
    
    com.dalveren.app.domain.interactor.newi.NewiSyncInteractor getNewiSyncInteractor();
    
    com.dalveren.addon.modeldownloader.ModelDownloaderAddon getModelDownloaderAddon();
    
    com.dalveren.app.domain.interactor.offer.MakeOfferInteractor getMakeOfferInteractor();
    
    com.dalveren.app.data.store.SellerInfoStore getSellerInfoStore();
    
    com.dalveren.app.ui.subaccount.helper.SubaccountHelper getSubaccountHelper();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownThematicBreakPlugin getMarkdownThematicBreakPlugin();
    
    com.dalveren.app.ui.webview.WebViewHelper getWebviewUi();
    
    com.dalveren.app.data.store.chat.ChatDraftStore getChatDraftStore();
    
    com.dalveren.app.manager.UserSessionManager getUserSessionManager();
    
    DataPointJobConfigStore getDataPointJobConfigStore();
    
    void updateMeCounter(final MeCounter counter);
    
    com.dalveren.app.data.store.TrackingStore getTrackingStore();
    
    SyncChatInteractor getSyncChatInteractor();
    
    /**
     * TaskListPlugin, StrikethroughPlugin, JLatexMathPlugin and Markwon itself come from the
     * io.noties.markwon library. The getMarkdown...Plugin getters instead return the app's own
     * plugin types from com.dalveren.app.chat.markdown.plugins.
     */
    io.noties.markwon.ext.tasklist.TaskListPlugin getTaskListPlugin();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownInlineCodePlugin getMarkdownInlineCodePlugin();
    
    com.dalveren.app.network.http.api.ShopApi getShopApi();
    
    /**
     * Returns com.dalveren.app.data.store.chat.ChatStore, the type BizChatManagerProvider wraps in
     * a LocalBizChatManager. getChatListStateStore returns a different class, also named
     * ChatStore, from com.dalveren.app.biz.chat.impl.data.store, so check which one an import or
     * call site uses.
     */
    com.dalveren.app.data.store.chat.ChatStore getChatStore();
    
    com.dalveren.app.domain.interactor.chat.helper.ChatMessageHelper getChatMessageHelper();
    
    com.dalveren.app.domain.interactor.user.UserInteractor getUserInteractor();
    
    com.dalveren.app.data.store.ContactStore getContactStore();
    
    com.dalveren.app.ui.subaccount.domain.chatroom.ChatroomRepository getChatroomRepository();
    
    ReactJobConfigStore getReactJobConfigStore();
    
    com.dalveren.app.network.http.api.AccountApi getAccountApi();
    
    io.noties.markwon.ext.strikethrough.StrikethroughPlugin getStrikethroughPlugin();
    
    com.dalveren.app.data.store.DeviceStore getDeviceStore();
    
    com.dalveren.app.data.store.chat.ChatPinStore getChatPinStore();
    
    com.dalveren.app.data.store.AccountStore getAccountStore();
    
    com.dalveren.app.domain.interactor.chat.SendMessageInteractor getSendMessageInteractor();
    
    ChatUnreadInteractor getChatUnreadInteractor();
    
    com.dalveren.addons.call.CallAddon getCallAddon();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountConversationStore getSubaccountConversationStore();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountMessageStore getSubaccountMessageStore();
    
    com.dalveren.app.react.ReactManager getReactManager();
    
    com.dalveren.app.ui.subaccount.domain.SubaccountManager getSubaccountManager();
    
    com.dalveren.app.manager.UserDataManager getUserDataManager();
    
    com.dalveren.app.chat.ChatMessageManager getChatMessageManager();
    
    /**
     * Takes a VideoFileUploader from the uploaders package, which is a different type from the
     * FileUploader returned by getFileUtil.
     */
    void registerFileUploader(final com.dalveren.app.util.file.uploaders.VideoFileUploader uploader);
    
    FollowCounter getFollowCounter();
    
    com.dalveren.addon.datastore.DataStoreAddon getDataStoreAddon();
    
    /**
     * BizChatManagerProvider returns a LocalBizChatManager or a PluginBizChatManager from this
     * package, chosen on each call by ChatFeatureFlags.isLocalBizChatEnabled().
     */
    com.dalveren.app.domain.interactor.newi.bizchatmanager.BizChatManager getBizChatManager();
    
    com.dalveren.app.data.streaming.LiveStreamingManager getLiveStreamingManager();
    
    io.noties.markwon.Markwon getMarkwon();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountPreferenceStore getSubaccountPreferenceStore();
    
    com.dalveren.app.data.store.noti.NotiSettingStore getNotiSettingStore();
    
    com.dalveren.app.ui.auth2.AuthUiHelper getAuthUi();
    
    com.dalveren.app.domain.interactor.chat.FetchMessagesInteractor getFetchMessagesInteractor();
    
    com.dalveren.app.domain.interactor.noti.cleanup.NotiCleanupInteractor getNotiCleanupInteractor();
    
    com.dalveren.app.ui.notification.oppo.badgecount.OppoBadgeCountManager getOppoBadgeCountManager();
    
    com.dalveren.app.network.http.api.noti.NotiApi getNotiApi();
    
    com.dalveren.app.ui.subaccount.domain.chatroom.ChatroomHelper getChatroomHelper();
    
    com.dalveren.app.ui.subaccount.domain.interactor.SubaccountSyncInteractor getSubaccountSyncInteractor();
    
    com.dalveren.app.tracking.user.UserTracker getUserTracker();
    
    com.dalveren.app.data.store.UserBriefStore getUserBriefStore();
    
    com.dalveren.app.manager.UserCacheManager getUserCacheManager();
    
    com.dalveren.app.domain.interactor.noti.NotiReadInteractor getNotiReadInteractor();
    
    com.dalveren.app.data.store.chat.ChatLabelStore getChatLabelStore();
    
    com.dalveren.app.domain.interactor.SyncUserDataInteractor getSyncUserDataInteractor();
    
    com.dalveren.app.domain.interactor.noti.NotiFetchInteractor getNotiFetchInteractor();
    
    /**
     * Returns the account facade's UserInfo data model, declared separately from getAccountFacade,
     * which returns the facade itself.
     */
    UserInfo getUserInfo();
    
    com.dalveren.app.data.store.chat.ChatSyncStore getChatSyncStore();
    
    /**
     * WalletBarStoreProvider builds a WalletBarStore over a data store created under the fixed
     * name "wallet_bar".
     */
    com.dalveren.app.data.store.WalletBarStore getWalletBarStore();
    
    com.dalveren.app.data.store.noti.ringtone.RingtoneStore getRingtoneStore();
    
    com.dalveren.addon.screenshot.ScreenshotDetector getScreenshotDetector();
    
    com.dalveren.app.domain.interactor.chat.ChatBlockInteractor getChatBlockInteractor();
    
    com.dalveren.app.data.store.ShopInfoStore getShopInfoStore();
    
    com.dalveren.app.domain.interactor.noti.NotiDeleteInteractor getNotiDeleteInteractor();
    
    com.dalveren.app.domain.interactor.chat.ChatDeleteInteractor getChatDeleteInteractor();
    
    com.dalveren.app.domain.interactor.chat.helper.ChatConversationHelper getChatConversationHelper();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownLinkifyPlugin getMarkdownLinkifyPlugin();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountConfigStore getSubaccountConfigStore();
    
    com.dalveren.app.data.store.UnreadStore getUnreadStore();
    
    void registerJob(final com.dalveren.app.util.jobs.UserJob job);
    
    com.dalveren.app.domain.interactor.noti.NotiCountInteractor getNotiCountInteractor();
    
    com.dalveren.app.ui.notification.unread.UnreadCounter getUnreadCounter();
    
    UpdateConversationInteractor getUpdateConversationInteractor();
    
    com.dalveren.social.twitter.TwitterManager getTwitterClient();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownMentionPlugin getMarkdownMentionPlugin();
    
    com.dalveren.addon.filedownloader.FileDownloaderAddon getFileDownloaderAddon();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountUnreadStore getSubaccountUnreadStore();
    
    com.dalveren.addon.mediabrowser.MediaBrowserAddon getMediaBrowserAddon();
    
    com.dalveren.app.data.store.SearchStore getSearchStore();
    
    com.dalveren.addon.datastore.DataStoreBridge getDataStoreBridge();
    
    io.noties.markwon.ext.latex.JLatexMathPlugin getLatexPlugin();
    
    com.dalveren.app.domain.interactor.chat.ChatPinInteractor getChatPinInteractor();
    
    com.dalveren.app.ui.chat2.chatbot.ChatBotManager getChatbotUi();
    
    com.dalveren.plugins.accountfacade.AccountFacade getAccountFacade();
    
    com.dalveren.app.ui.notification.alert.validation.AlertValidator getAlertValidation();
    
    com.dalveren.app.data.store.ItemStore getItemStore();
    
    com.dalveren.app.data.store.noti.NotiCountStore getNotiCountStore();
    
    com.dalveren.app.util.friends.FriendsUtil getFriendsUtil();
    
    com.dalveren.app.apprl.ApprlStore getApprlStore();
    
    com.dalveren.app.ui.auth2.simdetection.domain.SimDetector getSimDetector();
    
    com.dalveren.app.domain.interactor.chat.FetchChatHistoryInteractor getFetchChatHistoryInteractor();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownHtmlPlugin getMarkdownHtmlPlugin();
    
    void updateFollowCounter(final FollowCounter counter);
    
    com.dalveren.app.react.modules.ui.navigator.migrate.NavigatorMigrateHelper getNavigatorMigrate();
    
    /**
     * Returns a Set, so sources that are equal by equals appear only once, and the declared type
     * promises no iteration order.
     */
    Set<com.dalveren.dynamictranslation.data.PrepackageSource> getDynamicTranslations();
    
    com.dalveren.addon.location.LocationAddon getLocationAddon();
    
    com.dalveren.app.ui.subaccount.domain.chatroom.ChatroomSyncer getChatroomSyncer();
    
    UploadChatMediaInteractor getUploadChatMediaInteractor();
    
    com.dalveren.app.chat.ChatRoomManager getChatRoomManager();
    
    com.dalveren.addons.call.CallManager getCallManager();
    
    com.dalveren.addon.permissions.PermissionsAddon getPermissionsAddon();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownTextSizePlugin getMarkdownTextSizePlugin();
    
    com.dalveren.app.domain.interactor.chat.ChatMuteInteractor getChatMuteInteractor();
    
    com.dalveren.app.domain.interactor.friends.FriendsInteractor getFriendsInteractor();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownEmphasisPlugin getMarkdownEmphasisPlugin();
    
    com.dalveren.app.data.store.CoinStore getCoinStore();
    
    com.dalveren.app.data.streaming.LiveStreamingStore getLiveStreamingStore();
    
    com.dalveren.app.domain.interactor.chat.cleanup.ChatCleanupInteractor getChatCleanupInteractor();
    
    com.dalveren.app.react.ReactPageHolder getReactPageHolder();
    
    InstagramClient getInstagramClient();
    
    com.dalveren.app.domain.interactor.chat.ChatSettingInteractor getChatSettingInteractor();
    
    com.dalveren.app.dynamictranslation.DynamicTranslationManager getDynamicTranslationManager();
    
    com.dalveren.app.domain.interactor.offer.CancelOfferInteractor getCancelOfferInteractor();
    
    com.dalveren.app.domain.interactor.chat.helper.ChatSenderHelper getChatSenderHelper();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownSoftBreakPlugin getMarkdownSoftBreakPlugin();
    
    com.dalveren.app.data.store.FollowStore getFollowStore();
    
    ChatBadgeStore getChatBadgeStore();

    /** The chat list's stores, one each for the app: the chat list interactor reads them, the chat server's answers fill them. */
    com.dalveren.app.biz.chat.impl.data.store.chat.conversation.ConversationStore getConversationStore();

    com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatBizService getChatBizService();

    com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailRepository getShopUserDetailRepository();

    com.dalveren.app.biz.chat.impl.data.store.LiveSessionStore getLiveSessionStore();

    com.dalveren.app.biz.chat.impl.data.store.ChatTagStore getChatTagStore();

    com.dalveren.app.biz.chat.impl.data.store.chat.TimeIndicationStore getTimeIndicationStore();

    /**
     * Typed as the biz chat impl ChatStore, not the data.store.chat ChatStore that getChatStore
     * returns.
     */
    com.dalveren.app.biz.chat.impl.data.store.ChatStore getChatListStateStore();

    com.dalveren.app.biz.chat.impl.domain.data.ChatDataCache getChatDataCache();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountSyncStore getSubaccountSyncStore();
    
    com.dalveren.app.ui.subaccount.domain.interactor.SubaccountLogoutInteractor getSubaccountLogoutInteractor();
    
    com.dalveren.app.network.http.api.ProductApi getProductApi();
    
    com.dalveren.app.domain.interactor.chat.RecallMessageInteractor getRecallMessageInteractor();
    
    /**
     * ShopeeApiProvider creates this type with Retrofit.create and rejects a null result with a
     * NullPointerException.
     */
    com.dalveren.app.network.http.api.ShopeeApi getShopeeApi();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountCacheStore getSubaccountCacheStore();
    
    ChatReportInteractor getChatReportInteractor();
    
    com.dalveren.plugins.chatinterface.bizchat.BizChatPlugin getBizChatPlugin();
    
    com.dalveren.sdk.modules.chat.internal.SdkChatModule getSdkChatModule();
    
    com.dalveren.dynamictranslation.DynamicTranslationClient getDynamicTranslationClient();
    
    com.dalveren.app.network.http.api.OrderApi getOrderApi();
    
    com.dalveren.addon.datapoint.DataPointAddon getDatapointAddon();
    
    // Out until TranslationExpandedStore (part app-ui-chat, pending) compiles.
    // com.dalveren.app.ui.chat2.utils.TranslationExpandedStore getTranslationExpandedStore();
    
    ChatBotEvaluateResponseManager getChatBotEvaluateManager();
    
    com.dalveren.app.ui.notification.config.NotificationConfig getNotiConfig();
    
    com.dalveren.app.domain.interactor.noti.NotiSettingInteractor getNotiSettingInteractor();
    
    com.dalveren.addon.databridge.DataBridgeRegistry getDataBridgeRegistry();
    
    com.dalveren.app.data.store.order.OrderStore getOrderStore();
    
    com.dalveren.app.data.store.noti.NotiFolderStore getNotiFolderStore();
    
    ActivityCounter getActivityCounter();
    
    com.dalveren.addon.progress.ProgressAddon getProgressAddon();
    
    com.dalveren.app.ui.notification.oppo.badgecount.OppoBadgeCountStore getOppoBadgeCountStore();
    
    com.dalveren.addon.userinfo.UserInfoAddon getUserInfoAddon();
    
    com.dalveren.app.tracking.TrackingManager getTracker();
    
    com.dalveren.app.util.file.FileUploader getFileUtil();
    
    com.dalveren.app.data.store.chat.ChatConfigStore getChatConfigStore();
    
    com.dalveren.app.domain.interactor.newi.NewiFetchInteractor getNewiFetchInteractor();
    
    com.dalveren.app.data.store.CartStore getCartStore();
    
    ChatTypingInteractor getChatTypingInteractor();
    
    void updateActivityCounter(final ActivityCounter counter);
    
    com.dalveren.app.forbiddenzone.ForbiddenZoneManager getForbiddenZone();
    
    com.dalveren.addon.contactpicker.ContactPickerAddon getContactPickerAddon();
    
    com.dalveren.app.data.store.CategoryStore getCategoryStore();
    
    com.dalveren.app.ui.notification.NotificationHelper getNotiModule();
    
    ChatArchiveInteractor getChatArchiveInteractor();
    
    com.dalveren.addon.authentication.AuthenticationAddon getAuthenticationAddon();
    
    com.dalveren.addon.imagepicker.ImagePickerAddon getImagePickerAddon();
    
    // Out while ChatConversationStore is left out (see README).
    // com.dalveren.app.data.store.ChatConversationStore getChatConversationStore();
    
    com.dalveren.app.chat.chatbot.ChatbotHelper getChatbotHelper();
    
    com.dalveren.app.data.store.noti.NotiConfigStore getNotiConfigStore();
    
    com.dalveren.app.data.AppData getAppData();
    
    com.dalveren.app.data.store.BannerStore getBannerStore();
    
    com.dalveren.app.ui.subaccount.data.store.SubaccountMappingStore getSubaccountMappingStore();
    
    com.dalveren.app.network.http.api.FeedApi getFeedApi();
    
    com.dalveren.app.data.store.ActionStore getActionStore();
    
    com.dalveren.dynamictranslation.DynamicTranslationConfig getDynamicTranslationConfig();
    
    com.dalveren.app.domain.interactor.noti.NotiBadgeInteractor getNotiBadgeInteractor();
    
    com.dalveren.addon.biometricauth.BiometricAuthAddon getBiometricAuth();
    
    com.dalveren.app.chat.markdown.ChatMarkdownRenderer getChatMarkdownRenderer();
    
    com.dalveren.app.data.store.TabStore getTabStore();
    
    com.dalveren.app.chat.markdown.plugins.MarkdownParagraphPlugin getMarkdownParagraphPlugin();
    
    com.dalveren.app.data.store.SellerStore getSellerStore();
    
    com.dalveren.app.domain.interactor.noti.NotiFolderInteractor getNotiFolderInteractor();
    
    com.dalveren.app.data.store.noti.NotiBadgeStore getNotiBadgeStore();
}
