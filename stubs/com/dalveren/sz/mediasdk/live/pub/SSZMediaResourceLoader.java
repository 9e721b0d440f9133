/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the loader of the effect SDK's resources (models, effect packages); nothing is downloaded here. */
package com.dalveren.sz.mediasdk.live.pub;

public class SSZMediaResourceLoader {

    private boolean loaded;

    public void prepare() {
        loaded = true;
    }

    /** Whether the effects' resources are ready. */
    public boolean isLoaded() {
        return loaded;
    }
}
