/*
 * Parses the network optimization settings JSON from remote config, copies selected values into
 * the alpha-launch key-value store reached through the service router, and returns the parsed
 * config. Three booleans are always written. When the image quality and thread count flag is on,
 * four integers and a frequent-domain list are written as well, and these come from
 * WeakNetworkConfigHolder's current config, not from the parsed JSON. Each write fetches the
 * InjectionProvider, getter and store again, and a null at any of those steps skips only that key.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.infra.utils.inject.AlphaLaunchKv;
import com.dalveren.app.infra.utils.inject.InjectionProvider;
import com.dalveren.app.remoteconfig.util.RemoteConfigStore;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.util.JsonUtils;

import kotlin.jvm.functions.Function0;

/**
 * Runs as a Function0, so it can be handed over as a deferred task; invoke both performs the
 * writes and returns the config it used.
 */
public final class NetworkOptimizationSettingsSaver implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Read from remote config under the key "android_network_optimizations" and parsed into a
        // Config.
        NetworkOptimizations.Config config = JsonUtils.INSTANCE.fromJson(RemoteConfigStore.INSTANCE.getString("android_network_optimizations"), NetworkOptimizations.Config.class);
        // A null parse result is replaced by a default-constructed Config, so every later access
        // to config is non-null.
        if (config == null) {
            config = new NetworkOptimizations.Config(false, false, false, false, false, false, 63, null);
        }
        InjectionProvider injectionProvider = ServiceRouter.INSTANCE.get(InjectionProvider.class);
        if (injectionProvider != null) {
            Function0<AlphaLaunchKv> kvGetter = injectionProvider.getAlphaLaunchKv();
            if (kvGetter != null) {
                AlphaLaunchKv kv = kvGetter.invoke();
                if (kv != null) {
                    // The flag is written whether it is true or false, so a value turned off
                    // remotely overwrites an earlier saved true.
                    kv.alphaLaunchKvSaveBoolean("image_quality_and_thread_count_enabled", config.isImageQualityAndThreadCountEnabled());
                }
            }
        }
        InjectionProvider injectionProvider2 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
        if (injectionProvider2 != null) {
            Function0<AlphaLaunchKv> kvGetter2 = injectionProvider2.getAlphaLaunchKv();
            if (kvGetter2 != null) {
                AlphaLaunchKv kv2 = kvGetter2.invoke();
                if (kv2 != null) {
                    kv2.alphaLaunchKvSaveBoolean("pre_warm_request_enabled", config.isPreWarmRequestEnabled());
                }
            }
        }
        InjectionProvider injectionProvider3 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
        if (injectionProvider3 != null) {
            Function0<AlphaLaunchKv> kvGetter3 = injectionProvider3.getAlphaLaunchKv();
            if (kvGetter3 != null) {
                AlphaLaunchKv kv3 = kvGetter3.invoke();
                if (kv3 != null) {
                    kv3.alphaLaunchKvSaveBoolean("mall_api_pre_warm_request_enabled", config.isMallApiPreWarmRequestEnabled());
                }
            }
        }
        // When this flag is false, none of the five keys below are written and whatever the store
        // already held for them is left untouched.
        if (config.isImageQualityAndThreadCountEnabled()) {
            InjectionProvider injectionProvider4 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
            if (injectionProvider4 != null) {
                Function0<AlphaLaunchKv> kvGetter4 = injectionProvider4.getAlphaLaunchKv();
                if (kvGetter4 != null) {
                    AlphaLaunchKv kv4 = kvGetter4.invoke();
                    if (kv4 != null) {
                        // Each value is read from WeakNetworkConfigHolder.INSTANCE.getConfig() at
                        // the moment of writing, and each key carries the _v2 suffix.
                        kv4.alphaLaunchKvSaveInt("setting_config_okhttp_connection_pool_max_idle_v2", WeakNetworkConfigHolder.INSTANCE.getConfig().getConnectionPoolMaxIdle());
                    }
                }
            }
            InjectionProvider injectionProvider5 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
            if (injectionProvider5 != null) {
                Function0<AlphaLaunchKv> kvGetter5 = injectionProvider5.getAlphaLaunchKv();
                if (kvGetter5 != null) {
                    AlphaLaunchKv kv5 = kvGetter5.invoke();
                    if (kv5 != null) {
                        kv5.alphaLaunchKvSaveInt("setting_config_okhttp_max_thread_frequent_per_domain_v2", WeakNetworkConfigHolder.INSTANCE.getConfig().getMaxThreadFrequentPerDomain());
                    }
                }
            }
            InjectionProvider injectionProvider6 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
            if (injectionProvider6 != null) {
                Function0<AlphaLaunchKv> kvGetter6 = injectionProvider6.getAlphaLaunchKv();
                if (kvGetter6 != null) {
                    AlphaLaunchKv kv6 = kvGetter6.invoke();
                    if (kv6 != null) {
                        kv6.alphaLaunchKvSaveInt("setting_config_okhttp_dispatcher_max_thread_v2", WeakNetworkConfigHolder.INSTANCE.getConfig().getDispatcherMaxThread());
                    }
                }
            }
            InjectionProvider injectionProvider7 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
            if (injectionProvider7 != null) {
                Function0<AlphaLaunchKv> kvGetter7 = injectionProvider7.getAlphaLaunchKv();
                if (kvGetter7 != null) {
                    AlphaLaunchKv kv7 = kvGetter7.invoke();
                    if (kv7 != null) {
                        kv7.alphaLaunchKvSaveInt("setting_config_okhttp_max_thread_per_host_v2", WeakNetworkConfigHolder.INSTANCE.getConfig().getMaxThreadPerHost());
                    }
                }
            }
            InjectionProvider injectionProvider8 = ServiceRouter.INSTANCE.get(InjectionProvider.class);
            if (injectionProvider8 != null) {
                Function0<AlphaLaunchKv> kvGetter8 = injectionProvider8.getAlphaLaunchKv();
                if (kvGetter8 != null) {
                    AlphaLaunchKv kv8 = kvGetter8.invoke();
                    if (kv8 != null) {
                        // The frequent domains are stored as a string list, unlike the integer
                        // settings above.
                        kv8.alphaLaunchKvSaveStringList("setting_config_okhttp_frequent_domains_v2", WeakNetworkConfigHolder.INSTANCE.getConfig().getFrequentDomains());
                    }
                }
            }
        }
        // Returns the parsed or default config, not the values taken from WeakNetworkConfigHolder.
        return config;
    }
}
