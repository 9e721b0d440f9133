/*
 * Chatbot plugin that joins the host app's lifecycle and exposes the chatbot's web and React
 * bridge packages. init stores the Application and plugin context on ChatBotManager's static
 * fields, gives the manager a view holder and attaches a ChatBotListener to an AppStateMonitor.
 * onPostLaunchTask then performs a one-time launch: it sets the bridge delegate, sends the
 * floating-access event, builds the float view, wires the manager in as its listener and callback,
 * and starts a presenter query. Both methods lock the same manager instance, so the launched flag
 * and the static fields are read and written under one lock.
 */
package com.dalveren.sz.chatbot.provider;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.e;

import com.facebook.react.ReactPackage;
import com.google.gson.JsonObject;
import com.dalveren.base.BasePlugin;
import com.dalveren.base.app.AppLifecycleCallback;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.base.web.WebBridgePackageProvider;
import com.dalveren.core.context.PluginContext;
import com.dalveren.sz.chatbot.ChatBotListener;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.ChatBotViewHolder;
import com.dalveren.sz.chatbot.permission.ChatBotPermissionChecker;
import com.dalveren.sz.chatbot.presenter.ChatBotPresenter;
import com.dalveren.sz.chatbot.util.AppStateMonitor;
import com.dalveren.sz.chatbot.util.ChatBotBridgeDelegate;
import com.dalveren.sz.chatbot.util.ChatBotBridgeHelper;
import com.dalveren.sz.chatbot.util.ChatBotTracker;
import com.dalveren.sz.chatbot.util.ChatBotUtils;
import com.dalveren.sz.chatbot.view.ChatBotFloatView;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

public final class ChatBotProvider extends BasePlugin
    implements WebBridgePackageProvider, ReactPackageProvider, AppLifecycleCallback {

  @Override
  public void init(Application app) {
    super.init(app);

    ChatBotManager manager = ChatBotManager.getInstance();
    PluginContext pluginContext = getPluginContext();
    synchronized (manager) {
      ChatBotManager.application = app;
      ChatBotManager.pluginContext = pluginContext;
      manager.viewHolder = new ChatBotViewHolder();
      new AppStateMonitor(app).listener = new ChatBotListener(manager);
    }
  }

  /**
   * These three lifecycle hooks do nothing.
   */
  @Override
  public void onHomePageRendered() {}

  @Override
  public void onAppInForeground() {}

  @Override
  public void onAppInBackground() {}

  @Override
  public void onPostLaunchTask() {
    ChatBotManager manager = ChatBotManager.getInstance();
    synchronized (manager) {
      // Runs the launch setup only once, and only after init has supplied the application.
      if (!manager.launched && ChatBotManager.application != null) {
        // The flag is set before any setup work, so a later call takes the skip branch even if a
        // step below throws.
        manager.launched = true;
        ChatBotBridgeHelper.getInstance().delegate =
            new ChatBotBridgeDelegate(ChatBotManager.application);
        ChatBotBridgeHelper bridgeHelper = ChatBotBridgeHelper.getInstance();
        boolean hasAccess =
            ChatBotPermissionChecker.hasFloatingAccess(ChatBotManager.application);
        // The event carries a single boolean property, has_access, taken from the permission check
        // just above.
        JsonObject params = new JsonObject();
        params.addProperty("has_access", hasAccess);
        bridgeHelper.sendEvent("shopee_assistant_action_get_floating_access", params);
        // init normally creates the holder; this keeps floatView from being assigned on a null
        // holder.
        if (manager.viewHolder == null) {
          manager.viewHolder = new ChatBotViewHolder();
        }
        // The view is built from the application context, not an activity, so it is not bound to
        // any single screen.
        manager.viewHolder.floatView =
            new ChatBotFloatView(ChatBotManager.application.getApplicationContext());
        manager.viewHolder.floatView.setFloatViewPostionChangeListener(manager);
        manager.viewHolder.floatView.setChatBotCallback(manager);
        // The presenter shares the manager's view holder, which is where the float view was just
        // stored.
        manager.presenter = new ChatBotPresenter(manager.viewHolder);
        manager.presenter.load(manager.getService().query(ChatBotUtils.getRequestParams()));
      } else {
        ChatBotTracker.onLaunchSkipped();
      }
    }
  }

  @Override
  public void onWarmUpHeavyObjects() {}

  @Override
  public List<WebBridgePackage> provideWebBridgePackages(Activity activity) {
    // Each call builds a new ChatBotWebPackage bound to the activity passed in.
    return e.j0(new ChatBotWebPackage(activity));
  }

  @Override
  public List<ReactPackage> provideReactPackages() {
    return e.j0(new ChatBotReactPackage());
  }
}
