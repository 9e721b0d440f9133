/*
 * A contract to configure prefetching with an untyped config object and to request a prefetch with
 * two flags. It also reports outcomes with the same argument list as PrefetchReporter.report and
 * answers whether a key is cached.
 */
package com.dalveren.app.infra.performance.api.prefetch;

import org.jetbrains.annotations.NotNull;

public interface PrefetchController {
    void init(Object config);

    void prefetch(String key, @NotNull String url, String tag, boolean enabled, boolean immediate);

    void reportResult(boolean success, String key, @NotNull String url, String tag, @NotNull String source);

    boolean isCached(String key);
}
