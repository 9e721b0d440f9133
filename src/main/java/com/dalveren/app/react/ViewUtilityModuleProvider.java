/*
 * Provider that makes a new ViewUtilityModule on each get, built from whatever the parent page
 * holder's context provider currently supplies.
 */
package com.dalveren.app.react;

import com.dalveren.app.react.modules.ui.viewutility.ViewUtilityModule;

import javax.inject.Provider;

public final class ViewUtilityModuleProvider implements Provider {
    public final ReactPageHolder parent;

    public ViewUtilityModuleProvider(ReactPageHolder reactPageHolder) {
        this.parent = reactPageHolder;
    }

    @Override
    public final Object get() {
        return new ViewUtilityModule(this.parent.contextProvider.get());
    }
}
