/*
 * Holds one item-model record as an immutable Wire message with fifteen optional fields under tags
 * 1 to 15. The fields are string identifiers and text, two 64-bit price fields, a raw byte
 * payload, two 64-bit timestamps and three small integer codes. As in the other message classes,
 * values arrive through the fifteen-argument constructor or through Builder, whose build() passes
 * itself to the private constructor. equals compares every field, and hashCode folds all fifteen
 * with a multiplier of 37 and caches the result in the inherited hashCode field. The DEFAULT_
 * constants document fallbacks but are not applied, so unset fields stay null.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CommonModel extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ITEMID = "";
    public static final String DEFAULT_MODELID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_IMAGE = "";
    public static final Long DEFAULT_PRICE_MICROS = 0L;
    public static final Long DEFAULT_ORIGINAL_PRICE_MICROS = 0L;
    public static final String DEFAULT_SHOPID = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_BRAND = "";
    /**
     * Even the byte field's empty default is not applied by the constructors, so an unset
     * model_info is null rather than an empty ByteString.
     */
    public static final ByteString DEFAULT_MODEL_INFO = ByteString.EMPTY;
    public static final Long DEFAULT_CTIME = 0L;
    public static final Long DEFAULT_MTIME = 0L;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_SOURCE = 0;
    public static final Integer DEFAULT_STOCK = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String itemid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String modelid;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String image;

    /**
     * Both price fields are plain 64-bit integers; this class does no scaling, rounding or
     * conversion, and it does not check that one price relates to the other.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long price_micros;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long original_price_micros;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String shopid;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String url;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String brand;

    /**
     * Opaque bytes: the class neither parses nor checks them, and because ByteString equality and
     * hashing follow the byte contents, two models with identical payloads compare and hash alike.
     */
    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString model_info;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long ctime;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mtime;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer source;

    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer stock;

    /**
     * Arguments are positional, and seven of them are Strings and four are Longs, so swapping two
     * of the same type still compiles; the Builder's named setters avoid that risk.
     */
    public CommonModel(String itemid, String modelid, String title, String image, Long price_micros, Long original_price_micros, String shopid, String url, String brand, ByteString model_info, Long ctime, Long mtime, Integer status, Integer source, Integer stock) {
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
        this.status = status;
        this.source = source;
        this.stock = stock;
    }

    /**
     * The delegation to the public constructor must come first, so the builder's values are copied
     * before setBuilder hands the builder to the base class.
     */
    private CommonModel(Builder builder) {
        this(builder.itemid, builder.modelid, builder.title, builder.image, builder.price_micros, builder.original_price_micros, builder.shopid, builder.url, builder.brand, builder.model_info, builder.ctime, builder.mtime, builder.status, builder.source, builder.stock);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CommonModel)) {
            return false;
        }
        CommonModel o = (CommonModel) obj;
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
            && equals(status, o.status)
            && equals(source, o.source)
            && equals(stock, o.stock);
    }

    @Override
    public int hashCode() {
        // A zero cache value means not yet computed; a model whose fold happens to be 0 is
        // recomputed on each call but always yields the same value.
        int result = hashCode;
        if (result == 0) {
            // Worked example: with only itemid "a" set (hash 97), the fourteen later steps each
            // multiply by 37 and add 0, so the result is 97·37^14 wrapped to 32 bits.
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
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable and reusable: fields may be set directly or through chained setters, and each
     * build() produces a new message from the values present at that moment.
     */
    public static final class Builder extends Message.Builder<CommonModel> {
        public String itemid;

        public String modelid;

        public String title;

        public String image;

        public Long price_micros;

        public Long original_price_micros;

        public String shopid;

        public String url;

        public String brand;

        public ByteString model_info;

        public Long ctime;

        public Long mtime;

        public Integer status;

        public Integer source;

        public Integer stock;

        public Builder() {
        }

        /**
         * Copies all fifteen references from an existing message; with a null message the super
         * call still runs and the fields stay null.
         */
        public Builder(CommonModel message) {
            super(message);
            if (message == null) {
                return;
            }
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
            this.status = message.status;
            this.source = message.source;
            this.stock = message.stock;
        }

        /**
         * Setters store their argument unchanged, null included, and return the builder for
         * chaining.
         */
        public Builder itemid(String itemid) {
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

        public Builder shopid(String shopid) {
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

        /**
         * ByteString is immutable, so the builder, the caller and the built message can all hold
         * the same instance.
         */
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

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        @Override
        public CommonModel build() {
            return new CommonModel(this);
        }
    }
}
