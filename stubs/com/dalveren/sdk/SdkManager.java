// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk;

import com.dalveren.sdk.modules.SdkModule;

/** The SDK's modules, once the app hands them over (nothing does here, so there are none). */
public final class SdkManager {
    public static SdkModule sdkModule;

    private SdkManager() {
    }
}
