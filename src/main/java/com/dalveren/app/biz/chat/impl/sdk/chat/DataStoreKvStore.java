/*
 * Adapts the chat SDK key-value store interface onto a DataStore that ChatDataStoreProvider
 * creates lazily on first use. Every read returns the caller's default when there is no store, and
 * byte and string reads do the same when the store yields null. remove does nothing without a
 * store. putValue dispatches on the runtime type of the wrapped value: Strings and Booleans go
 * through static store helpers, and the other supported types are written as DataStoreEntry
 * objects under the same key.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import android.os.Parcelable;

import com.dalveren.addon.periodicevent.impl.PeriodicEventStore;
import com.dalveren.addon.widgetcheckin.WidgetCheckinStore;
import com.dalveren.chat.sdk.KeyValueStore;
import com.dalveren.chat.sdk.data.datastore.DataStoreValue;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreEntry;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class DataStoreKvStore implements KeyValueStore {

    @NotNull
    public final Lazy storeLazy = LazyKt.lazy(new ChatDataStoreProvider());

    @Override
    public void remove(@NotNull String key) {
        DataStore store = getStore();
        if (store != null) {
            store.remove(key);
        }
    }

    /**
     * Callers treat a null store as absent: reads fall back to their default, and writes and
     * removals are skipped.
     */
    public final DataStore getStore() {
        DataStore dataStore = (DataStore) storeLazy.getValue();
        return dataStore;
    }

    @Override
    @NotNull
    public byte[] getBytes(@NotNull String key, @NotNull byte[] defaultValue) {
        DataStore store = getStore();
        if (store != null) {
            byte[] value = store.getBytes(key, defaultValue);
            // A null from the store is replaced by defaultValue, so callers always receive a
            // non-null array.
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    @Override
    public <T> void putValue(String key, @NotNull DataStoreValue<T> value) {
        try {
            Object result = value.value;
            // A null wrapped value is ignored, leaving any stored value for the key as it was.
            if (result == null) {
                return;
            }
            String rawKey = key;
            // Only the listed types are written. Any other type reaches the Parcelable check; for
            // example, a Short value 5 is not an Integer and ends in the Unhandled type exception.
            if (result instanceof String) {
                DataStore store = getStore();
                if (store != null) {
                    WidgetCheckinStore.putString((String) result, store, key);
                }
            } else if (result instanceof Boolean) {
                DataStore store = getStore();
                if (store != null) {
                    PeriodicEventStore.putBoolean((Boolean) result, store, key);
                }
            } else if (result instanceof Integer) {
                DataStore store = getStore();
                if (store != null) {
                    Integer typedResult = (Integer) result;
                    store.put(rawKey, new DataStoreEntry<>(typedResult));
                }
            } else if (result instanceof Long) {
                DataStore store = getStore();
                if (store != null) {
                    Long typedResult = (Long) result;
                    Long typed = typedResult;
                    store.put(rawKey, new DataStoreEntry<>(typed));
                }
            } else if (result instanceof Float) {
                DataStore store = getStore();
                if (store != null) {
                    Float typedResult = (Float) result;
                    store.put(rawKey, new DataStoreEntry<>(typedResult));
                }
            } else if (result instanceof Double) {
                DataStore store = getStore();
                if (store != null) {
                    Double typedResult = (Double) result;
                    store.put(rawKey, new DataStoreEntry<>(typedResult));
                }
            } else if (result instanceof byte[]) {
                DataStore store = getStore();
                if (store != null) {
                    byte[] typedResult = (byte[]) result;
                    store.put(rawKey, new DataStoreEntry<>(typedResult));
                }
            } else {
                if (!(result instanceof Parcelable)) {
                    // Nothing is written; the exception is caught below and rethrown as is to the
                    // caller of putValue.
                    throw new Exception("Unhandled type");
                }
                DataStore store = getStore();
                if (store != null) {
                    Parcelable typedResult = (Parcelable) result;
                    store.put(rawKey, new DataStoreEntry<>(typedResult));
                }
            }
        } catch (Throwable e) {
            // Anything the store or the helpers throw also passes through here unchanged, so
            // putValue never swallows a failure.
            throw rethrow(e);
        }
    }

    @Override
    public int getInt(@NotNull String key, int defaultValue) {
        DataStore store = getStore();
        // Without a store the default comes back; for example, getInt(key, 7) returns 7.
        int value = store != null ? store.getInt(key, defaultValue) : defaultValue;
        return value;
    }

    @Override
    public long getLong(@NotNull String key, long defaultValue) {
        DataStore store = getStore();
        long value = store != null ? store.getLong(key, defaultValue) : defaultValue;
        return value;
    }

    @Override
    public String getString(@NotNull String key, @NotNull String defaultValue) {
        String result;
        DataStore store = getStore();
        if (store != null) {
            // As in getBytes, a null from the store becomes defaultValue.
            String value = store.getString(key, defaultValue);
            if (value != null) {
                result = value;
                return result;
            }
        }
        result = defaultValue;
        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
