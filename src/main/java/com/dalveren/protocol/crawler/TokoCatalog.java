/*
 * Immutable Wire protobuf message for a catalog record, with fifteen tagged fields: Long ids and
 * prices, a product count, string names and URIs, four byte payloads, an mtime and a type code.
 * Values reach the message either through the public constructor or through the nested Builder,
 * whose setters fill public fields that build() hands to a private constructor. equals and
 * hashCode cover the same fifteen fields, and hashCode caches its result in the inherited base
 * class field. Any field may be null, since neither path checks its input.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class TokoCatalog extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Fallback values for each field, matching protobuf's zero defaults: 0 for numbers, empty for
     * strings and bytes. Nothing in this class applies them, so a field left unset stays null on
     * the object itself.
     */
    public static final Long DEFAULT_CATALOGID = 0L;
    public static final String DEFAULT_NAME = "";
    public static final Long DEFAULT_PRICE_MIN_MICROS = 0L;
    public static final Long DEFAULT_PRICE_MAX_MICROS = 0L;
    public static final Long DEFAULT_PRICE_MICROS = 0L;
    public static final Integer DEFAULT_COUNT_PRODUCT = 0;
    public static final ByteString DEFAULT_DESCRIPTION = ByteString.EMPTY;
    public static final String DEFAULT_IMAGE_URI = "";
    public static final String DEFAULT_URI = "";
    public static final String DEFAULT_DEPARTMENT_ID = "";
    public static final ByteString DEFAULT_SPECIFICATION = ByteString.EMPTY;
    public static final ByteString DEFAULT_NEWPOLT = ByteString.EMPTY;
    public static final ByteString DEFAULT_USEDPOLT = ByteString.EMPTY;
    public static final Long DEFAULT_MTIME = 0L;
    public static final Integer DEFAULT_TYPE = 0;

    /**
     * The tag number, not the field's name or position, identifies each value on the wire, so a
     * tag must not be changed or reused once data has been written with it.
     */
    @ProtoField(tag = 1, type = INT64)
    public final Long catalogid;

    @ProtoField(tag = 2, type = STRING)
    public final String name;

    @ProtoField(tag = 3, type = INT64)
    public final Long price_min_micros;

    @ProtoField(tag = 4, type = INT64)
    public final Long price_max_micros;

    @ProtoField(tag = 5, type = INT64)
    public final Long price_micros;

    @ProtoField(tag = 6, type = INT32)
    public final Integer count_product;

    @ProtoField(tag = 7, type = BYTES)
    public final ByteString description;

    @ProtoField(tag = 8, type = STRING)
    public final String image_uri;

    @ProtoField(tag = 9, type = STRING)
    public final String uri;

    @ProtoField(tag = 10, type = STRING)
    public final String department_id;

    /**
     * Tags jump from 10 to 12 here, so no field of this class reads or writes tag 11.
     */
    @ProtoField(tag = 12, type = BYTES)
    public final ByteString specification;

    @ProtoField(tag = 13, type = BYTES)
    public final ByteString newpolt;

    @ProtoField(tag = 14, type = BYTES)
    public final ByteString usedpolt;

    @ProtoField(tag = 15, type = INT64)
    public final Long mtime;

    @ProtoField(tag = 16, type = INT32)
    public final Integer type;

    /**
     * Stores each argument as given, with no null checks or defaults; the argument order must
     * match the field list, and the Builder path relies on that order.
     */
    public TokoCatalog(Long catalogid, String name, Long price_min_micros, Long price_max_micros, Long price_micros, Integer count_product, ByteString description, String image_uri, String uri, String department_id, ByteString specification, ByteString newpolt, ByteString usedpolt, Long mtime, Integer type) {
        this.catalogid = catalogid;
        this.name = name;
        this.price_min_micros = price_min_micros;
        this.price_max_micros = price_max_micros;
        this.price_micros = price_micros;
        this.count_product = count_product;
        this.description = description;
        this.image_uri = image_uri;
        this.uri = uri;
        this.department_id = department_id;
        this.specification = specification;
        this.newpolt = newpolt;
        this.usedpolt = usedpolt;
        this.mtime = mtime;
        this.type = type;
    }

    /**
     * Used only by Builder.build(). Java requires this(...) to come first, so setBuilder runs
     * after all fifteen fields are assigned, handing the builder to the Message base class.
     */
    private TokoCatalog(Builder builder) {
        this(builder.catalogid, builder.name, builder.price_min_micros, builder.price_max_micros, builder.price_micros, builder.count_product, builder.description, builder.image_uri, builder.uri, builder.department_id, builder.specification, builder.newpolt, builder.usedpolt, builder.mtime, builder.type);
        setBuilder(builder);
    }

    /**
     * The identity check comes first; instanceof then rejects null and other types before the
     * cast. The remaining check compares every field through the base class two-argument equals
     * helper and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TokoCatalog)) {
            return false;
        }
        TokoCatalog o = (TokoCatalog) object;
        return equals(catalogid, o.catalogid)
                && equals(name, o.name)
                && equals(price_min_micros, o.price_min_micros)
                && equals(price_max_micros, o.price_max_micros)
                && equals(price_micros, o.price_micros)
                && equals(count_product, o.count_product)
                && equals(description, o.description)
                && equals(image_uri, o.image_uri)
                && equals(uri, o.uri)
                && equals(department_id, o.department_id)
                && equals(specification, o.specification)
                && equals(newpolt, o.newpolt)
                && equals(usedpolt, o.usedpolt)
                && equals(mtime, o.mtime)
                && equals(type, o.type);
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed. Each field
     * folds in as result * 37 plus its own hash, with 0 for null; for example, with only catalogid
     * set to 1, that 1 is multiplied by 37 fourteen times, with int overflow wrapping. A result
     * that comes out 0 is not cached and is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = catalogid != null ? catalogid.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (price_min_micros != null ? price_min_micros.hashCode() : 0);
            result = result * 37 + (price_max_micros != null ? price_max_micros.hashCode() : 0);
            result = result * 37 + (price_micros != null ? price_micros.hashCode() : 0);
            result = result * 37 + (count_product != null ? count_product.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (image_uri != null ? image_uri.hashCode() : 0);
            result = result * 37 + (uri != null ? uri.hashCode() : 0);
            result = result * 37 + (department_id != null ? department_id.hashCode() : 0);
            result = result * 37 + (specification != null ? specification.hashCode() : 0);
            result = result * 37 + (newpolt != null ? newpolt.hashCode() : 0);
            result = result * 37 + (usedpolt != null ? usedpolt.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart used to assemble a TokoCatalog; its public fields mirror the message
     * fields one to one and can be set directly or through the chaining setters.
     */
    public static final class Builder extends Message.Builder<TokoCatalog> {

        public Long catalogid;
        public String name;
        public Long price_min_micros;
        public Long price_max_micros;
        public Long price_micros;
        public Integer count_product;
        public ByteString description;
        public String image_uri;
        public String uri;
        public String department_id;
        public ByteString specification;
        public ByteString newpolt;
        public ByteString usedpolt;
        public Long mtime;
        public Integer type;

        public Builder() {
        }

        /**
         * Starts from an existing message so that a few fields can be changed and a new message
         * built. A null message leaves every field null, because the early return skips the
         * copying.
         */
        public Builder(TokoCatalog message) {
            super(message);
            if (message == null) {
                return;
            }
            this.catalogid = message.catalogid;
            this.name = message.name;
            this.price_min_micros = message.price_min_micros;
            this.price_max_micros = message.price_max_micros;
            this.price_micros = message.price_micros;
            this.count_product = message.count_product;
            this.description = message.description;
            this.image_uri = message.image_uri;
            this.uri = message.uri;
            this.department_id = message.department_id;
            this.specification = message.specification;
            this.newpolt = message.newpolt;
            this.usedpolt = message.usedpolt;
            this.mtime = message.mtime;
            this.type = message.type;
        }

        /**
         * Every setter stores its argument unchecked, null included, and returns this so that
         * calls can be chained before build().
         */
        public Builder catalogid(Long catalogid) {
            this.catalogid = catalogid;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder price_min_micros(Long price_min_micros) {
            this.price_min_micros = price_min_micros;
            return this;
        }

        public Builder price_max_micros(Long price_max_micros) {
            this.price_max_micros = price_max_micros;
            return this;
        }

        public Builder price_micros(Long price_micros) {
            this.price_micros = price_micros;
            return this;
        }

        public Builder count_product(Integer count_product) {
            this.count_product = count_product;
            return this;
        }

        public Builder description(ByteString description) {
            this.description = description;
            return this;
        }

        public Builder image_uri(String image_uri) {
            this.image_uri = image_uri;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder department_id(String department_id) {
            this.department_id = department_id;
            return this;
        }

        public Builder specification(ByteString specification) {
            this.specification = specification;
            return this;
        }

        public Builder newpolt(ByteString newpolt) {
            this.newpolt = newpolt;
            return this;
        }

        public Builder usedpolt(ByteString usedpolt) {
            this.usedpolt = usedpolt;
            return this;
        }

        public Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current values, so the builder can be
         * changed and built again without affecting messages already built.
         */
        public TokoCatalog build() {
            return new TokoCatalog(this);
        }
    }
}
