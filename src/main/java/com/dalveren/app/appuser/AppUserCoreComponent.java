package com.dalveren.app.appuser;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.TemplateStore;
import com.dalveren.app.react.modules.ui.pdp.ItemDataStoreHolder;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.navigator.Navigator;
import com.ixtefen.android.appkit.eventbus.EventBus;

/** The user component's part that the screens run on: toggles, events, navigation and stores. */
public interface AppUserCoreComponent {

  FeatureToggleManager featureToggles();

  FeatureToggleManager featureToggleManager();

  EventBus eventBus();

  Navigator navigationHelper();

  Navigator navigator();

  /** The screens on top of the screen stack: the screen in front. */
  com.dalveren.app.ui.base.ActivityTracker activityTracker();

  com.dalveren.addon.commonerrorhandler.CommonErrorHandlerProvider commonErrorHandlerProvider();

  ItemDataStoreHolder itemDataStoreHolder();

  TemplateStore templateStore();

  LifecycleDispatcher lifecycleDispatcher();

  UiEventBus uiEventBus();

  ContextStore contextStore();

  LifecycleDispatcher getLifecycleDispatcher();

  ContextStore getContextStore();

  com.dalveren.app.ui.base.ActivityTracker getActivityTracker();

  com.dalveren.addon.permissions.impl.PermissionChecker getPermissionChecker();

  /** The notifications' interactor, that the search screen's component asks for. */
  com.dalveren.app.domain.interactor.noti.NotiFetchInteractor getNotiInteractor();

  /** The image search's switches (its hint over the detected object). */
  com.dalveren.app.data.store.ImageSearchStore imageSearchStore();
}
