/*
 * Immutable Wire protobuf message for one link between a catalog id and an item id, carrying its
 * own id, a status, a rank and a type code. It is created either directly through the public
 * constructor or through the nested Builder, whose build() passes its six public fields to a
 * private constructor. equals and hashCode both cover the same six fields.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

public final class TokoCatalogItemMapping extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Zero defaults for each field. Nothing here applies them, so unset fields remain null.
     */
    public static final Long DEFAULT_ID = 0L;
    public static final Long DEFAULT_CATALOGID = 0L;
    public static final Long DEFAULT_ITEMID = 0L;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_RANK = 0L;
    public static final Integer DEFAULT_TYPE = 0;

    @ProtoField(tag = 1, type = INT64)
    public final Long id;

    @ProtoField(tag = 2, type = INT64)
    public final Long catalogid;

    @ProtoField(tag = 3, type = INT64)
    public final Long itemid;

    @ProtoField(tag = 4, type = INT32)
    public final Integer status;

    @ProtoField(tag = 5, type = INT64)
    public final Long rank;

    @ProtoField(tag = 6, type = INT32)
    public final Integer type;

    /**
     * Assigns the six values unchecked, in parameter order. Because catalogid and itemid are both
     * Long, swapping them still compiles, so callers must keep the order.
     */
    public TokoCatalogItemMapping(Long id, Long catalogid, Long itemid, Integer status, Long rank, Integer type) {
        this.id = id;
        this.catalogid = catalogid;
        this.itemid = itemid;
        this.status = status;
        this.rank = rank;
        this.type = type;
    }

    /**
     * setBuilder must follow this(...), because Java allows nothing before the delegating call.
     */
    private TokoCatalogItemMapping(Builder builder) {
        this(builder.id, builder.catalogid, builder.itemid, builder.status, builder.rank, builder.type);
        setBuilder(builder);
    }

    /**
     * Checks identity, then type (which also rejects null), then each of the six fields in
     * declaration order.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TokoCatalogItemMapping)) {
            return false;
        }
        TokoCatalogItemMapping o = (TokoCatalogItemMapping) object;
        return equals(id, o.id)
                && equals(catalogid, o.catalogid)
                && equals(itemid, o.itemid)
                && equals(status, o.status)
                && equals(rank, o.rank)
                && equals(type, o.type);
    }

    /**
     * The hash is computed once and kept in the inherited hashCode field. Worked case: id = 1 with
     * every other field null gives 1 * 37^5 = 69,343,957, since each later null field adds 0 after
     * the multiply.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (catalogid != null ? catalogid.hashCode() : 0);
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TokoCatalogItemMapping> {

        public Long id;
        public Long catalogid;
        public Long itemid;
        public Integer status;
        public Long rank;
        public Integer type;

        public Builder() {
        }

        /**
         * A null message returns early and yields an empty builder; otherwise all six fields are
         * copied so that one can be changed before build().
         */
        public Builder(TokoCatalogItemMapping message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.catalogid = message.catalogid;
            this.itemid = message.itemid;
            this.status = message.status;
            this.rank = message.rank;
            this.type = message.type;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder catalogid(Long catalogid) {
            this.catalogid = catalogid;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder rank(Long rank) {
            this.rank = rank;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * Builds a fresh message on every call from the builder's current field values.
         */
        public TokoCatalogItemMapping build() {
            return new TokoCatalogItemMapping(this);
        }
    }
}
