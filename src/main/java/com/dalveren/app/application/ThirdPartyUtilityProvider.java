/*
 * Assembles a ThirdPartyUtilityImpl on each get() from a fresh set of floating-back helpers, an
 * app opener and an auth handler. The injected activity tracker and lifecycle dispatcher feed the
 * floating-back manager, and the navigator goes to the auth handler. Each call creates one
 * FloatingBackState and hands it to the opener, the auth handler and the implementation, so those
 * three share it, while separate get() calls get separate states.
 */
package com.dalveren.app.application;

import com.dalveren.addon.thirdpartyutility.impl.ThirdPartyAppOpener;
import com.dalveren.addon.thirdpartyutility.impl.ThirdPartyAuthHandler;
import com.dalveren.addon.thirdpartyutility.impl.ThirdPartyUtilityImpl;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.floatingback.FloatingBackManager;
import com.dalveren.app.ui.floatingback.FloatingBackPreferences;
import com.dalveren.app.ui.floatingback.FloatingBackState;
import com.dalveren.app.ui.floatingback.FloatingBackTracker;
import com.dalveren.app.util.ExecutorProvider;
import com.dalveren.core.context.AppContext;
import com.dalveren.navigator.Navigator;

import javax.inject.Provider;

public final class ThirdPartyUtilityProvider implements Provider {
  public final AppModule component;

  public final Provider<ActivityTracker> activityTrackerProvider;

  public final Provider<LifecycleDispatcher> lifecycleProvider;

  public final Provider<Navigator> navigatorProvider;

  public ThirdPartyUtilityProvider(AppModule component,
      Provider<ActivityTracker> activityTrackerProvider,
      Provider<LifecycleDispatcher> lifecycleProvider,
      Provider<Navigator> navigatorProvider) {
        this.component = component;
        this.activityTrackerProvider = activityTrackerProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.navigatorProvider = navigatorProvider;
    }

  @Override
  public Object get() {
        ActivityTracker activityTracker = activityTrackerProvider.get();
        LifecycleDispatcher lifecycle = lifecycleProvider.get();
        Navigator navigator = navigatorProvider.get();
        FloatingBackManager floatingBackManager = new FloatingBackManager(activityTracker, lifecycle);
        FloatingBackTracker floatingBackTracker = new FloatingBackTracker();
        // The preferences context comes from the ShopeeApplication singleton, while the opener and
        // the implementation get the application held by the AppModule.
        AppContext appContext = ShopeeApplication.getInstance().appContext;
        // This single object is passed to three constructors below; creating one per consumer
        // would split the state they are meant to share.
        FloatingBackState floatingBackState = new FloatingBackState();
        FloatingBackPreferences floatingBackPreferences = new FloatingBackPreferences(appContext);
        ShopeeApplication application = this.component.application;
        ThirdPartyAppOpener appOpener = new ThirdPartyAppOpener(application, floatingBackState);
        // The auth handler receives the opener, the navigator and the fixed route string, plus the
        // same preferences and state objects built above.
        ThirdPartyAuthHandler authHandler = new ThirdPartyAuthHandler(appOpener, navigator,
                "n/ACCOUNT_AUTH_LANDING_PAGE", floatingBackPreferences, floatingBackState);
        // The executor is fetched from ExecutorProvider at each get(), so the implementation gets
        // whatever executor that method returns at the time.
        return new ThirdPartyUtilityImpl(application, floatingBackManager, authHandler, floatingBackTracker,
                ExecutorProvider.getExecutor(), floatingBackState);
    }

}
