package com.dalveren.app.ui.home;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.inappupdate.impl.InAppUpdateManagerImpl;
import com.dalveren.app.react.dagger2.ReactComponent;
import com.dalveren.app.tracking.trackingv3.TrackingV3Manager;
import com.dalveren.app.ui.base.PageFactory;
import com.dalveren.app.ui.home.helper.HomeHelper;
import com.dalveren.app.util.HomeDataHelper;
import com.dalveren.app.util.RedirectHelper;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.Lazy;

/**
 * The home component, wired by hand: the user's component and the app's React component give
 * what they hold (the React instance is built when home first needs it), the rest is made for the
 * activity.
 */
public final class DaggerHomeComponent implements HomeComponent {

    private final ReactComponent reactComponent;
    private final ActivityModule activityModule;

    private DaggerHomeComponent(Builder builder) {
        this.reactComponent = builder.reactComponent;
        this.activityModule = builder.activityModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(HomeActivity activity) {
        AppUserComponent user = ShopeeApplication.get().userComponent;
        activity.homeDataStore = new HomeDataHelper();
        activity.navigator = user.navigationHelper();
        activity.userSettings = new SettingsStore(activity);
        activity.localStore = new DeviceStore(activity);
        activity.redirectHelper = new RedirectHelper();
        activity.reactInstanceManagerProvider = new Lazy<ReactInstanceManager>() {
            @Override
            public ReactInstanceManager get() {
                return reactComponent.getReactInstanceManager();
            }
        };
        activity.uiEventBus = user.uiEventBus();
        activity.permissionManager = new PermissionManager();
        activity.trackingManager = new TrackingV3Manager();
        activity.pageFactory = new PageFactory();
        activity.configStore = user.featureToggleManager();
        activity.inAppUpdateStore = new InAppUpdateStore();
        activity.setInAppUpdateManager(new InAppUpdateManagerImpl());
        activity.homeHelper = new HomeHelper();
    }

    public static final class Builder {

        private ReactComponent reactComponent;
        private ActivityModule activityModule;

        public Builder reactComponent(ReactComponent reactComponent) {
            this.reactComponent = reactComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public DaggerHomeComponent build() {
            return new DaggerHomeComponent(this);
        }
    }
}
