/*
 * String-to-string store with get, put and delete. get's result has no @NotNull, unlike its
 * arguments.
 */
package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    String get(@NotNull String key);

    void put(@NotNull String key, @NotNull String value);

    void delete(@NotNull String key);
}
