/*
 * Persists, per user and per guide name, the list of long ids whose translation view is expanded.
 * The constructor opens a data store named after the user id. setExpandedViewIds encodes the list
 * as consecutive 8-byte longs under the guide name key, and getExpandedViewIds decodes those bytes
 * back in the same order.
 */
package com.dalveren.app.ui.chat2.utils;

import com.dalveren.app.util.AppUtils2;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStoreValue;
import com.dalveren.core.datastore.DataStoreValueFactory;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TranslationExpandedStore {

    @NotNull
    public final DataStore dataStore;

    public TranslationExpandedStore(
        @NotNull final UserInfo userInfo
    ) {
        this.dataStore = DataStoreManager.INSTANCE.getDataStore(
            AppUtils2.appContext,
            "TRANSLATION_VIEW_EXPANDED_DATA_STORE_" + userInfo.getUserId()
        );
    }

    public final List<Long> getExpandedViewIds(String guideName) {
        final byte[] stored = this.dataStore.getBytes(guideName);

        final List<Long> resultIds;
        // A missing key gives a new empty list rather than null.
        if (stored == null) {
            resultIds = new ArrayList<>();
        } else {
            final ByteBuffer buffer = ByteBuffer.wrap(stored);
            final List<Long> ids = new ArrayList<>();
            // Bytes are read as big-endian longs, which is ByteBuffer's default; a stored length
            // not divisible by 8 makes the final getLong throw BufferUnderflowException.
            while (buffer.hasRemaining()) {
                ids.add(buffer.getLong());
            }
            resultIds = ids;
        }
        return resultIds;
    }

    public final void setExpandedViewIds(String guideName, List<Long> ids) {

        // Eight bytes per id, so [1, 2] becomes 16 bytes; an empty list stores a zero-length
        // array, and a null element throws when longValue is called on it.
        final ByteBuffer buffer = ByteBuffer.allocate(ids.size() * 8);
        for (final Number value : ids) {
            buffer.putLong(value.longValue());
        }
        final byte[] bytes = buffer.array();
        final DataStoreValue dataStoreValue = DataStoreValueFactory.INSTANCE.fromBytes(bytes);
        this.dataStore.put(guideName, dataStoreValue);
    }
}
