/*
 * A contract for recording a prefetch outcome for a key, url, tag and source, and for asking
 * whether a key was prefetched. Only url and source are annotated as non-null.
 */
package com.dalveren.app.infra.performance.api.prefetch;

import org.jetbrains.annotations.NotNull;

public interface PrefetchReporter {
    void report(boolean success, String key, @NotNull String url, String tag, @NotNull String source);

    boolean isPrefetched(String key);
}
