// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.app.soloader;

/** Loads the app's native libraries. */
public class SoLoaderModule {

    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
