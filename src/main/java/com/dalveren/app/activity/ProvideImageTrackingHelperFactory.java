package com.dalveren.app.activity;

import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.ImageTrackingHelper;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Provider;

/** Provides a helper that keeps the presenters whose images the module's screen tracks, a new one each time. */
public final class ProvideImageTrackingHelperFactory {

    private ProvideImageTrackingHelperFactory() {
    }

    public static Provider<ImageTrackingHelper> create(ActivityModule module) {
        return () -> new ImageTrackingHelper() {
            private final Set<BasePresenter<?>> tasks = new LinkedHashSet<>();

            @Override
            public void addTask(BasePresenter<?> task) {
                tasks.add(task);
            }

            @Override
            public void removeTask(BasePresenter<?> task) {
                tasks.remove(task);
            }
        };
    }
}
