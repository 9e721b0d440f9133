/*
 * Immutable protobuf message, built with the Wire runtime, that carries a batch of per-item
 * sold-count entries plus a flag named update_cache_only. Callers usually fill a Builder and call
 * build(), which runs the private constructor; the public constructor can also be used directly.
 * Equality and hashing cover both fields, and the hash is computed lazily and cached in the
 * inherited hashCode field.
 */
package com.dalveren.protocol.index.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SearchIndexItemSoldCount extends Message {
    private static final long serialVersionUID = 0L;

    public static final List<SearchIndexSoldCountEntry> DEFAULT_ENTRIES = Collections.emptyList();
    public static final Boolean DEFAULT_UPDATE_CACHE_ONLY = false;

    /**
     * Tag 1 is the wire field number, and entries are repeated SearchIndexSoldCountEntry messages;
     * changing the tag breaks reading data that is already encoded.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = SearchIndexSoldCountEntry.class)
    public final List<SearchIndexSoldCountEntry> entries;

    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean update_cache_only;

    public SearchIndexItemSoldCount(List<SearchIndexSoldCountEntry> entries,
                                    Boolean update_cache_only) {
        // The list passes through immutableCopyOf rather than being stored as given.
        this.entries = immutableCopyOf(entries);
        this.update_cache_only = update_cache_only;
    }

    private SearchIndexItemSoldCount(Builder builder) {
        this(builder.entries,
                builder.update_cache_only);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchIndexItemSoldCount)) return false;
        SearchIndexItemSoldCount o = (SearchIndexItemSoldCount) other;
        return equals(entries, o.entries)
                && equals(update_cache_only, o.update_cache_only);
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed. For example, an empty entries list (hash 1) with
        // update_cache_only false (Boolean hash 1237) gives 1*37+1237 = 1274, which is cached
        // after the first call. A null entries list contributes 1.
        int result = hashCode;
        if (result == 0) {
            result = entries != null ? entries.hashCode() : 1;
            result = result * 37 + (update_cache_only != null ? update_cache_only.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchIndexItemSoldCount> {
        public List<SearchIndexSoldCountEntry> entries;
        public Boolean update_cache_only;
        public Builder() {
            super();
        }

        public Builder(SearchIndexItemSoldCount message) {
            super(message);
            if (message == null) return;
            this.entries = SearchIndexItemSoldCount.copyOf(message.entries);
            this.update_cache_only = message.update_cache_only;
        }

        public Builder entries(List<SearchIndexSoldCountEntry> entries) {
            // checkForNulls screens the list for null elements before it is kept.
            this.entries = checkForNulls(entries);
            return this;
        }

        public Builder update_cache_only(Boolean update_cache_only) {
            this.update_cache_only = update_cache_only;
            return this;
        }

        @Override
        public SearchIndexItemSoldCount build() {
            return new SearchIndexItemSoldCount(this);
        }
    }
}
