package com.dalveren.addon.dynamicfeatures;

/** The dynamic features addon as the app's features reach it. */
public final class DynamicFeatures {
    public static final DynamicFeatures INSTANCE = new DynamicFeatures();
    /** The same addon, under the name that the short video pages read it by. */
    public static final DynamicFeatures features = INSTANCE;

    private DynamicFeatures() {
    }

    public DynamicFeaturesAddon.Manager getManager() {
        return DynamicFeaturesAddon.INSTANCE.getManager();
    }

    /** Loads the named features' modules, then tells the listener (when given) that they are in. */
    public void loadFeatures(java.util.List<String> names, DynamicFeaturesAddon.Manager.SuccessListener listener) {
        getManager().install(names, 0, listener != null ? listener : () -> { },
                message -> android.util.Log.w("DynamicFeatures", message));
    }
}
