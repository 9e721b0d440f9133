/*
 * Shop is an immutable Wire protobuf message that holds one crawled shop record in 29 fields, and
 * each field's annotation binds it to a fixed tag number and wire type. An instance comes either
 * from the public constructor or from Shop.Builder. Callers set the builder's public fields
 * through chained setters, and build() then turns them into a Shop. The private builder
 * constructor passes every builder field by position into the public constructor, so the parameter
 * order of the two must match exactly. equals and hashCode cover all 29 fields, and the hash is
 * cached in the inherited hashCode field once it is non-zero.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Shop extends Message {

    /**
     * This is the Java serialization version id; if it changes, streams written with the old id no
     * longer deserialize into this class.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The tag number identifies the field in the binary encoding, and the field name is not
     * written there. Changing or reusing a tag breaks decoding of data already encoded with the
     * old numbering.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String shopid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String shop_name;

    /**
     * reputation and rating are held as strings, so this class applies no numeric range or format
     * to them, and any parsing is left to the reader.
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String reputation;

    /**
     * int32 counts are boxed Integers, so an absent field stays null rather than 0;
     * DEFAULT_FAVORITES holds the zero a reader can substitute.
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer favorites;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer reviews;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String rating;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String url;

    /**
     * shop_type is a raw int32, not a ShopType, so any integer is stored unchanged, including ones
     * outside that enum's numbers 0 to 6; matching it against ShopType needs getValue().
     */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer shop_type;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer sku_number;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer sold;

    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String location;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String logo;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String open_since;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String slogan;

    /**
     * shop_status is a raw int32 like shop_type; it is not tied to ShopStatus, whose numbers run
     * from 0 to 2, so unknown values pass through as they are.
     */
    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer shop_status;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 17, type = Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String contacts;

    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String mobile_phone;

    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String fax;

    @ProtoField(tag = 22, type = Datatype.STRING)
    public final String position;

    @ProtoField(tag = 23, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 24, type = Datatype.STRING)
    public final String address;

    @ProtoField(tag = 25, type = Datatype.STRING)
    public final String shipment;

    /**
     * mtime uses int64, held as a Long, and like the other boxed fields it is null when unset
     * rather than 0L.
     */
    @ProtoField(tag = 26, type = Datatype.INT64)
    public final Long mtime;

    /**
     * extinfo holds opaque bytes as an okio ByteString, which is immutable, so the builder and the
     * message can share one reference without either side changing the other.
     */
    @ProtoField(tag = 27, type = Datatype.BYTES)
    public final ByteString extinfo;

    /**
     * The numeric id is kept apart from the string shopid at tag 1, and no code here checks that
     * the two agree.
     */
    @ProtoField(tag = 28, type = Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 29, type = Datatype.INT32)
    public final Integer shard;

    /**
     * Every argument is assigned as given, with no null check or validation, so any field may be
     * null. The parameters follow tag order 1 to 29, and the builder constructor relies on that
     * order.
     */
    public Shop(String shopid, String shop_name, String reputation, Integer favorites, Integer reviews, String rating, String url, Integer shop_type, Integer sku_number, Integer sold, String location, String logo, String open_since, String slogan, Integer shop_status, String country, Integer platform, String contacts, String phone, String mobile_phone, String fax, String position, String email, String address, String shipment, Long mtime, ByteString extinfo, Long id, Integer shard) {
        this.shopid = shopid;
        this.shop_name = shop_name;
        this.reputation = reputation;
        this.favorites = favorites;
        this.reviews = reviews;
        this.rating = rating;
        this.url = url;
        this.shop_type = shop_type;
        this.sku_number = sku_number;
        this.sold = sold;
        this.location = location;
        this.logo = logo;
        this.open_since = open_since;
        this.slogan = slogan;
        this.shop_status = shop_status;
        this.country = country;
        this.platform = platform;
        this.contacts = contacts;
        this.phone = phone;
        this.mobile_phone = mobile_phone;
        this.fax = fax;
        this.position = position;
        this.email = email;
        this.address = address;
        this.shipment = shipment;
        this.mtime = mtime;
        this.extinfo = extinfo;
        this.id = id;
        this.shard = shard;
    }

    /**
     * The builder's fields are forwarded in tag order to the public constructor, and the builder
     * is then handed to the Message base through setBuilder. Only build() reaches this path,
     * because this constructor is private.
     */
    private Shop(Shop.Builder builder) {
        this(builder.shopid, builder.shop_name, builder.reputation, builder.favorites, builder.reviews, builder.rating, builder.url, builder.shop_type, builder.sku_number, builder.sold, builder.location, builder.logo, builder.open_since, builder.slogan, builder.shop_status, builder.country, builder.platform, builder.contacts, builder.phone, builder.mobile_phone, builder.fax, builder.position, builder.email, builder.address, builder.shipment, builder.mtime, builder.extinfo, builder.id, builder.shard);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The identity check is a shortcut. The instanceof test also returns false when other is
        // null, and because Shop is final no subclass instance can compare equal.
        if (other == this) return true;
        if (!(other instanceof Shop)) return false;
        Shop o = (Shop)other;
        // Fields are compared in pairs, in tag order, through the base class equals helper. &&
        // stops at the first mismatch, so the result is true only when all 29 pairs match.
        return equals(shopid, o.shopid)
                && equals(shop_name, o.shop_name)
                && equals(reputation, o.reputation)
                && equals(favorites, o.favorites)
                && equals(reviews, o.reviews)
                && equals(rating, o.rating)
                && equals(url, o.url)
                && equals(shop_type, o.shop_type)
                && equals(sku_number, o.sku_number)
                && equals(sold, o.sold)
                && equals(location, o.location)
                && equals(logo, o.logo)
                && equals(open_since, o.open_since)
                && equals(slogan, o.slogan)
                && equals(shop_status, o.shop_status)
                && equals(country, o.country)
                && equals(platform, o.platform)
                && equals(contacts, o.contacts)
                && equals(phone, o.phone)
                && equals(mobile_phone, o.mobile_phone)
                && equals(fax, o.fax)
                && equals(position, o.position)
                && equals(email, o.email)
                && equals(address, o.address)
                && equals(shipment, o.shipment)
                && equals(mtime, o.mtime)
                && equals(extinfo, o.extinfo)
                && equals(id, o.id)
                && equals(shard, o.shard);
    }

    @Override
    public int hashCode() {
        // The cached value is inherited from Message, and zero means it has not been computed yet.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running total by 37 and adds the next field's hash, with
            // null counting as 0 and int overflow wrapping around. For example, with only shopid
            // "a" set, the start is 97, and each of the 28 null fields after it multiplies the
            // total by 37. The result is therefore 97 times 37 to the 28th power, truncated to 32
            // bits.
            result = shopid != null ? shopid.hashCode() : 0;
            result = result * 37 + (shop_name != null ? shop_name.hashCode() : 0);
            result = result * 37 + (reputation != null ? reputation.hashCode() : 0);
            result = result * 37 + (favorites != null ? favorites.hashCode() : 0);
            result = result * 37 + (reviews != null ? reviews.hashCode() : 0);
            result = result * 37 + (rating != null ? rating.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (shop_type != null ? shop_type.hashCode() : 0);
            result = result * 37 + (sku_number != null ? sku_number.hashCode() : 0);
            result = result * 37 + (sold != null ? sold.hashCode() : 0);
            result = result * 37 + (location != null ? location.hashCode() : 0);
            result = result * 37 + (logo != null ? logo.hashCode() : 0);
            result = result * 37 + (open_since != null ? open_since.hashCode() : 0);
            result = result * 37 + (slogan != null ? slogan.hashCode() : 0);
            result = result * 37 + (shop_status != null ? shop_status.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (contacts != null ? contacts.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (mobile_phone != null ? mobile_phone.hashCode() : 0);
            result = result * 37 + (fax != null ? fax.hashCode() : 0);
            result = result * 37 + (position != null ? position.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (shipment != null ? shipment.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (shard != null ? shard.hashCode() : 0);
            // The value is cached only here. If the computed result is itself 0, as when every
            // field is null, the cache never fills and the full computation runs again on each
            // call.
            hashCode = result;
        }
        return result;
    }

    /**
     * The builder is the mutable counterpart of Shop. Its fields are public and can be assigned
     * directly or through the chained setters. build() copies the current values into a new Shop,
     * so the builder stays usable afterwards.
     */
    public static final class Builder extends Message.Builder<Shop> {

        public String shopid;
        public String shop_name;
        public String reputation;
        public Integer favorites;
        public Integer reviews;
        public String rating;
        public String url;
        public Integer shop_type;
        public Integer sku_number;
        public Integer sold;
        public String location;
        public String logo;
        public String open_since;
        public String slogan;
        public Integer shop_status;
        public String country;
        public Integer platform;
        public String contacts;
        public String phone;
        public String mobile_phone;
        public String fax;
        public String position;
        public String email;
        public String address;
        public String shipment;
        public Long mtime;
        public ByteString extinfo;
        public Long id;
        public Integer shard;

        /**
         * Every field starts as null, so build() on a fresh builder gives a Shop with all fields
         * null, not one holding the DEFAULT_ values.
         */
        public Builder() {
        }

        /**
         * This constructor copies every field of an existing Shop so it can be changed and
         * rebuilt. When message is null, null still goes to the base constructor, and all fields
         * are left null.
         */
        public Builder(Shop message) {
            super(message);
            if (message == null) return;
            this.shopid = message.shopid;
            this.shop_name = message.shop_name;
            this.reputation = message.reputation;
            this.favorites = message.favorites;
            this.reviews = message.reviews;
            this.rating = message.rating;
            this.url = message.url;
            this.shop_type = message.shop_type;
            this.sku_number = message.sku_number;
            this.sold = message.sold;
            this.location = message.location;
            this.logo = message.logo;
            this.open_since = message.open_since;
            this.slogan = message.slogan;
            this.shop_status = message.shop_status;
            this.country = message.country;
            this.platform = message.platform;
            this.contacts = message.contacts;
            this.phone = message.phone;
            this.mobile_phone = message.mobile_phone;
            this.fax = message.fax;
            this.position = message.position;
            this.email = message.email;
            this.address = message.address;
            this.shipment = message.shipment;
            this.mtime = message.mtime;
            this.extinfo = message.extinfo;
            this.id = message.id;
            this.shard = message.shard;
        }
        
        /**
         * Each setter stores its argument unchanged, null included, and returns this for chaining;
         * none of them checks its input.
         */
        public Shop.Builder shopid(String shopid) {
            this.shopid = shopid;
            return this;
        }
        
        public Shop.Builder shop_name(String shop_name) {
            this.shop_name = shop_name;
            return this;
        }
        
        public Shop.Builder reputation(String reputation) {
            this.reputation = reputation;
            return this;
        }
        
        public Shop.Builder favorites(Integer favorites) {
            this.favorites = favorites;
            return this;
        }
        
        public Shop.Builder reviews(Integer reviews) {
            this.reviews = reviews;
            return this;
        }
        
        public Shop.Builder rating(String rating) {
            this.rating = rating;
            return this;
        }
        
        public Shop.Builder url(String url) {
            this.url = url;
            return this;
        }
        
        /**
         * No check is made against ShopType here; any Integer, negative values included, ends up
         * in the built Shop.
         */
        public Shop.Builder shop_type(Integer shop_type) {
            this.shop_type = shop_type;
            return this;
        }
        
        public Shop.Builder sku_number(Integer sku_number) {
            this.sku_number = sku_number;
            return this;
        }
        
        public Shop.Builder sold(Integer sold) {
            this.sold = sold;
            return this;
        }
        
        public Shop.Builder location(String location) {
            this.location = location;
            return this;
        }
        
        public Shop.Builder logo(String logo) {
            this.logo = logo;
            return this;
        }
        
        public Shop.Builder open_since(String open_since) {
            this.open_since = open_since;
            return this;
        }
        
        public Shop.Builder slogan(String slogan) {
            this.slogan = slogan;
            return this;
        }
        
        public Shop.Builder shop_status(Integer shop_status) {
            this.shop_status = shop_status;
            return this;
        }
        
        public Shop.Builder country(String country) {
            this.country = country;
            return this;
        }
        
        public Shop.Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }
        
        public Shop.Builder contacts(String contacts) {
            this.contacts = contacts;
            return this;
        }
        
        public Shop.Builder phone(String phone) {
            this.phone = phone;
            return this;
        }
        
        public Shop.Builder mobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
            return this;
        }
        
        public Shop.Builder fax(String fax) {
            this.fax = fax;
            return this;
        }
        
        public Shop.Builder position(String position) {
            this.position = position;
            return this;
        }
        
        public Shop.Builder email(String email) {
            this.email = email;
            return this;
        }
        
        public Shop.Builder address(String address) {
            this.address = address;
            return this;
        }
        
        public Shop.Builder shipment(String shipment) {
            this.shipment = shipment;
            return this;
        }
        
        public Shop.Builder mtime(Long mtime) {
            this.mtime = mtime;
            return this;
        }
        
        /**
         * No copy is taken, but because ByteString is immutable, sharing the caller's instance
         * cannot lead to later changes.
         */
        public Shop.Builder extinfo(ByteString extinfo) {
            this.extinfo = extinfo;
            return this;
        }
        
        public Shop.Builder id(Long id) {
            this.id = id;
            return this;
        }
        
        public Shop.Builder shard(Integer shard) {
            this.shard = shard;
            return this;
        }
        
        @Override
        public Shop build() {
            return new Shop(this);
        }
        
    }
    
    /**
     * These constants hold each field's zero value: an empty string, 0 or 0L for numbers, and
     * ByteString.EMPTY for extinfo. No constructor or setter here applies them; they are a
     * non-null fallback for callers reading an absent field.
     */
    public static final String DEFAULT_SHOPID = "";
    public static final String DEFAULT_SHOP_NAME = "";
    public static final String DEFAULT_REPUTATION = "";
    public static final Integer DEFAULT_FAVORITES = 0;
    public static final Integer DEFAULT_REVIEWS = 0;
    public static final String DEFAULT_RATING = "";
    public static final String DEFAULT_URL = "";
    public static final Integer DEFAULT_SHOP_TYPE = 0;
    public static final Integer DEFAULT_SKU_NUMBER = 0;
    public static final Integer DEFAULT_SOLD = 0;
    public static final String DEFAULT_LOCATION = "";
    public static final String DEFAULT_LOGO = "";
    public static final String DEFAULT_OPEN_SINCE = "";
    public static final String DEFAULT_SLOGAN = "";
    public static final Integer DEFAULT_SHOP_STATUS = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final String DEFAULT_CONTACTS = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_MOBILE_PHONE = "";
    public static final String DEFAULT_FAX = "";
    public static final String DEFAULT_POSITION = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final String DEFAULT_SHIPMENT = "";
    public static final Long DEFAULT_MTIME = 0L;
    public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_SHARD = 0;
}
