package com.dalveren.app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.application.lifecycle.AppLifecycleManager;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.UserSessionManager;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.common.ActionBarWrapper;
import com.dalveren.app.ui.common.ActivityEventHandler;
import com.dalveren.app.ui.common.AlertDialogHelper;
import com.dalveren.app.ui.common.CommonStoreHelper;
import com.dalveren.app.ui.common.LoadingHelper;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.garena.ResourceHelper;
import com.dalveren.navigator.Navigator;

/**
 * What a screen's component injects into every screen (BaseActivity): set in the screen's
 * onCreateComponent.
 */
public abstract class InjectableActivity extends AppCompatActivity {
  public Navigator navigator;
  public UiEventBus uiEventBus;
  public AppLifecycleManager appLifecycleManager;
  public ActionBarWrapper actionBarWrapper;
  public UserSessionManager userSession;
  public AlertDialogHelper alertDialogHelper;
  public ResourceHelper resourceHelper;
  public BiTrackerV3 biTracker;
  public SettingsStore settingsStore;
  public FeatureToggleManager toggleManager;
  public LoginStore loginStore;
  public LoadingHelper progressHelper;
  public TrackLogHelper trackLogHelper;
  public EventBus eventBus;
  public LifecycleDispatcher lifecycleDispatcher;
  public ProgressController progressController;
  public ActivityTracker activityDependency;
  public ActivityEventHandler activityEventHandler;
  public DataStore dataStore;
  public FeatureFlags featureFlags;
  public ContextStore activityService;
  public CommonStoreHelper commonStoreHelper;
}
