// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules;

/**
 * The SDK's modules that the live pages read: its remote config (this build has no config server,
 * so no key is set) and the data store that React pages share with native code.
 */
public final class ShopeeSdkModules {

    public static final ShopeeSdkModules INSTANCE = new ShopeeSdkModules();

    public final ConfigModule configModule = new ConfigModule();

    public final com.dalveren.navigator.routing.DataStoreHolder dataStoreHolder =
            new com.dalveren.navigator.routing.DataStoreHolder();

    /** The SDK's remote config: the value of a key, null while unset. */
    public static final class ConfigModule {
        public String getString(String key) {
            return null;
        }
    }
}
