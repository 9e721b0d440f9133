// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.app.application;

/** The SDK's module that tells about the app. */
public class ApplicationModule {
    private final ApplicationInfo2 applicationInfo;

    public ApplicationModule(ApplicationInfo2 applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public ApplicationInfo2 getApplicationInfo() {
        return applicationInfo;
    }
}
