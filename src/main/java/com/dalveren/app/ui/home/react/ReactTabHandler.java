/*
 * Hosts the home tab's React Native side. It keeps registries of modules and helpers, each split
 * into a per-tab map and a global map, and relays activity lifecycle calls to the React compat
 * context. Host pause and resume are sent only while this activity is the one the tracker records
 * as resumed. On destroy, every stored module or helper that is destroyable is torn down before
 * the host is destroyed.
 */
package com.dalveren.app.ui.home.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.app.react.ReactActivityHost;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.modules.base.ReactModuleBase;
import com.dalveren.app.react.modules.base.ReactModuleConfig;
import com.dalveren.app.react.util.DestroyableModule;
import com.dalveren.app.sdk.dagger2.SdkModuleConfig;
import com.dalveren.app.stability.StabilityConfig;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.handler.HomeHandlerBase;
import com.dalveren.react.sdk.activity.ActivityHelper;
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase;
import com.dalveren.rncompat.compat.ReactCompatContext;

import java.util.HashMap;
import java.util.Map;

public class ReactTabHandler extends HomeHandlerBase implements ActivityHelper, ReactActivityHost {
    /**
     * These four maps are keyed by module name. Storing a second entry under the same name
     * replaces the first.
     */
    public final Map<String, ReactModuleBase> reactModules;
    public final Map<String, CompatHelperBase> helpers;
    public final Map<String, CompatHelperBase> globalHelpers;
    public final Map<String, ReactModuleBase> globalReactModules;
    public final Activity activity;
    public final SdkModuleConfig contextHolder;
    public final ActivityTracker activityHolder;
    public final dagger.Lazy<ReactCompatContext> reactComponentProvider;
    /**
     * A stability toggle read once at construction, defaulting to true. It controls whether
     * marking paused is posted to the UI thread.
     */
    public final boolean fixPauseEnabled;
    /**
     * This field may be null. getReactTag then returns 0.
     */
    public ReactTabView tabView;

    public ReactTabHandler(Activity activity, dagger.Lazy<ReactCompatContext> reactComponentProvider, SdkModuleConfig contextHolder, ActivityTracker activityHolder) {
        this.activity = activity;
        this.reactComponentProvider = reactComponentProvider;
        this.contextHolder = contextHolder;
        this.activityHolder = activityHolder;
        this.reactModules = new HashMap<>();
        this.helpers = new HashMap<>();
        this.globalHelpers = new HashMap<>();
        this.globalReactModules = new HashMap<>();
        this.fixPauseEnabled = StabilityConfig.INSTANCE.isEnabled("fix_react_tab_handler_pause", "shopee_performance-android", null, true);
    }

    @Override
    public void dispatchEvent(boolean isGlobalEvent, String moduleName, ReactModuleBase module) {
        if (isGlobalEvent) {
            this.globalReactModules.put(moduleName, module);
        } else {
            this.reactModules.put(moduleName, module);
        }
    }

    @Override
    public ReactModuleBase createPayload(String moduleName, boolean isGlobalEvent) {
        ReactModuleBase module;
        if (isGlobalEvent) {
            module = this.globalReactModules.get(moduleName);
        } else {
            module = this.reactModules.get(moduleName);
        }
        return module;
    }

    @Override
    public ReactModuleConfig getBridgeHandler() {
        return this.contextHolder;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (reactComponentProvider.get() != null) {
            ReactCompatContext compat = this.reactComponentProvider.get();
            compat.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Destroy callbacks run in a fixed order: per-tab modules, global modules, per-tab
        // helpers, then global helpers. Entries that are not destroyable are skipped.
        for (ReactModuleBase module : this.reactModules.values()) {
            if (module instanceof DestroyableModule) {
                ((DestroyableModule) module).onDestroy();
            }
        }
        for (ReactModuleBase module : this.globalReactModules.values()) {
            if (module instanceof DestroyableModule) {
                ((DestroyableModule) module).onDestroy();
            }
        }
        for (CompatHelperBase module : this.helpers.values()) {
            if (module instanceof DestroyableModule) {
                ((DestroyableModule) module).onDestroy();
            }
        }
        for (CompatHelperBase module : this.globalHelpers.values()) {
            if (module instanceof DestroyableModule) {
                ((DestroyableModule) module).onDestroy();
            }
        }
        // The host is destroyed only after every module and helper has been destroyed.
        if (this.reactComponentProvider != null) {
            ReactCompatContext compat = this.reactComponentProvider.get();
            compat.onHostDestroy(this.activity);
        }
    }

    @Override
    public void onPause() {
        // The resumed-activity check runs before this activity is marked paused, so it still sees
        // the activity as resumed.
        if (this.reactComponentProvider.get() != null && this.activityHolder.resumedActivity == this.activity) {
            ReactCompatContext compat = this.reactComponentProvider.get();
            compat.onHostPause(this.activity);
        }
        // When the toggle is on, marking paused is deferred to the UI thread. Otherwise it happens
        // at once on the calling thread.
        if (fixPauseEnabled) {
            UiThreadUtil.runOnUiThread(new ReactTabPauseRunnable(this));
        } else {
            this.activityHolder.markPaused(this.activity);
        }
    }

    @Override
    public void onResume() {
        // Marking resumed comes first so the check below finds this activity as the resumed one
        // and forwards host resume.
        this.activityHolder.markResumed(this.activity);
        if (this.reactComponentProvider != null && this.activityHolder.resumedActivity == this.activity) {
            ReactCompatContext compat = this.reactComponentProvider.get();
            // The handler passes itself as the back-press host.
            compat.onHostResume(this.activity, this);
        }
    }

    @Override
    public Activity getContext() {
        return (this.activity != null) ? this.activity : null;
    }

    @Override
    public CompatHelperBase getHelper(String moduleName) {
        return this.helpers.get(moduleName);
    }

    /**
     * Returns 0 while no tab view is attached.
     */
    @Override
    public int getReactTag() {
        return (tabView != null) ? tabView.getReactTag() : 0;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // The back press goes to the activity only when it also implements the host interface;
        // otherwise nothing happens.
        if (this.activity instanceof ReactActivityHost) {
            ((ReactActivityHost) this.activity).invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void putHelper(String moduleName, CompatHelperBase module) {
        helpers.put(moduleName, module);
    }

    @Override
    public boolean supportReactV2() {
        // Support for React v2 is reported as whether multi-context mode is enabled.
        return MultiContextManager.INSTANCE.isMultiContextEnabled();
    }

    @Override
    public CompatHelperBase getHelper(boolean isGlobalHelper, String moduleName) {
        if (isGlobalHelper) return globalHelpers.get(moduleName);
        else return helpers.get(moduleName);
    }

    @Override
    public void putHelper(boolean isGlobalHelper, String moduleName, CompatHelperBase helper) {
        if (isGlobalHelper) globalHelpers.put(moduleName, helper);
        else helpers.put(moduleName, helper);
    }
}
