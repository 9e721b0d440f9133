package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalveren.app.application.lifecycle.listeners.TcpConnectionListener;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.application.schedule.TaskScheduler;
import com.dalveren.app.application.shopeetask.ShopeeTaskManager;
import com.dalveren.app.biz.chat.impl.di.AppChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.DaggerAppUserComponent;
import com.dalveren.app.biz.chat.impl.sdk.chat.ChatEventHandler;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.AppStateManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.dalveren.core.context.AppContext;
import com.dalveren.core.context.ContextRegistry;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.PhoneContactBizApi;
import com.dalveren.sdk.modules.app.soloader.SoLoaderModule;
import com.dalveren.live.livestreaming.feature.floatwindow.service.FloatingWindowServiceImpl;
import com.dalveren.sz.serviceinterface.FloatingWindowService;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.ui.base.ActivityStackManager;
import com.dalveren.app.facebook.textviewReused.RnTvReusedActivityLifecycle;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleTracker;

/**
 * The app's Application, named in the manifest. It keeps the one instance for the static
 * accessors that the rest of the app reads it through. Its start-up tasks don't run in onCreate:
 * the entry screen (LaunchActivity) runs them through ShopeeTaskManager, and a screen that the
 * process starts with instead runs them through initApp.
 */
public class ShopeeApplication extends Application {

  public static ShopeeApplication application;
  public static ShopeeApplication instance;

  /** The user's component: one object under the four names that the app reads it by. */
  public AppUserComponent appComponent;
  public AppUserComponent userComponent;
  public AppUserComponent appUserComponent;
  public AppUserComponent component;
  /** The context that the logger SDK writes under: the application. */
  public Context logContext;
  public ApplicationComponent applicationComponent;
  public final ContextRegistry contextRegistry = new ContextRegistry();
  /** The core libraries' context of the app, and the one of its data stores. */
  public AppContext appContext;
  public AppContext dataStoreContext;

  public static ShopeeApplication get() {
    return instance;
  }

  public static ShopeeApplication getInstance() {
    return instance;
  }

  public static ShopeeApplication instance() {
    return instance;
  }

  public static ShopeeApplication getApp() {
    return instance;
  }

  /**
   * Takes in the resources of feature modules installed since the start. This build ships every
   * module inside the app, so its resources are the app's own already.
   */
  public void refreshResources() {
  }

  public static boolean isInitialized() {
    return instance != null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
    instance = this;
    AppContextHolder.getInstance().setApplication(this);
    appContext = contextRegistry.register("app_context", "App Context").newBuilder().build();
    dataStoreContext = contextRegistry.register("data_store_context", "Data Store Context").newBuilder().build();
    userComponent = DaggerAppUserComponent.create(this);
    appComponent = userComponent;
    appUserComponent = userComponent;
    component = userComponent;
    // The chat module's component, and the phone contacts that the chat list names its users by.
    ChatComponentHolder.component = new AppChatComponent(userComponent);
    ServiceRouter.register(PhoneContactBizApi.class, userComponent.getShopeeContactStore());
    // The chat SDK's callback for the user's actions on a chat room's messages.
    ChatSdk.INSTANCE.setEventCallback(ChatEventHandler.instance);
    logContext = this;
    ServiceRouter.register(TaskScheduleService.class, new TaskScheduler());
    // The SDK's loader of the app's native libraries (the Flazz card's BCAWrapper).
    ServiceRouter.register(SoLoaderModule.class, new SoLoaderModule());
    // The live streaming floating window that the DRE pages show and close.
    ServiceRouter.register(FloatingWindowService.class, new FloatingWindowServiceImpl(this));
    new AppLifecycleTracker(this).addListener(new TcpConnectionListener());
    // The screens' trackers hear every screen's lifecycle (ActivityCallbackRegistrationTask's
    // registrations that compile, as it is left out): the screen in front, the screen
    // stack, and React's text view reuse settings for the React page in front.
    registerActivityLifecycleCallbacks(userComponent.getUiBase());
    registerActivityLifecycleCallbacks(new ActivityStackManager());
    registerActivityLifecycleCallbacks(new RnTvReusedActivityLifecycle());
  }

  public static SharedPreferences getPrefs(String name) {
    return instance.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /** For code that finds another application than the app's where it needs the app's. */
  public static void assertApplication(Context context) {
    throw new IllegalStateException("not the app's application: " + context);
  }

  public Context getContext() {
    return this;
  }

  /** The build's region settings, such as its default region code. */
  public RegionConfig getRegionConfig() {
    return new RegionConfig();
  }

  /** The build's region: its code is the last part of the application id ("com.dalveren.tw": TW). */
  public static final class RegionConfig {
    public String getDefaultRegionCode() {
      String id = com.dalveren.app.BuildConfig.APPLICATION_ID;
      return id.substring(id.lastIndexOf('.') + 1).toUpperCase(java.util.Locale.ROOT);
    }
  }

  /** Whether the start-up tasks of the application's creation have run. */
  public boolean isReady() {
    return ShopeeTaskManager.instance.isOnCreateDone();
  }

  /** What a screen checks as it comes to the front: that the start-up tasks have run. */
  public void onResumeCheck() {
    if (!isReady()) {
      initApp();
    }
  }

  /** Runs the start-up tasks of the application's creation, unless they have run. */
  public void initApp() {
    ShopeeTaskManager.instance.runOnCreateTasks();
  }

  /** Starts the app again from its launcher screen; clearTask closes the screens open now. */
  public void restart(boolean clearTask) {
    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (intent == null) {
      return;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (clearTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    startActivity(intent);
  }

  /** Signs the user out: the user is forgotten and told of; restart starts the app again. */
  public void logout(boolean restart) {
    new SettingsStore(this).setUser(new UserInfo(0, ""));
    EventBus.post("LOGOUT_SUCCESS", new MessageEventData(null), EventBus.BusType.UI_BUS);
    if (restart) {
      restart(true);
    }
  }

  /**
   * Opens home afresh, on the tab given (or its default), with a message to show; viaEntry goes
   * through the entry screen first.
   */
  public static void restartToHome(boolean viaEntry, String tabId, String message, Bundle params) {
    ShopeeApplication app = get();
    Intent intent = viaEntry
        ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        : new Intent(app, HomeActivity_.class);
    if (intent == null) {
      return;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("tabId", tabId).putExtra("message", message);
    if (params != null) {
      intent.putExtras(params);
    }
    app.startActivity(intent);
  }

  /**
   * Tells the screen in front of a known app version problem, once its handlers are registered
   * (the event is posted after the current message).
   */
  public void checkAppState() {
    Boolean minVersionProblem = AppStateManager.minVersionProblem;
    if (minVersionProblem != null) {
      new Handler(getMainLooper()).post(() -> EventBus.post("MIN_VERSION_PROBLEM",
          new MessageEventData(minVersionProblem), EventBus.BusType.UI_BUS));
    }
  }
}
