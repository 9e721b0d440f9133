/*
 * Connects an activity to a React view host. It obtains a dependency component, builds a
 * ReactTabHandler, and forwards helper registration, permission requests and lifecycle events to
 * that handler. The component comes from the activity when it exposes a ReactSdkComponent;
 * otherwise it is built from the app-wide React component plus an ActivityModule for this
 * activity. The constructor flag sets detached and also tells ReactProviderFactory to wrap the
 * Facebook instance manager instead of the injected one.
 */
package com.dalveren.app.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionsManager;
import com.dalveren.addon.permissions.proto.MessagePermissionRequest;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.modules.base.ReactModuleBase;
import com.dalveren.app.sdk.dagger2.DaggerSdkComponent;
import com.dalveren.app.sdk.dagger2.ReactSdkComponent;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.home.react.ReactTabHandler;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase;
import com.dalveren.sdk.modules.ui.react.ReactViewHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dagger.Lazy;

public class ReactHostDelegate implements ReactViewHost, ImageTrackingHelper {

    public final ReactTabHandler reactHelper;
    /**
     * These three fields are left for component.inject to set. baseComponentProvider must be
     * filled before the handler is built in the constructor.
     */
    public Lazy<ActivityTracker> baseComponentProvider;
    public PermissionsManager permissionsManager;
    public Lazy<ReactInstanceManager> reactManagerProvider;
    /**
     * Looks up the application manager's instance manager on every get, without caching it.
     */
    public final Lazy<com.facebook.shopee.react.ReactInstanceManager> facebookManagerProvider = new Lazy<com.facebook.shopee.react.ReactInstanceManager>() {
        @Override
        public com.facebook.shopee.react.ReactInstanceManager get() {
            return ReactApplicationManager.getInstance().getReactInstanceManager();
        }
    };

    /**
     * When true, registerHelper ignores registrations and getHelper returns null. putHelper and
     * findHelper still go to the handler.
     */
    public boolean detached = false;
    /**
     * Presenters are told about pause, resume and destroy in the order they were added. They must
     * not add or remove listeners during those callbacks, because the ArrayList iterator would
     * then throw.
     */
    public final List<BasePresenter> lifecycleListeners = new ArrayList<>();

    public ReactHostDelegate(Activity activity, boolean z) {
        ReactSdkComponent component = null;
        detached = z;
        if (activity instanceof ComponentHost) {
            ComponentHost componentHost = (ComponentHost) activity;
            if (componentHost.getComponent() instanceof ReactSdkComponent) {
                component = (ReactSdkComponent) componentHost.getComponent();
            }
        }
        if (component == null) {
            DaggerSdkComponent.Builder builder = new DaggerSdkComponent.Builder(null);
            builder.reactAppComponent = ReactApplicationManager.getInstance().component;
            builder.activityModule = new ActivityModule(activity, this);
            component = builder.build();
        }
        // Injection has to come before the handler is constructed, because the next line reads
        // baseComponentProvider.
        component.inject(this);
        this.reactHelper = new ReactTabHandler(activity, new ReactProviderFactory(this, z), component, this.baseComponentProvider.get());
    }

    // ImageTrackingHelper
    @Override
    public void addLifecycleListener(BasePresenter basePresenter) {
        List<BasePresenter> list = this.lifecycleListeners;
        if (list != null) {
            list.add(basePresenter);
        }
    }

    // ImageTrackingHelper
    @Override
    public void removeLifecycleListener(BasePresenter basePresenter) {
        List<BasePresenter> list = this.lifecycleListeners;
        if (list != null) {
            list.remove(basePresenter);
        }
    }

    @Override
    public void requestPermissions(Object obj, List list) {
        // obj must be a PermissionsManager.Callback, or the cast throws. The activity comes from
        // the handler.
        permissionsManager.requestPermissions(getContext(), new PermissionRequest(list), (PermissionsManager.Callback) obj);
    }

    @Override
    public void registerHelper(Object listener, String moduleName) {
        // Registrations made here are never singletons. Listeners of any other type are silently
        // ignored.
        if (!detached) {
            if (listener instanceof CompatHelperBase) {
                reactHelper.putHelper(false, moduleName, (CompatHelperBase) listener);
            } else if (listener instanceof ReactModuleBase) {
                reactHelper.putAppHelper(false, moduleName, (ReactModuleBase) listener);
            }
        }
    }

    @Override
    public Object findHelper(String moduleName, boolean flag) {
        // Unlike getHelper, this passes the caller's flag and does not check detached.
        return reactHelper.getHelper(flag, moduleName);
    }

    @Override
    public void requestPermissionsWithMessage(Object listener, String message, List permissions) {
        permissionsManager.requestPermissionsWithMessage(getContext(), new MessagePermissionRequest(message, null, permissions), (PermissionsManager.Callback) listener);
    }

    @Override
    public void setTabView(View tabView) {
        // The view must be a ReactTabView, or the cast throws.
        reactHelper.tabView = (ReactTabView) tabView;
    }

    @Override
    public void putHelper(String moduleName, Object listener, boolean singleton) {
        // The caller's singleton flag is passed through to the handler as its first argument.
        if (listener instanceof CompatHelperBase) {
            reactHelper.putHelper(singleton, moduleName, (CompatHelperBase) listener);
        } else if (listener instanceof ReactModuleBase) {
            reactHelper.putAppHelper(singleton, moduleName, (ReactModuleBase) listener);
        }
    }

    @Override
    public Activity getContext() {
        return reactHelper.getContext();
    }

    @Override
    public Object getHelper(String str) {
        if (detached) {
            return null;
        }
        return reactHelper.getHelper(false, str);
    }

    @Override
    public int getReactTag() {
        return reactHelper.getReactTag();
    }

    @Override
    public Object getShopeeHost() {
        // Returns the handler itself rather than this delegate.
        return reactHelper;
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
        reactHelper.onActivityResult(activity, i, i2, intent);
    }

    @Override
    public void onDestroy() {
        // The handler is notified before the registered presenters.
        reactHelper.onDestroy();
        Iterator<BasePresenter> it = lifecycleListeners.iterator();
        while (it.hasNext()) {
            it.next().onDestroy();
        }
    }

    @Override
    public void onPause() {
        reactHelper.onPause();
        Iterator<BasePresenter> it = lifecycleListeners.iterator();
        while (it.hasNext()) {
            it.next().onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        permissionsManager.onRequestPermissionsResult(getContext(), i, strArr, iArr);
    }

    @Override
    public void onResume() {
        reactHelper.onResume();
        // The permissions manager resumes after the handler and before the presenters.
        permissionsManager.onResume(getContext());
        Iterator<BasePresenter> it = lifecycleListeners.iterator();
        while (it.hasNext()) {
            it.next().onResume();
        }
    }
}
