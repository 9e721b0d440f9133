/*
 * Protobuf message, built with the Wire runtime, that describes one item's sold figures: item id,
 * shop id, country string, sold count and sold score. Instances are normally made by setting
 * Builder fields and calling build(), which feeds the private constructor; the message's fields
 * are final once built. Equals compares all five fields, and hashCode folds them together with
 * multiplier 37 and caches the result.
 */
package com.dalveren.protocol.index.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SearchIndexSoldCountEntry extends Message {
    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_ITEMID = 0L;
    public static final Integer DEFAULT_SHOPID = 0;
    public static final String DEFAULT_COUNTRY = "";
    /**
     * Both defaults chain back to DEFAULT_ITEMID, so sold_count and sold_score default to 0L;
     * changing DEFAULT_ITEMID changes all three.
     */
    public static final Long DEFAULT_SOLD_COUNT = SearchIndexSoldCountEntry.DEFAULT_ITEMID;
    public static final Long DEFAULT_SOLD_SCORE = SearchIndexSoldCountEntry.DEFAULT_SOLD_COUNT;

    /**
     * Tags 1 through 5 are the wire field numbers and must stay stable for encoded data to decode.
     * itemid is a 64-bit integer, while shopid below is only 32-bit.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer shopid;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String country;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long sold_count;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long sold_score;

    public SearchIndexSoldCountEntry(Long itemid, Integer shopid, String country,
                                     Long sold_count, Long sold_score) {
        this.itemid = itemid;
        this.shopid = shopid;
        this.country = country;
        this.sold_count = sold_count;
        this.sold_score = sold_score;
    }

    private SearchIndexSoldCountEntry(Builder builder) {
        this(builder.itemid, builder.shopid, builder.country,
                builder.sold_count, builder.sold_score);
        // Called after the field constructor, so the message also takes over state the builder
        // holds beyond the five declared fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchIndexSoldCountEntry)) return false;
        SearchIndexSoldCountEntry o = (SearchIndexSoldCountEntry) other;
        return equals(itemid, o.itemid)
                && equals(shopid, o.shopid)
                && equals(country, o.country)
                && equals(sold_count, o.sold_count)
                && equals(sold_score, o.sold_score);
    }

    @Override
    public int hashCode() {
        // The cache uses 0 to mean "not computed", so a message whose hash works out to 0, such as
        // one with every field null, recomputes on each call. Example: itemid 5 with all else null
        // gives 5*37^4 = 9370805.
        int result = hashCode;
        if (result == 0) {
            result = itemid != null ? itemid.hashCode() : 0;
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (sold_count != null ? sold_count.hashCode() : 0);
            result = result * 37 + (sold_score != null ? sold_score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchIndexSoldCountEntry> {
        public Long itemid;
        public Integer shopid;
        public String country;
        public Long sold_count;
        public Long sold_score;
        public Builder() {
            super();
        }

        public Builder(SearchIndexSoldCountEntry message) {
            super(message);
            // A null source leaves every builder field null instead of throwing.
            if (message == null) return;
            this.itemid = message.itemid;
            this.shopid = message.shopid;
            this.country = message.country;
            this.sold_count = message.sold_count;
            this.sold_score = message.sold_score;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder shopid(Integer shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder sold_count(Long sold_count) {
            this.sold_count = sold_count;
            return this;
        }

        public Builder sold_score(Long sold_score) {
            this.sold_score = sold_score;
            return this;
        }

        @Override
        public SearchIndexSoldCountEntry build() {
            return new SearchIndexSoldCountEntry(this);
        }
    }
}
