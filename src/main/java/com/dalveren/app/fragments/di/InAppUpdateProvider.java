/*
 * Builds a new InAppUpdateChecker on each get(), pulling a store and an activity tracker from
 * their providers. It wraps the app's current version name in a Version. requireActivity() throws
 * IllegalStateException if the module fragment is not attached, so get() must be called while it
 * is.
 */
package com.dalveren.app.fragments.di;

import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;

import javax.inject.Provider;

public final class InAppUpdateProvider implements Provider {

    public final FragmentModule module;

    public final Provider<InAppUpdateStore> storeProvider;

    public final Provider<ActivityTracker> baseActivityProvider;

    public InAppUpdateProvider(FragmentModule module, Provider<InAppUpdateStore> storeProvider, Provider<ActivityTracker> baseActivityProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.baseActivityProvider = baseActivityProvider;
    }

    @Override
    public Object get() {
        // Both providers are asked anew on every call, so the checker gets whatever instances they
        // return at that moment.
        InAppUpdateStore store = this.storeProvider.get();
        ActivityTracker activityTracker = this.baseActivityProvider.get();
        // The false flag and the "unknown" string are fixed, so every checker built here gets the
        // same values for those two parameters.
        return new InAppUpdateChecker(module.fragment.requireActivity(), store, new Version(AppManagerHelper.getVersionName()), false, activityTracker, "unknown");
    }
}
