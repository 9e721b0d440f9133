/*
 * Declares the application-wide dependency graph as a flat list of no-argument getters, each
 * returning one service, store, HTTP API, addon, scope or the application itself. Callers obtain
 * dependencies by invoking these getters rather than constructing them. The provider classes in
 * this package build instances of several returned types: AccountApi, ConfigApi, ServiceApi and
 * ShopeeApi from Retrofit, plus ApiManager, RingtoneStore, StickerClient and AppUtility.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SessionPreferences;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.TemplateStore;
import com.dalveren.app.data.store.noti.NotificationSettingStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.network.http.api.TemplateApi;
import com.dalveren.app.pushnotification.NotificationController;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.addon.filepicker.FilePickerHolder;
import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.navigator.Navigator;

import okhttp3.OkHttpClient;

/**
 * Getter names do not always match the returned type. For example, getCustomStore returns
 * TemplateStore, getUiBase returns ActivityTracker, getDataStore returns DataManager and
 * getPushNotification returns NotificationController, so search by return type when looking for a
 * dependency.
 */
public interface AppComponent {
  com.dalveren.addon.logger.LoggerProvider getLogger();

  com.dalveren.app.util.tcp.TcpClient getTcpClient();

  com.dalveren.addon.firebasetracker.FirebaseTrackerProvider getFirebaseTracker();

  com.dalveren.addon.clipboard.ClipboardProvider getClipboardService();

  com.dalveren.addon.toast.ToastProvider getToastService();

  /**
   * AccountApiProvider produces an AccountApi by calling create on the injected Retrofit, so that
   * instance uses the Retrofit's base URL and client settings; ConfigApiProvider and
   * ServiceApiProvider follow the same pattern for ConfigApi and ServiceApi.
   */
  com.dalveren.app.network.http.api.AccountApi getAccountApi();

  com.dalveren.app.network.http.api.GenericApi getGenericApi();

  com.dalveren.app.network.tracking.NetworkTracker getNetworkTracker();

  com.dalveren.app.ui.home.helper.HomeHelper getHomeHelper();

  com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceHandler getShopeeChoiceHandler();

  TemplateStore getCustomStore();

  com.dalveren.addon.notify.bridge.NotifyBridge getNotifyBridge();

  com.dalveren.mobiledata.network.MobileDataClient getMobileDataClient();

  com.dalveren.addon.application.ApplicationAddon getApplicationAddon();

  com.dalveren.addon.shortcut.ShortcutProvider getShortcutService();

  com.dalveren.app.ui.chat.cell.feedback.ChatFeedbackEditor getChatFeedbackEditor();

  com.dalveren.app.ui.subaccount.data.network.SubAccountApi getSubAccountApi();

  com.dalveren.app.data.DataManager getDataStore();

  com.dalveren.addon.authtutid.AuthTutIdProvider getAuthTutIdProvider();

  com.dalveren.inappbannernotification.rn.addon.BannerNotificationAddon getBannerNotificationAddon();

  JobManager getJobManager();

  com.dalveren.addon.pfbmanager.PfbManager getPfbManager();

  com.dalveren.app.util.multiapps.MultiAppsHelper getMultiAppsHelper();

  com.dalveren.app.data.chat.ChatData getChatData();

  /**
   * NetworkDataStore and NetworkUtil, the types returned here and by getNetworkUtil, are two of
   * the four inputs ApiManagerProvider passes to the ApiManager constructor.
   */
  NetworkDataStore getNetworkStore();

  com.dalveren.app.react.modules.app.data.ReactDataAccess getReactDataAccess();

  com.dalveren.app.ui.base.ActivityTracker getUiBase();

  com.dalveren.addon.firebase_perf.FirebasePerfProvider getFirebasePerf();

  /**
   * ApiManagerProvider builds an ApiManager and, when the server config has been idle past its
   * limit, rewrites the stored server URLs. Obtaining a manager through that provider can
   * therefore change ServerConfigStore contents.
   */
  com.dalveren.app.manager.ApiManager getApiManager();

  com.dalveren.addon.networkinfo.NetworkInfoProvider getNetworkInfo();

  com.dalveren.arch.network.NetworkProvider getArchNetwork();

  /**
   * ThirdPartyUtilityProvider builds its ThirdPartyUtilityImpl from an ActivityTracker, a
   * LifecycleDispatcher and a Navigator, types this interface exposes as getUiBase, getLifecycle
   * and getNavigator.
   */
  com.dalveren.addon.thirdpartyutility.ThirdPartyUtility getThirdPartyUtility();

  com.dalveren.noti.prompt.addon.NotiPromptAddon getNotiPromptAddon();

  com.dalveren.app.network.http.api.ServiceApi getServiceApi();

  /**
   * StickerProvider builds a StickerClient from a SessionPreferences and an OkHttpClient, types
   * also exposed here through getSessionPreferences and getOkHttpClient, and reads the session
   * token at build time.
   */
  com.ixtefen.sticker.StickerClient getStickerClient();

  com.dalveren.plugins.chatinterface.ChatInterfaceProvider getChatInterface();

  com.dalveren.addon.application.ApplicationInfoAddon getApplicationInfoAddon();

  com.dalveren.logging.addon.LoggingAddon getLoggingAddon();

  com.dalveren.app.react.modules.app.data.ReactAppData getReactAppData();

  com.dalveren.app.data.store.noti.NotificationStore getNotificationStore();

  ThemeStore getThemeStore();

  TemplateApi getTemplateApi();

  com.dalveren.app.data.store.DeviceStore getDeviceStore();

  com.dalveren.addons.esim.impl.EsimAddon getEsimAddon();

  /**
   * RingtoneStoreProvider builds a RingtoneStore over a data store named "sound_config_store",
   * using a DataStoreConfig, the type getDataStoreConfig returns.
   */
  com.dalveren.app.data.store.noti.ringtone.RingtoneStore getRingtoneStore();

  PermissionChecker getPermissionsAddon();

  com.dalveren.addon.asyncstorage.AsyncStorage getAsyncStorage();

  com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore();

  com.dalveren.addon.installedchecker.InstalledChecker getInstalledChecker();

  com.dalveren.app.domain.data.DomainData getDomainData();

  com.dalveren.addon.inappreview.InAppReview getInAppReview();

  com.beetalklib.network.app.client.BeetalkClient getBeetalkClient();

  com.dalveren.app.network.http.api.SettingsApi getSettingsApi();

  com.dalveren.app.ui.chat.cell.feedback.ChatFeedbackHelper getChatFeedbackHelper();

  com.dalveren.addon.printer.PrinterAddon getPrinter();

  com.dalveren.app.network.http.api.ConfigApi getConfigApi();

  com.dalveren.logging.addon.LoggingFeature getLoggingFeature();

  com.dalveren.app.domain.data.chat.ChatDomainData getChatDomainData();

  SessionPreferences getSessionPreferences();

  com.dalveren.internetcall.addon.rnfloatingbubble.FloatingBubbleAddon getFloatingBubble();

  com.dalveren.addon.networktools.NetworkTools getNetworkTools();

  com.dalveren.navigator.tracking.NavigatorTracker getNavigatorTracker();

  /**
   * Several providers in this package reach ShopeeApplication through its static getInstance() or
   * application field rather than through this getter.
   */
  ShopeeApplication getApplication();

  com.dalveren.app.data.store.SettingStore getSettingStore();

  com.dalveren.app.data.store.AccountStore getAccountStore();

  com.dalveren.app.network.http.api.PlatformApi getPlatformApi();

  LifecycleDispatcher getLifecycle();

  /**
   * Three getters return CoroutineScope: getCoroutineScope, getAppCoroutineScope and
   * getDefaultCoroutineScope. Because they share a type, only the method name decides which scope
   * a caller receives. Choose deliberately, since different scopes can carry different jobs and
   * therefore different cancellation.
   */
  kotlinx.coroutines.CoroutineScope getCoroutineScope();

  com.dalveren.app.network.http.api.GatewayApi getGatewayApi();

  com.dalveren.app.maintenance.MaintenanceManager getMaintenance();

  com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutProvider getMessageShortcut();

  /**
   * The Retrofit-backed providers in this package create their API interfaces from a Retrofit of
   * this type. ShopeeApiProvider copies it through newBuilder and replaces only the base URL.
   */
  retrofit2.Retrofit getRetrofit();

  com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsAppStore getWhatsAppStore();

  com.dalveren.app.ui.auth2.signuplogin.data.store.SignupLoginStore getSignupLoginStore();

  NotificationController getPushNotification();

  com.dalveren.addon.location.LocationProvider getLocation();

  UiEventBus getUiEventBus();

  com.dalveren.adstracking.AdsTracker getAdsTracking();

  com.dalveren.addon.webauthn.WebAuthnProvider getWebAuthn();

  com.dalveren.app.inappupdate.internal.InAppUpdateManager getInAppUpdateInternal();

  com.dalveren.app.network.http.api.EndpointApi getEndpointApi();

  com.dalveren.app.network.http.api.DataApi getDataApi();

  com.dalveren.addon.bitracker.BiTracker getBiTracker();

  com.dalveren.libdeviceinfo.DeviceInfo getDeviceInfo();

  com.dalveren.plugins.chatinterface.product.ProductChatProvider getProductChat();

  com.dalveren.addon.commonerrorhandler.CommonErrorHandler getCommonErrorHandler();

  com.dalveren.app.ui.auth2.login.dynamic.handler.DynamicLoginHandler getDynamicLoginHandler();

  com.dalveren.addon.widgetcheckin.WidgetCheckin getWidgetCheckin();

  com.dalveren.addon.firebase_perf.FirebasePerfTracer getFirebasePerfTracer();

  com.dalveren.app.util.NetworkUtil getNetworkUtil();

  com.dalveren.app.data.store.FeatureStore getFeatureStore();

  com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider getShopUserDetail();

  com.dalveren.app.util.DeviceUtil getDeviceUtil();

  com.dalveren.internetcall.addon.rnfloatingbubble.view.nativebubble.NativeBubbleManager getNativeBubble();

  kotlinx.coroutines.CoroutineScope getAppCoroutineScope();

  com.dalveren.app.data.DataHelper getDataHelper();

  com.dalveren.addon.apminfofeatures.ApmInfoProvider getApmInfo();

  RegionConfigStore getRegionConfigStore();

  com.dalveren.app.network.http.api.MobileApi getMobileApi();

  com.dalveren.app.util.RuntimeHelper getRuntimeHelper();

  com.dalveren.app.data.DataRepository getDataRepository();

  com.dalveren.addon.file.FileAddon getFileAddon();

  ActionRequiredDeleteCache getDeleteCache();

  Navigator getNavigator();

  com.dalveren.plugins.chatinterface.chatsetting.ChatSettingProvider getChatSetting();

  com.dalveren.app.data.store.homepage.HomepageStore getHomepageStore();

  com.dalveren.app.data.store.chat.ChatStore getChatStore();

  com.dalveren.app.user.flashcall.FlashCallManager getFlashCall();

  com.dalveren.plugins.chatinterface.product.ProductInfoProvider getProductInfo();

  FilePickerHolder getFilePicker();

  com.dalveren.app.util.datastore.DataStoreConfig getDataStoreConfig();

  com.dalveren.addon.locale.LocaleAddon getLocaleAddon();

  com.dalveren.app.ui.auth2.simdetection.domain.SimDetector getSimDetection();

  com.dalveren.plugins.chatinterface.chatsetting.ChatSettingStore getChatSettingStore();

  OkHttpClient getOkHttpClient();

  com.dalveren.addon.wacodelistener.WaCodeListener getWaCodeListener();

  /**
   * UtilityProvider.get() constructs a new AppUtility each time it is called, so repeated calls on
   * that provider return distinct objects.
   */
  com.dalveren.app.util.AppUtility getAppUtility();

  com.dalveren.app.data.store.UserInfoStore getUserInfoStore();

  com.dalveren.addon.fileloader.FileLoader getFileLoader();

  com.dalveren.app.pushnotification.PushNotificationHandler getPushNotificationHandler();

  com.dalveren.addon.screen.ScreenAddon getScreenAddon();

  com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotProvider getItemSnapshot();

  com.dalveren.app.application.lifecycle.LifecycleTracker getLifecycleTracker();

  com.dalveren.addon.digitalsignature.DigitalSignature getDigitalSignature();

  com.dalveren.app.network.http.api.HostApi getHostApi();

  com.dalveren.addon.systemaudioservice.SystemAudioService getSystemAudio();

  com.dalveren.app.network.http.api.ClientApi getClientApi();

  com.dalveren.app.network.http.api.ResourceApi getResourceApi();

  com.dalveren.app.util.AppHelper getAppHelper();

  com.dalveren.addon.customeventfeatures.CustomEventProvider getCustomEvent();

  com.dalveren.app.data.store.chat.ChatMessageStore getChatMessageStore();

  com.dalveren.addon.share.ShareAddon getShareAddon();

  com.dalveren.app.network.http.api.SessionApi getSessionApi();

  /**
   * A ShopeeApi built by ShopeeApiProvider targets a fixed base URL rather than the one configured
   * on the injected Retrofit.
   */
  com.dalveren.app.network.http.api.ShopeeApi getShopeeApi();

  com.dalveren.addon.phonenumber.PhoneNumberProvider getPhoneNumber();

  com.dalveren.app.data.store.CacheStore getCacheStore();

  FileStorage getFileStorage();

  com.dalveren.addon.firebaseid.FirebaseIdProvider getFirebaseId();

  com.dalveren.app.network.http.api.StatusApi getStatusApi();

  com.dalveren.addon.statusbar.StatusBarAddon getStatusBar();

  com.dalveren.addons.esim.impl.EsimManager getEsimManager();

  com.dalveren.addon.filepreview.FilePreviewAddon getFilePreview();

  EventBus getEventBus();

  /**
   * Notification state is spread across separate types: NotificationSettingStore here, plus
   * NotificationStore, RingtoneStore and NotificationController from their own getters.
   */
  NotificationSettingStore getNotificationSettingStore();

  com.dalveren.app.network.http.api.RemoteApi getRemoteApi();

  com.dalveren.app.data.store.StatusStore getStatusStore();

  com.dalveren.app.data.store.PreferenceStore getPreferenceStore();

  com.dalveren.app.network.http.api.noti.NotificationApi getNotificationApi();

  com.dalveren.addon.periodicevent.PeriodicEventAddon getPeriodicEvent();

  com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutStore getMessageShortcutStore();

  com.dalveren.sharing.SharingManager getSharing();

  ShareConfigStore getShareConfig();

  com.dalveren.addon.inlineinstall.InlineInstallAddon getInlineInstall();

  com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore getBottomTabBar();

  kotlinx.coroutines.CoroutineScope getDefaultCoroutineScope();

  com.dalveren.addon.rncrashfeatures.RnCrashProvider getRnCrash();

  com.dalveren.addon.actionsheet.ActionSheetAddon getActionSheet();

  com.dalveren.app.inappupdate.InAppUpdateHelper getInAppUpdateHelper();

  com.dalveren.app.ui.notification.badgecount.BadgeCountManager getBadgeCount();

  com.dalveren.plugins.chatinterface.product.ProductCardProvider getProductCard();

  com.dalveren.marketplacecomponents.core.MarketplaceCore getMarketplaceCore();

  com.dalveren.app.util.UrlHelper getUrlHelper();

  com.dalveren.app.manager.UserManager getUserManager();

  com.dalveren.app.network.http.api.CommonApi getCommonApi();

  com.dalveren.app.util.redirect.RedirectHandler getRedirect();

  com.dalveren.plugins.chatinterface.offer.OfferProvider getOfferProvider();

  /**
   * Any getter added to this interface must be implemented by every class implementing it, or
   * compilation fails.
   */
  com.dalveren.app.network.http.api.BackendApi getBackendApi();

  /**
   * Returns DREChatMessageParser despite the container name.
   */
  // Out with DREChatMessageParser (com.dalveren.app.dre.container), which README leaves out: nothing calls it.
  // DREChatMessageParser getDreContainer();
}
