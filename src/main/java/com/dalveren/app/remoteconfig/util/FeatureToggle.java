/* The remote feature toggles as the chat reads them (FeatureToggleManager, by name); one not stored is off. */
package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.util.FeatureToggleManager;

public class FeatureToggle {
    public boolean isEnabled(String name) {
        return new FeatureToggleManager(AppContextHolder.getInstance().getContext()).isEnabled(name);
    }
}
