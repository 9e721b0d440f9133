/*
 * Builds a new Navigator2 on each get() from the module fragment's current activity. A detached
 * fragment's getActivity() returns null, and that null is passed through.
 */
package com.dalveren.app.fragments.di;

import com.dalveren.app.util.Navigator2;

import javax.inject.Provider;

public final class ActivityHelperProvider implements Provider {

    public final FragmentModule module;

    public ActivityHelperProvider(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new Navigator2(module.fragment.getActivity());
    }
}
