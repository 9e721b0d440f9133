// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules;

import com.dalveren.sdk.modules.app.application.ApplicationModule;

/** The SDK's modules. */
public class SdkModule {
    public ApplicationModule applicationModule;
}
