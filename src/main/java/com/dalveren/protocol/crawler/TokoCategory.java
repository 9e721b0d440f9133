/*
 * Immutable Wire protobuf message for a category record: string id, name, url and parent fields,
 * plus an integer status and an mtime. The nested Builder collects values in public fields, and
 * build() passes them to a private constructor, while the public constructor takes the same six
 * values directly. equals and hashCode use the same six fields.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class TokoCategory extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Protobuf-style zero defaults; unset fields are left null rather than replaced with these.
     */
    public static final String DEFAULT_CATEGORY_ID = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_PARENT = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final Long DEFAULT_MTIME = 0L;

    /**
     * The identifier is a String, unlike the Long ids in the catalog messages, so anything keyed
     * on it compares by String equality.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String category_id;

    @ProtoField(tag = 2, type = STRING)
    public final String name;

    @ProtoField(tag = 3, type = STRING)
    public final String url;

    @ProtoField(tag = 4, type = STRING)
    public final String parent;

    @ProtoField(tag = 5, type = INT32)
    public final Integer status;

    @ProtoField(tag = 6, type = INT64)
    public final Long mtime;

    /**
     * No validation: any argument, including null, is stored as is.
     */
    public TokoCategory(String category_id, String name, String url, String parent, Integer status, Long mtime) {
        this.category_id = category_id;
        this.name = name;
        this.url = url;
        this.parent = parent;
        this.status = status;
        this.mtime = mtime;
    }

    /**
     * Delegates field assignment first, as Java requires, then passes the builder to the base
     * class through setBuilder.
     */
    private TokoCategory(Builder builder) {
        this(builder.category_id, builder.name, builder.url, builder.parent, builder.status, builder.mtime);
        setBuilder(builder);
    }

    /**
     * Field-by-field comparison, after an identity check and an instanceof check that also filters
     * out null.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TokoCategory)) {
            return false;
        }
        TokoCategory o = (TokoCategory) object;
        return equals(category_id, o.category_id)
                && equals(name, o.name)
                && equals(url, o.url)
                && equals(parent, o.parent)
                && equals(status, o.status)
                && equals(mtime, o.mtime);
    }

    /**
     * Computed lazily and cached in the inherited hashCode field. Example: with only status = 2
     * set, the four strings give 0, status makes it 2, and mtime then gives 2 * 37 + 0 = 74.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = category_id != null ? category_id.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (parent != null ? parent.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TokoCategory> {

        public String category_id;
        public String name;
        public String url;
        public String parent;
        public Integer status;
        public Long mtime;

        public Builder() {
        }

        /**
         * Copies an existing message's fields so that it can be edited and rebuilt; a null message
         * returns early with all fields left null.
         */
        public Builder(TokoCategory message) {
            super(message);
            if (message == null) {
                return;
            }
            this.category_id = message.category_id;
            this.name = message.name;
            this.url = message.url;
            this.parent = message.parent;
            this.status = message.status;
            this.mtime = message.mtime;
        }

        /**
         * Setters store values without checks and return the builder for chaining.
         */
        public Builder category_id(String category_id) {
            this.category_id = category_id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder parent(String parent) {
            this.parent = parent;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }

        public TokoCategory build() {
            return new TokoCategory(this);
        }
    }
}
