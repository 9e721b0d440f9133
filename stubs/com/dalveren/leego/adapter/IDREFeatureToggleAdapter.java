/* Stand-in for the DRE engine (README.md, "Stand-ins"): the app's feature toggles, as the engine asks for them. */
package com.dalveren.leego.adapter;

public interface IDREFeatureToggleAdapter {
    /** null when the app does not know the feature. */
    Boolean isFeatureOn(String feature);
}
