package com.dalveren.addon.dynamicfeatures;

/** The dynamic features addon as the app's features reach it. */
public final class DynamicFeatures {
    public static final DynamicFeatures INSTANCE = new DynamicFeatures();

    private DynamicFeatures() {
    }

    public DynamicFeaturesAddon.Manager getManager() {
        return DynamicFeaturesAddon.INSTANCE.getManager();
    }
}
