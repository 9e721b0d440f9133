/*
 * Defines an immutable Wire protocol-buffer message with 34 optional fields, each bound to a
 * unique tag and wire type by its ProtoField annotation so the Wire runtime can encode and decode
 * it. Callers fill the nested Builder, through its public fields or chained setters, and call
 * build(). build() passes the builder to the private constructor, which copies every value into
 * final fields and then hands the builder to the Message base class. equals and hashCode walk the
 * same 34 fields in tag order, and hashCode caches its result in the inherited hashCode field.
 * Fields left unset stay null, because nothing in this class substitutes the DEFAULT_ constants.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 商品基本信息描述
 */
public final class Item extends Message {

    /**
     * Fixed serialization version for this class, so changing the field list does not by itself
     * alter the stream version number.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Defaults for each field, one per tag. This class never reads them: the constructors, equals
     * and hashCode all work on the raw, possibly null, field values, so any defaulting is left to
     * code that reads an Item.
     */
    public static final String DEFAULT_ITEMID = "";
    public static final String DEFAULT_SHOPID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_IMAGE = "";
    /**
     * ByteString.EMPTY is the zero-length value for both byte fields, description and extinfo,
     * which hold raw bytes that this class never decodes.
     */
    public static final ByteString DEFAULT_DESCRIPTION = ByteString.EMPTY;
    /**
     * Numeric defaults are boxed zeros matching each field's boxed type, Long for INT64 tags and
     * Integer for INT32 tags, so they can be compared directly against the nullable fields.
     */
    public static final Long DEFAULT_PRICE_MICROS = 0L;
    public static final Long DEFAULT_ORIGINAL_PRICE_MICROS = 0L;
    public static final Integer DEFAULT_SOLD = 0;
    public static final Integer DEFAULT_VIEWS = 0;
    public static final Integer DEFAULT_REVIEWS = 0;
    public static final String DEFAULT_RATING = "";
    public static final Integer DEFAULT_FAVORITES = 0;
    public static final Integer DEFAULT_STOCK = 0;
    public static final Integer DEFAULT_CRAWLER_TYPE = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_CURRENCY = "";
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final String DEFAULT_CAT1 = "";
    public static final String DEFAULT_CAT2 = "";
    public static final String DEFAULT_CAT3 = "";
    public static final String DEFAULT_CAT4 = "";
    public static final String DEFAULT_CAT5 = "";
    public static final String DEFAULT_CAT6 = "";
    public static final Integer DEFAULT_DELISTED_STATUS = 0;
    public static final Long DEFAULT_MTIME = 0L;
    public static final Long DEFAULT_LAST_WHOLESITE_TIME = 0L;
    public static final Long DEFAULT_SOLD_FAST_REFRESH_TIME = 0L;
    public static final Integer DEFAULT_ITEM_STATUS = 0;
    public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
    public static final String DEFAULT_CATEGORY = "";
    public static final Long DEFAULT_ID = 0L;
    public static final Long DEFAULT_SHIPPING_FEE_MICROS = 0L;
    public static final Integer DEFAULT_SHARD = 0;

    /**
     * 商品ID
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String itemid;

    /**
     * 商店ID
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String shopid;

    /**
     * 商品标题
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String title;

    /**
     * 商品URL
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String url;

    /**
     * 商品图片
     */
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String image;

    /**
     * 商品描述
     */
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString description;

    /**
     * 商品售价
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long price_micros;

    /**
     * 商品原价
     */
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long original_price_micros;

    /**
     * 总销量
     */
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer sold;

    /**
     * 浏览量
     */
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer views;

    /**
     * 评论数
     */
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer reviews;

    /**
     * 商品评分
     */
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String rating;

    /**
     * 商品收藏数
     */
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer favorites;

    /**
     * 库存数
     */
    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer stock;

    /**
     * 爬虫类型
     */
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer crawler_type;

    /**
     * 国家
     */
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String country;

    /**
     * 货币
     */
    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String currency;

    /**
     * 平台
     */
    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final Integer platform;

    /**
     * 商品一级类目
     */
    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String cat1;

    /**
     * 商品二级类目
     */
    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String cat2;

    /**
     * 商品三级类目
     */
    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String cat3;

    /**
     * 商品四级类目
     */
    @ProtoField(tag = 22, type = Message.Datatype.STRING)
    public final String cat4;

    /**
     * 商品五级类目
     */
    @ProtoField(tag = 23, type = Message.Datatype.STRING)
    public final String cat5;

    /**
     * 商品六级类目
     */
    @ProtoField(tag = 24, type = Message.Datatype.STRING)
    public final String cat6;

    /**
     * 下架状态
     */
    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer delisted_status;

    /**
     * 数据的最后更新时间
     */
    @ProtoField(tag = 26, type = Message.Datatype.INT64)
    public final Long mtime;

    /**
     * 全站最近时间
     */
    @ProtoField(tag = 27, type = Message.Datatype.INT64)
    public final Long last_wholesite_time;

    /**
     * sold fast refresh time
     */
    @ProtoField(tag = 28, type = Message.Datatype.INT64)
    public final Long sold_fast_refresh_time;

    /**
     * item status
     */
    @ProtoField(tag = 29, type = Message.Datatype.INT32)
    public final Integer item_status;

    /**
     * extinfo
     */
    @ProtoField(tag = 30, type = Message.Datatype.BYTES)
    public final ByteString extinfo;

    /**
     * 商品类目
     */
    @ProtoField(tag = 31, type = Message.Datatype.STRING)
    public final String category;

    /**
     * 商品编号
     */
    @ProtoField(tag = 32, type = Message.Datatype.INT64)
    public final Long id;

    /**
     * 商品邮费
     */
    @ProtoField(tag = 33, type = Message.Datatype.INT64)
    public final Long shipping_fee_micros;

    /**
     * 分片
     */
    @ProtoField(tag = 34, type = Message.Datatype.INT32)
    public final Integer shard;

    /**
     * Takes all 34 values in tag order and stores them exactly as given, with no null checks and
     * no defaulting. Because every parameter has a boxed or reference type, passing null leaves
     * that field unset rather than zero.
     */
    public Item(String itemid, String shopid, String title, String url, String image, ByteString description, Long price_micros, Long original_price_micros, Integer sold, Integer views, Integer reviews, String rating, Integer favorites, Integer stock, Integer crawler_type, String country, String currency, Integer platform, String cat1, String cat2, String cat3, String cat4, String cat5, String cat6, Integer delisted_status, Long mtime, Long last_wholesite_time, Long sold_fast_refresh_time, Integer item_status, ByteString extinfo, String category, Long id, Long shipping_fee_micros, Integer shard) {
        // The assignments follow tag order 1 through 34, the same order as the parameters, the
        // Builder fields, equals and hashCode. Adding a field means extending each of these lists.
        this.itemid = itemid;
        this.shopid = shopid;
        this.title = title;
        this.url = url;
        this.image = image;
        this.description = description;
        this.price_micros = price_micros;
        this.original_price_micros = original_price_micros;
        this.sold = sold;
        this.views = views;
        this.reviews = reviews;
        this.rating = rating;
        this.favorites = favorites;
        this.stock = stock;
        this.crawler_type = crawler_type;
        this.country = country;
        this.currency = currency;
        this.platform = platform;
        this.cat1 = cat1;
        this.cat2 = cat2;
        this.cat3 = cat3;
        this.cat4 = cat4;
        this.cat5 = cat5;
        this.cat6 = cat6;
        this.delisted_status = delisted_status;
        this.mtime = mtime;
        this.last_wholesite_time = last_wholesite_time;
        this.sold_fast_refresh_time = sold_fast_refresh_time;
        this.item_status = item_status;
        this.extinfo = extinfo;
        this.category = category;
        this.id = id;
        this.shipping_fee_micros = shipping_fee_micros;
        this.shard = shard;
    }

    /**
     * Only build() reaches this constructor. It reads the builder's current field values once, so
     * later changes to the builder do not affect an Item already built.
     */
    private Item(Builder builder) {
        // Each value is passed by reference. That is sufficient because String, ByteString, Long
        // and Integer are immutable, so the builder and the message can share the same objects.
        this(builder.itemid, builder.shopid, builder.title, builder.url, builder.image, builder.description, builder.price_micros, builder.original_price_micros, builder.sold, builder.views, builder.reviews, builder.rating, builder.favorites, builder.stock, builder.crawler_type, builder.country, builder.currency, builder.platform, builder.cat1, builder.cat2, builder.cat3, builder.cat4, builder.cat5, builder.cat6, builder.delisted_status, builder.mtime, builder.last_wholesite_time, builder.sold_fast_refresh_time, builder.item_status, builder.extinfo, builder.category, builder.id, builder.shipping_fee_micros, builder.shard);
        // Runs after the fields are set. It gives the Message base class the builder, so any state
        // that the base builder holds beyond these 34 fields is carried into the message.
        setBuilder(builder);
    }

    /**
     * Two Items are equal only when all 34 fields match pair by pair. A field left null and a
     * field explicitly set to its DEFAULT_ value count as different here, even though, for
     * example, null and Long 0 both contribute 0 to hashCode.
     */
    @Override
    public boolean equals(Object other) {
        // Identity short cut: comparing an Item with itself skips all 34 field checks.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false here without touching any
        // field.
        if (!(other instanceof Item)) return false;
        Item o = (Item) other;
        // Uses the two-argument equals inherited from Message for each pair. The && chain stops at
        // the first pair that differs, so the order only affects speed, not the result.
        return equals(itemid, o.itemid)
                && equals(shopid, o.shopid)
                && equals(title, o.title)
                && equals(url, o.url)
                && equals(image, o.image)
                && equals(description, o.description)
                && equals(price_micros, o.price_micros)
                && equals(original_price_micros, o.original_price_micros)
                && equals(sold, o.sold)
                && equals(views, o.views)
                && equals(reviews, o.reviews)
                && equals(rating, o.rating)
                && equals(favorites, o.favorites)
                && equals(stock, o.stock)
                && equals(crawler_type, o.crawler_type)
                && equals(country, o.country)
                && equals(currency, o.currency)
                && equals(platform, o.platform)
                && equals(cat1, o.cat1)
                && equals(cat2, o.cat2)
                && equals(cat3, o.cat3)
                && equals(cat4, o.cat4)
                && equals(cat5, o.cat5)
                && equals(cat6, o.cat6)
                && equals(delisted_status, o.delisted_status)
                && equals(mtime, o.mtime)
                && equals(last_wholesite_time, o.last_wholesite_time)
                && equals(sold_fast_refresh_time, o.sold_fast_refresh_time)
                && equals(item_status, o.item_status)
                && equals(extinfo, o.extinfo)
                && equals(category, o.category)
                && equals(id, o.id)
                && equals(shipping_fee_micros, o.shipping_fee_micros)
                && equals(shard, o.shard);
    }

    /**
     * Consistent with equals because it combines exactly the same fields. Two equal Items
     * therefore always produce the same hash.
     */
    @Override
    public int hashCode() {
        // hashCode here is the field inherited from Message that holds the cached result. Zero
        // means not yet computed.
        int result = hashCode;
        // The cache is safe to keep because every field is final and refers to an immutable value.
        // If the combined result is itself 0, it is never marked as cached, and the hash is
        // recomputed on each call.
        if (result == 0) {
            // Null fields contribute 0. This first step seeds the result with the tag-1 field
            // alone, rather than multiplying by 37, so an Item with only itemid set starts from
            // that string's hash.
            result = (itemid != null ? itemid.hashCode() : 0);
            // Each step multiplies the running value by 37 and adds the next field's hash,
            // wrapping on int overflow. Example with itemid "a" (hash 97) and shopid "b" (hash
            // 98): after this line the result is 97*37+98 = 3687. Every later null field then
            // multiplies it by 37 again.
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (price_micros != null ? price_micros.hashCode() : 0);
            result = result * 37 + (original_price_micros != null ? original_price_micros.hashCode() : 0);
            result = result * 37 + (sold != null ? sold.hashCode() : 0);
            result = result * 37 + (views != null ? views.hashCode() : 0);
            result = result * 37 + (reviews != null ? reviews.hashCode() : 0);
            result = result * 37 + (rating != null ? rating.hashCode() : 0);
            result = result * 37 + (favorites != null ? favorites.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (crawler_type != null ? crawler_type.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (currency != null ? currency.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (cat1 != null ? cat1.hashCode() : 0);
            result = result * 37 + (cat2 != null ? cat2.hashCode() : 0);
            result = result * 37 + (cat3 != null ? cat3.hashCode() : 0);
            result = result * 37 + (cat4 != null ? cat4.hashCode() : 0);
            result = result * 37 + (cat5 != null ? cat5.hashCode() : 0);
            result = result * 37 + (cat6 != null ? cat6.hashCode() : 0);
            result = result * 37 + (delisted_status != null ? delisted_status.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (last_wholesite_time != null ? last_wholesite_time.hashCode() : 0);
            result = result * 37 + (sold_fast_refresh_time != null ? sold_fast_refresh_time.hashCode() : 0);
            result = result * 37 + (item_status != null ? item_status.hashCode() : 0);
            result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (shipping_fee_micros != null ? shipping_fee_micros.hashCode() : 0);
            result = result * 37 + (shard != null ? shard.hashCode() : 0);
            // The cache is written only after all 34 fields are folded in, so a caller never sees
            // a partial value.
            hashCode = result;
        }
        // Returns the freshly computed value on the first call and the cached value on later
        // calls. Either way, the number is the same for a given Item.
        return result;
    }

    /**
     * A mutable companion to Item. Its fields are public and may be set directly or through the
     * chained setters, and build() may be called repeatedly, each call producing a new,
     * independent Item from the current values.
     */
    public static final class Builder extends Message.Builder<Item> {

        /**
         * These mirror the message fields one for one, all starting as null, so a field never
         * assigned is absent in the built Item.
         */
        public String itemid;
        public String shopid;
        public String title;
        public String url;
        public String image;
        public ByteString description;
        public Long price_micros;
        public Long original_price_micros;
        public Integer sold;
        public Integer views;
        public Integer reviews;
        public String rating;
        public Integer favorites;
        public Integer stock;
        public Integer crawler_type;
        public String country;
        public String currency;
        public Integer platform;
        public String cat1;
        public String cat2;
        public String cat3;
        public String cat4;
        public String cat5;
        public String cat6;
        public Integer delisted_status;
        public Long mtime;
        public Long last_wholesite_time;
        public Long sold_fast_refresh_time;
        public Integer item_status;
        public ByteString extinfo;
        public String category;
        public Long id;
        public Long shipping_fee_micros;
        public Integer shard;

        /**
         * Starts with every field null, which yields an Item in which no field is set.
         */
        public Builder() {
        }

        /**
         * Copy constructor used to derive a modified Item: copy an existing message, change some
         * fields, then call build().
         */
        public Builder(Item message) {
            // Runs first so the Message base builder can take over any state it keeps from the
            // source message before the fields are copied.
            super(message);
            // A null source leaves the builder empty, the same as the no-argument constructor,
            // instead of throwing when reading the fields below.
            if (message == null) return;
            // Copies references only. Because every field type is immutable, the original Item
            // cannot be changed through this builder.
            this.itemid = message.itemid;
            this.shopid = message.shopid;
            this.title = message.title;
            this.url = message.url;
            this.image = message.image;
            this.description = message.description;
            this.price_micros = message.price_micros;
            this.original_price_micros = message.original_price_micros;
            this.sold = message.sold;
            this.views = message.views;
            this.reviews = message.reviews;
            this.rating = message.rating;
            this.favorites = message.favorites;
            this.stock = message.stock;
            this.crawler_type = message.crawler_type;
            this.country = message.country;
            this.currency = message.currency;
            this.platform = message.platform;
            this.cat1 = message.cat1;
            this.cat2 = message.cat2;
            this.cat3 = message.cat3;
            this.cat4 = message.cat4;
            this.cat5 = message.cat5;
            this.cat6 = message.cat6;
            this.delisted_status = message.delisted_status;
            this.mtime = message.mtime;
            this.last_wholesite_time = message.last_wholesite_time;
            this.sold_fast_refresh_time = message.sold_fast_refresh_time;
            this.item_status = message.item_status;
            this.extinfo = message.extinfo;
            this.category = message.category;
            this.id = message.id;
            this.shipping_fee_micros = message.shipping_fee_micros;
            this.shard = message.shard;
        }

        /**
         * Each setter stores its argument unchanged, including null, which clears the field, and
         * returns the same builder so that calls can be chained.
         */
        public Builder itemid(String itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder shopid(String shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder description(ByteString description) {
            this.description = description;
            return this;
        }

        /**
         * Takes a boxed Long that is stored as is. No range or sign check is made here or in
         * build(), so any value, including a negative one, reaches the message.
         */
        public Builder price_micros(Long price_micros) {
            this.price_micros = price_micros;
            return this;
        }

        public Builder original_price_micros(Long original_price_micros) {
            this.original_price_micros = original_price_micros;
            return this;
        }

        public Builder sold(Integer sold) {
            this.sold = sold;
            return this;
        }

        public Builder views(Integer views) {
            this.views = views;
            return this;
        }

        public Builder reviews(Integer reviews) {
            this.reviews = reviews;
            return this;
        }

        public Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder favorites(Integer favorites) {
            this.favorites = favorites;
            return this;
        }

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        public Builder crawler_type(Integer crawler_type) {
            this.crawler_type = crawler_type;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder cat1(String cat1) {
            this.cat1 = cat1;
            return this;
        }

        public Builder cat2(String cat2) {
            this.cat2 = cat2;
            return this;
        }

        public Builder cat3(String cat3) {
            this.cat3 = cat3;
            return this;
        }

        public Builder cat4(String cat4) {
            this.cat4 = cat4;
            return this;
        }

        public Builder cat5(String cat5) {
            this.cat5 = cat5;
            return this;
        }

        public Builder cat6(String cat6) {
            this.cat6 = cat6;
            return this;
        }

        public Builder delisted_status(Integer delisted_status) {
            this.delisted_status = delisted_status;
            return this;
        }

        public Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }

        public Builder last_wholesite_time(Long last_wholesite_time) {
            this.last_wholesite_time = last_wholesite_time;
            return this;
        }

        public Builder sold_fast_refresh_time(Long sold_fast_refresh_time) {
            this.sold_fast_refresh_time = sold_fast_refresh_time;
            return this;
        }

        public Builder item_status(Integer item_status) {
            this.item_status = item_status;
            return this;
        }

        public Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder shipping_fee_micros(Long shipping_fee_micros) {
            this.shipping_fee_micros = shipping_fee_micros;
            return this;
        }

        public Builder shard(Integer shard) {
            this.shard = shard;
            return this;
        }

        /**
         * Never validates required fields or applies defaults. Whatever the builder holds at this
         * moment, including nulls, becomes the new Item through the private constructor.
         */
        @Override
        public Item build() {
            return new Item(this);
        }
    }
}
