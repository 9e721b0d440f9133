/*
 * Holds one category record as an immutable Wire protocol message with ten optional fields under
 * tags 1 to 10. Instances come either from the public constructor, which stores its arguments as
 * given, or from Builder. Builder's mutable public fields are filled through chained setters and
 * handed to the private constructor by build(). Equality compares all ten fields and tolerates
 * nulls. hashCode folds the same fields with a multiplier of 37 and caches the result in the
 * inherited hashCode field.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Category extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * Fallback values for unset fields: no constructor here applies them, so a field that was
     * never set stays null and any reader has to fall back to these itself.
     */
    public static final String DEFAULT_CATEGORY_ID = "";
    public static final String DEFAULT_CATEGORY_NAME = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_PARENT = "";
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final Long DEFAULT_MTIME = 0L;
    public static final Integer DEFAULT_CATEGORY_STATUS = 0;
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_SHARD = 0;

    /**
     * The tag number, not the field name, identifies each field in the encoded form, so changing a
     * tag or its datatype stops existing encoded data from reading back into the same field.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String category_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String category_name;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String url;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String parent;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String country;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long mtime;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer category_status;

    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer shard;

    /**
     * Stores every argument unchanged, nulls included; nothing is validated, defaulted or copied.
     */
    public Category(String category_id, String category_name, String url, String parent, Integer platform, String country, Long mtime, Integer category_status, Long id, Integer shard) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.url = url;
        this.parent = parent;
        this.platform = platform;
        this.country = country;
        this.mtime = mtime;
        this.category_status = category_status;
        this.id = id;
        this.shard = shard;
    }

    /**
     * Java requires the this(...) delegation to come first, so the field values are set before the
     * builder is passed to the base class through setBuilder.
     */
    private Category(Builder builder) {
        this(builder.category_id, builder.category_name, builder.url, builder.parent, builder.platform, builder.country, builder.mtime, builder.category_status, builder.id, builder.shard);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category o = (Category) obj;
        return equals(category_id, o.category_id)
            && equals(category_name, o.category_name)
            && equals(url, o.url)
            && equals(parent, o.parent)
            && equals(platform, o.platform)
            && equals(country, o.country)
            && equals(mtime, o.mtime)
            && equals(category_status, o.category_status)
            && equals(id, o.id)
            && equals(shard, o.shard);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field doubles as a cache in which 0 means not yet computed; a
        // message whose fold comes out as 0, such as one with every field null, is recomputed on
        // every call and gives the same answer each time.
        int result = hashCode;
        if (result == 0) {
            result = category_id != null ? category_id.hashCode() : 0;
            // Worked example: if only category_id is "a", result is 97 after the first step, and
            // each of the nine later steps multiplies by 37 and adds 0, giving 97·37^9 wrapped to
            // 32 bits by int overflow.
            result = result * 37 + (category_name != null ? category_name.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (parent != null ? parent.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (category_status != null ? category_status.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (shard != null ? shard.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area whose fields may be assigned directly or through the setters; build()
     * can be called more than once, and each call makes a new Category from the values current at
     * that moment.
     */
    public static final class Builder extends Message.Builder<Category> {
        public String category_id;

        public String category_name;

        public String url;

        public String parent;

        public Integer platform;

        public String country;

        public Long mtime;

        public Integer category_status;

        public Long id;

        public Integer shard;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message; with a null message the super call still
         * runs and every field stays null.
         */
        public Builder(Category message) {
            super(message);
            if (message == null) {
                return;
            }
            this.category_id = message.category_id;
            this.category_name = message.category_name;
            this.url = message.url;
            this.parent = message.parent;
            this.platform = message.platform;
            this.country = message.country;
            this.mtime = message.mtime;
            this.category_status = message.category_status;
            this.id = message.id;
            this.shard = message.shard;
        }

        /**
         * Each setter stores its argument as is, null allowed, and returns this same builder, so
         * calls chain.
         */
        public Builder category_id(String category_id) {
            this.category_id = category_id;
            return this;
        }

        public Builder category_name(String category_name) {
            this.category_name = category_name;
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

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder category_status(Integer category_status) {
            this.category_status = category_status;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder shard(Integer shard) {
            this.shard = shard;
            return this;
        }

        @Override
        public Category build() {
            return new Category(this);
        }
    }
}
