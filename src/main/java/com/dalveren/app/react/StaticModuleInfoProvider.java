/*
 * Module info provider that returns the exact map given at construction, with no copy, so later
 * changes to that map show through.
 */
package com.dalveren.app.react;

import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.Map;

public final class StaticModuleInfoProvider implements ReactModuleInfoProvider {

    public final Map modules;

    public StaticModuleInfoProvider(Map modules) {
        this.modules = modules;
    }

    @Override
    public final Map getReactModuleInfos() {
        return this.modules;
    }
}
