/*
 * Implements LaunchGuard by touching TimingLazyHolder whenever the state changes and by handing
 * image loader checks to ImageLoaderInitValve.
 */
package com.dalveren.app.application.launch.adapter;

import com.dalveren.app.application.launch.TimingLazyHolder;
import com.dalveren.app.application.launch.pipeline.valve.ImageLoaderInitValve;
import com.dalveren.app.biz.launch.api.guard.LaunchGuard;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class LaunchGuardAdapter implements LaunchGuard {

    @NotNull
    public static final LaunchGuardAdapter INSTANCE = new LaunchGuardAdapter();

    @Override // com.dalveren.app.biz.launch.api.guard.LaunchGuard
    public void onStateChanged(boolean state) {
        // Reading the field makes sure the timing holder is initialised
        Lazy timingLazy = TimingLazyHolder.timingLazy;
    }

    @Override // com.dalveren.app.biz.launch.api.guard.LaunchGuard
    public void checkImageLoader() {
        // Delegates without a result, so any outcome of the check stays inside
        // ImageLoaderInitValve.
        ImageLoaderInitValve.checkInit();
    }
}
