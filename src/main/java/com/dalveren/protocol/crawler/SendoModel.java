/*
 * Holds one model record as an immutable Wire protobuf message with fourteen optional fields, plus
 * a mutable Builder that gathers values and produces the message. Values enter either through the
 * public constructor or through Builder setters, whose build() calls the private constructor.
 * Builder(SendoModel) runs the other way, copying a message back into a builder for editing. Every
 * field may be null, meaning unset, and the DEFAULT_ constants are not applied here. equals and
 * hashCode cover all fourteen fields, and hashCode caches its result in the Message base class.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SendoModel extends Message {

    /**
     * Defaults for absent fields; nothing in this class reads them, since both constructors store
     * null for an unset field, so callers fall back to these explicitly when a field is null.
     */
    public static final Long DEFAULT_ITEMID = 0L;
    public static final String DEFAULT_MODELID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_IMAGE = "";
    public static final Long DEFAULT_PRICE_MICROS = 0L;
    public static final Long DEFAULT_ORIGINAL_PRICE_MICROS = 0L;
    public static final Integer DEFAULT_SHOPID = 0;
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_BRAND = "";
    /**
     * ByteString.EMPTY rather than null, so the bytes field's default is a zero-length value,
     * matching the empty-string defaults above.
     */
    public static final ByteString DEFAULT_MODEL_INFO = ByteString.EMPTY;
    public static final Long DEFAULT_CTIME = 0L;
    public static final Long DEFAULT_MTIME = 0L;
    public static final Integer DEFAULT_MODEL_STATUS = 0;
    public static final Integer DEFAULT_STOCK = 0;

    /**
     * Fixed serial version for Java serialization of the message; changing it makes instances
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The tag number is the field's identity in the encoded bytes, and Datatype picks its wire
     * encoding (INT64 pairs with a Long field). Renumbering or retyping a field makes previously
     * encoded data decode into the wrong field or fail.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String modelid;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String image;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long price_micros;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long original_price_micros;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer shopid;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String url;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String brand;

    /**
     * Opaque bytes held as an immutable okio ByteString; this class never parses them.
     */
    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString model_info;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long ctime;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mtime;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer model_status;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer stock;

    /**
     * Stores each argument as given, with no null checks or defaulting. Parameters follow tag
     * order, and several neighbours share a type (title and image, price_micros and
     * original_price_micros, ctime and mtime), so swapped arguments still compile.
     */
    public SendoModel(Long itemid, String modelid, String title, String image, Long price_micros, Long original_price_micros, Integer shopid, String url, String brand, ByteString model_info, Long ctime, Long mtime, Integer model_status, Integer stock) {
        this.itemid = itemid;
        this.modelid = modelid;
        this.title = title;
        this.image = image;
        this.price_micros = price_micros;
        this.original_price_micros = original_price_micros;
        this.shopid = shopid;
        this.url = url;
        this.brand = brand;
        this.model_info = model_info;
        this.ctime = ctime;
        this.mtime = mtime;
        this.model_status = model_status;
        this.stock = stock;
    }

    /**
     * Passes the builder's fields in the public constructor's parameter order, then hands the
     * builder to Message.setBuilder so state kept by the base builder carries over. A new field
     * must be added both to this argument list and to the public constructor.
     */
    private SendoModel(Builder builder) {
        this(builder.itemid, builder.modelid, builder.title, builder.image, builder.price_micros, builder.original_price_micros, builder.shopid, builder.url, builder.brand, builder.model_info, builder.ctime, builder.mtime, builder.model_status, builder.stock);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cut first; the instanceof check also rejects null, because instanceof is
        // false for null.
        if (other == this) return true;
        if (!(other instanceof SendoModel)) return false;
        SendoModel o = (SendoModel) other;
        // Message's equals(a, b) helper treats two nulls as equal, so an unset field matches only
        // another unset field, not a field set to its DEFAULT_ value.
        return equals(itemid, o.itemid)
                && equals(modelid, o.modelid)
                && equals(title, o.title)
                && equals(image, o.image)
                && equals(price_micros, o.price_micros)
                && equals(original_price_micros, o.original_price_micros)
                && equals(shopid, o.shopid)
                && equals(url, o.url)
                && equals(brand, o.brand)
                && equals(model_info, o.model_info)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(model_status, o.model_status)
                && equals(stock, o.stock);
    }

    @Override
    public int hashCode() {
        // hashCode is a field inherited from Message and used as a cache, with 0 meaning not yet
        // computed. A message whose hash really is 0, such as one with every field null, therefore
        // recomputes on each call.
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in tag order as result * 37 + fieldHash, with null counting as 0
            // and int overflow wrapping. Example: itemid 5L gives 5, then a null modelid gives 5 *
            // 37 + 0 = 185, and so on through stock.
            result = itemid != null ? itemid.hashCode() : 0;
            result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (price_micros != null ? price_micros.hashCode() : 0);
            result = result * 37 + (original_price_micros != null ? original_price_micros.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (brand != null ? brand.hashCode() : 0);
            result = result * 37 + (model_info != null ? model_info.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (model_status != null ? model_status.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder of field values; the public fields and the chainable setters write the same
     * state. build() copies the values into a new immutable SendoModel, so later builder changes
     * leave earlier messages untouched and one builder can produce several messages.
     */
    public static final class Builder extends Message.Builder<SendoModel> {

        public Long itemid;

        public String modelid;

        public String title;

        public String image;

        public Long price_micros;

        public Long original_price_micros;

        public Integer shopid;

        public String url;

        public String brand;

        public ByteString model_info;

        public Long ctime;

        public Long mtime;

        public Integer model_status;

        public Integer stock;

        public Builder() {
        }

        /**
         * super(message) lets the base builder take its own state from the message; a null message
         * then returns early, leaving every field null as with the no-argument constructor.
         */
        public Builder(SendoModel message) {
            super(message);
            if (message == null) return;
            this.itemid = message.itemid;
            this.modelid = message.modelid;
            this.title = message.title;
            this.image = message.image;
            this.price_micros = message.price_micros;
            this.original_price_micros = message.original_price_micros;
            this.shopid = message.shopid;
            this.url = message.url;
            this.brand = message.brand;
            this.model_info = message.model_info;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.model_status = message.model_status;
            this.stock = message.stock;
        }

        /**
         * Each setter stores its value without validation, null included, and returns this so
         * calls chain.
         */
        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder modelid(String modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder price_micros(Long price_micros) {
            this.price_micros = price_micros;
            return this;
        }

        public Builder original_price_micros(Long original_price_micros) {
            this.original_price_micros = original_price_micros;
            return this;
        }

        public Builder shopid(Integer shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder model_info(ByteString model_info) {
            this.model_info = model_info;
            return this;
        }

        public Builder ctime(Long ctime) {
            this.ctime = ctime;
            return this;
        }

        public Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder model_status(Integer model_status) {
            this.model_status = model_status;
            return this;
        }

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        /**
         * No field is required, so build() accepts an empty builder and the resulting message
         * simply has null fields.
         */
        @Override
        public SendoModel build() {
            return new SendoModel(this);
        }
    }
}
