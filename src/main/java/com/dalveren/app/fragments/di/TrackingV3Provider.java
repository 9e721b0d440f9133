/*
 * Builds a new BiTrackerV3 on each get() from the module fragment's creation timestamp and tag
 * name. Both values are read from the fragment at call time, not when the provider is constructed.
 */
package com.dalveren.app.fragments.di;

import com.dalveren.app.fragments.BaseFragment;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

import javax.inject.Provider;

public final class TrackingV3Provider implements Provider {

    public final FragmentModule module;

    public TrackingV3Provider(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        BaseFragment fragment = this.module.fragment;
        String creationTimeStamp = fragment.getCreationTimeStamp();
        String tagName = fragment.getTagName();
        return new BiTrackerV3(creationTimeStamp, tagName);
    }
}
