/*
 * Holds one product listing as an immutable Wire protocol-buffer message with 34 optional fields,
 * tagged 1 through 34. Values are gathered in the nested Builder, either by assigning its public
 * fields or by calling its chained setters in any order. build() then passes them through the
 * private constructor to the public all-field constructor. The @ProtoField annotations give each
 * field's tag and wire type, which the Wire runtime uses to encode and decode. equals compares all
 * fields, and hashCode caches its result in the hashCode field inherited from Message.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BukalapakProduct extends Message {

  /**
   * The constructors and the Builder never read these constants, so a field left unset stays null
   * rather than taking its default. A reader that wants the protobuf default must substitute the
   * matching constant itself.
   */
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_CATEGORY = "";
  public static final String DEFAULT_IMAGE = "";
  public static final String DEFAULT_PRICE = "";
  public static final String DEFAULT_ORIGINAL_PRICE = "";
  public static final String DEFAULT_RATING = "";
  public static final String DEFAULT_SHOP_NAME = "";
  public static final String DEFAULT_SHOP_URL = "";
  public static final String DEFAULT_PLATFORM = "";
  public static final String DEFAULT_CURRENCY = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_CAT1 = "";
  public static final String DEFAULT_CAT2 = "";
  public static final String DEFAULT_CAT3 = "";
  public static final String DEFAULT_ITEM_CONDITION = "";
  public static final String DEFAULT_OFFICIAL_BRAND = "";
  public static final Long DEFAULT_ITEMID = 0L;
  public static final Integer DEFAULT_SHOPID = 0;
  /**
   * ByteString.EMPTY is the zero-length default for description, which is carried as BYTES rather
   * than as a String.
   */
  public static final ByteString DEFAULT_DESCRIPTION = ByteString.EMPTY;
  public static final Integer DEFAULT_REVIEWS = 0;
  public static final Integer DEFAULT_SOLD = 0;
  public static final Float DEFAULT_DISCOUNT = 0F;
  public static final Integer DEFAULT_VIEWS = 0;
  public static final Integer DEFAULT_PRODUCT_STATUS = 0;
  public static final Long DEFAULT_WEIGHT_MICROS = 0L;
  public static final Integer DEFAULT_FAVORITES = 0;
  public static final Long DEFAULT_PRICE_MTIME = 0L;
  public static final Long DEFAULT_CTIME = 0L;
  public static final Long DEFAULT_MTIME = 0L;
  public static final Integer DEFAULT_DELISTED_STATUS = 0;
  public static final Integer DEFAULT_STOCK = 0;
  public static final Boolean DEFAULT_IS_PRE_ORDER = false;
  public static final Integer DEFAULT_SHOP_TYPE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Each tag is the field's number on the wire, and decoding matches data to fields by tag.
   * Renumbering or reusing a tag would make already-encoded data be read into the wrong field, and
   * the declared type must agree with what the other side encodes.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long itemid;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String title;

  /**
   * INT32, so shopid tops out at 2,147,483,647, while itemid is INT64.
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer shopid;

  /**
   * Declared BYTES, not STRING, so the description travels as raw bytes with no text decoding;
   * whoever turns it into text chooses the charset.
   */
  @ProtoField(tag = 4, type = Message.Datatype.BYTES)
  public final ByteString description;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String url;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String category;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String image;

  /**
   * price and original_price are strings, not numbers, so they compare and hash as text: "100" and
   * "100.0" are unequal.
   */
  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String price;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String original_price;

  @ProtoField(tag = 10, type = Message.Datatype.INT32)
  public final Integer reviews;

  @ProtoField(tag = 11, type = Message.Datatype.INT32)
  public final Integer sold;

  @ProtoField(tag = 12, type = Message.Datatype.STRING)
  public final String rating;

  @ProtoField(tag = 13, type = Message.Datatype.STRING)
  public final String shop_name;

  @ProtoField(tag = 14, type = Message.Datatype.STRING)
  public final String shop_url;

  @ProtoField(tag = 15, type = Message.Datatype.STRING)
  public final String platform;

  @ProtoField(tag = 16, type = Message.Datatype.STRING)
  public final String currency;

  @ProtoField(tag = 17, type = Message.Datatype.STRING)
  public final String country;

  @ProtoField(tag = 18, type = Message.Datatype.STRING)
  public final String cat1;

  @ProtoField(tag = 19, type = Message.Datatype.STRING)
  public final String cat2;

  @ProtoField(tag = 20, type = Message.Datatype.STRING)
  public final String cat3;

  /**
   * The only FLOAT field; it is compared as a boxed Float, whose equals compares bit patterns, so
   * NaN matches NaN while 0.0F and -0.0F differ.
   */
  @ProtoField(tag = 21, type = Message.Datatype.FLOAT)
  public final Float discount;

  @ProtoField(tag = 22, type = Message.Datatype.STRING)
  public final String item_condition;

  @ProtoField(tag = 23, type = Message.Datatype.INT32)
  public final Integer views;

  @ProtoField(tag = 24, type = Message.Datatype.INT32)
  public final Integer product_status;

  @ProtoField(tag = 25, type = Message.Datatype.STRING)
  public final String official_brand;

  /**
   * Stored exactly as given; the class applies no unit conversion to this or any other numeric
   * field.
   */
  @ProtoField(tag = 26, type = Message.Datatype.INT64)
  public final Long weight_micros;

  @ProtoField(tag = 27, type = Message.Datatype.INT32)
  public final Integer favorites;

  @ProtoField(tag = 28, type = Message.Datatype.INT64)
  public final Long price_mtime;

  @ProtoField(tag = 29, type = Message.Datatype.INT64)
  public final Long ctime;

  @ProtoField(tag = 30, type = Message.Datatype.INT64)
  public final Long mtime;

  @ProtoField(tag = 31, type = Message.Datatype.INT32)
  public final Integer delisted_status;

  @ProtoField(tag = 32, type = Message.Datatype.INT32)
  public final Integer stock;

  /**
   * A Boolean rather than boolean, so it can be null. Null differs from false in equals and hashes
   * to 0, not the 1237 of Boolean.FALSE.
   */
  @ProtoField(tag = 33, type = Message.Datatype.BOOL)
  public final Boolean is_pre_order;

  @ProtoField(tag = 34, type = Message.Datatype.INT32)
  public final Integer shop_type;

  /**
   * Stores each argument as given, with no null checks or defaults, so any field may be null.
   * Argument order follows tags 1 to 34 and must match the call in the private Builder
   * constructor.
   */
  public BukalapakProduct(Long itemid, String title, Integer shopid, ByteString description, String url, String category, String image, String price, String original_price, Integer reviews, Integer sold, String rating, String shop_name, String shop_url, String platform, String currency, String country, String cat1, String cat2, String cat3, Float discount, String item_condition, Integer views, Integer product_status, String official_brand, Long weight_micros, Integer favorites, Long price_mtime, Long ctime, Long mtime, Integer delisted_status, Integer stock, Boolean is_pre_order, Integer shop_type) {
    this.itemid = itemid;
    this.title = title;
    this.shopid = shopid;
    this.description = description;
    this.url = url;
    this.category = category;
    this.image = image;
    this.price = price;
    this.original_price = original_price;
    this.reviews = reviews;
    this.sold = sold;
    this.rating = rating;
    this.shop_name = shop_name;
    this.shop_url = shop_url;
    this.platform = platform;
    this.currency = currency;
    this.country = country;
    this.cat1 = cat1;
    this.cat2 = cat2;
    this.cat3 = cat3;
    this.discount = discount;
    this.item_condition = item_condition;
    this.views = views;
    this.product_status = product_status;
    this.official_brand = official_brand;
    this.weight_micros = weight_micros;
    this.favorites = favorites;
    this.price_mtime = price_mtime;
    this.ctime = ctime;
    this.mtime = mtime;
    this.delisted_status = delisted_status;
    this.stock = stock;
    this.is_pre_order = is_pre_order;
    this.shop_type = shop_type;
  }

  /**
   * Called only from Builder.build(); it unpacks the builder's 34 fields in tag order into the
   * public constructor.
   */
  private BukalapakProduct(Builder builder) {
    this(builder.itemid, builder.title, builder.shopid, builder.description, builder.url, builder.category, builder.image, builder.price, builder.original_price, builder.reviews, builder.sold, builder.rating, builder.shop_name, builder.shop_url, builder.platform, builder.currency, builder.country, builder.cat1, builder.cat2, builder.cat3, builder.discount, builder.item_condition, builder.views, builder.product_status, builder.official_brand, builder.weight_micros, builder.favorites, builder.price_mtime, builder.ctime, builder.mtime, builder.delisted_status, builder.stock, builder.is_pre_order, builder.shop_type);
    // Runs after the field copy because Java requires the this(...) call to come first; it hands
    // the builder to the Message base class.
    setBuilder(builder);
  }

  /**
   * Two messages are equal only when all 34 fields match pairwise through the inherited
   * two-argument equals helper. This field list must stay in step with hashCode so that equal
   * messages hash alike.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false without reading any field.
    if (!(other instanceof BukalapakProduct)) return false;
    BukalapakProduct o = (BukalapakProduct) other;
    // The && chain stops at the first field that differs, checking in tag order starting with
    // itemid.
    return equals(itemid, o.itemid)
        && equals(title, o.title)
        && equals(shopid, o.shopid)
        && equals(description, o.description)
        && equals(url, o.url)
        && equals(category, o.category)
        && equals(image, o.image)
        && equals(price, o.price)
        && equals(original_price, o.original_price)
        && equals(reviews, o.reviews)
        && equals(sold, o.sold)
        && equals(rating, o.rating)
        && equals(shop_name, o.shop_name)
        && equals(shop_url, o.shop_url)
        && equals(platform, o.platform)
        && equals(currency, o.currency)
        && equals(country, o.country)
        && equals(cat1, o.cat1)
        && equals(cat2, o.cat2)
        && equals(cat3, o.cat3)
        && equals(discount, o.discount)
        && equals(item_condition, o.item_condition)
        && equals(views, o.views)
        && equals(product_status, o.product_status)
        && equals(official_brand, o.official_brand)
        && equals(weight_micros, o.weight_micros)
        && equals(favorites, o.favorites)
        && equals(price_mtime, o.price_mtime)
        && equals(ctime, o.ctime)
        && equals(mtime, o.mtime)
        && equals(delisted_status, o.delisted_status)
        && equals(stock, o.stock)
        && equals(is_pre_order, o.is_pre_order)
        && equals(shop_type, o.shop_type);
  }

  /**
   * Folds the fields in tag order into a base-37 polynomial, counting null as 0, and lets int
   * overflow wrap.
   */
  @Override
  public int hashCode() {
    // A cached 0 means not yet computed. A message whose hash really is 0, such as one with every
    // field null, therefore recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = itemid != null ? itemid.hashCode() : 0;
      // Worked example with only itemid = 2 and title = "a" set: after this line result = 2 * 37 +
      // 97 = 171, and each later null field multiplies by 37 without adding anything.
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (original_price != null ? original_price.hashCode() : 0);
      result = result * 37 + (reviews != null ? reviews.hashCode() : 0);
      result = result * 37 + (sold != null ? sold.hashCode() : 0);
      result = result * 37 + (rating != null ? rating.hashCode() : 0);
      result = result * 37 + (shop_name != null ? shop_name.hashCode() : 0);
      result = result * 37 + (shop_url != null ? shop_url.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (cat1 != null ? cat1.hashCode() : 0);
      result = result * 37 + (cat2 != null ? cat2.hashCode() : 0);
      result = result * 37 + (cat3 != null ? cat3.hashCode() : 0);
      result = result * 37 + (discount != null ? discount.hashCode() : 0);
      result = result * 37 + (item_condition != null ? item_condition.hashCode() : 0);
      result = result * 37 + (views != null ? views.hashCode() : 0);
      result = result * 37 + (product_status != null ? product_status.hashCode() : 0);
      result = result * 37 + (official_brand != null ? official_brand.hashCode() : 0);
      result = result * 37 + (weight_micros != null ? weight_micros.hashCode() : 0);
      result = result * 37 + (favorites != null ? favorites.hashCode() : 0);
      result = result * 37 + (price_mtime != null ? price_mtime.hashCode() : 0);
      result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
      result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
      result = result * 37 + (delisted_status != null ? delisted_status.hashCode() : 0);
      result = result * 37 + (stock != null ? stock.hashCode() : 0);
      result = result * 37 + (is_pre_order != null ? is_pre_order.hashCode() : 0);
      result = result * 37 + (shop_type != null ? shop_type.hashCode() : 0);
      // The store is unsynchronized, so concurrent callers may each compute the hash. They all get
      // the same value because every field is final.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable, unsynchronized collector for the message's fields, each starting null. build() may be
   * called repeatedly, and each call makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<BukalapakProduct> {

    /**
     * The public fields can be assigned directly instead of through the chained setters; both
     * write the same slot.
     */
    public Long itemid;

    public String title;

    public Integer shopid;

    public ByteString description;

    public String url;

    public String category;

    public String image;

    public String price;

    public String original_price;

    public Integer reviews;

    public Integer sold;

    public String rating;

    public String shop_name;

    public String shop_url;

    public String platform;

    public String currency;

    public String country;

    public String cat1;

    public String cat2;

    public String cat3;

    public Float discount;

    public String item_condition;

    public Integer views;

    public Integer product_status;

    public String official_brand;

    public Long weight_micros;

    public Integer favorites;

    public Long price_mtime;

    public Long ctime;

    public Long mtime;

    public Integer delisted_status;

    public Integer stock;

    public Boolean is_pre_order;

    public Integer shop_type;

    /**
     * Empty builder: every field is null until set.
     */
    public Builder() {
    }

    /**
     * Starts from an existing message for copy-and-modify. Field values are shared by reference,
     * which is harmless because String, ByteString and the boxed types are immutable.
     */
    public Builder(BukalapakProduct message) {
      super(message);
      // A null message is accepted and leaves every field null.
      if (message == null) return;
      this.itemid = message.itemid;
      this.title = message.title;
      this.shopid = message.shopid;
      this.description = message.description;
      this.url = message.url;
      this.category = message.category;
      this.image = message.image;
      this.price = message.price;
      this.original_price = message.original_price;
      this.reviews = message.reviews;
      this.sold = message.sold;
      this.rating = message.rating;
      this.shop_name = message.shop_name;
      this.shop_url = message.shop_url;
      this.platform = message.platform;
      this.currency = message.currency;
      this.country = message.country;
      this.cat1 = message.cat1;
      this.cat2 = message.cat2;
      this.cat3 = message.cat3;
      this.discount = message.discount;
      this.item_condition = message.item_condition;
      this.views = message.views;
      this.product_status = message.product_status;
      this.official_brand = message.official_brand;
      this.weight_micros = message.weight_micros;
      this.favorites = message.favorites;
      this.price_mtime = message.price_mtime;
      this.ctime = message.ctime;
      this.mtime = message.mtime;
      this.delisted_status = message.delisted_status;
      this.stock = message.stock;
      this.is_pre_order = message.is_pre_order;
      this.shop_type = message.shop_type;
    }

    /**
     * Each setter stores its argument, null included, and returns this so calls chain, e.g. new
     * Builder().itemid(5L).title("x").build(). Passing null clears a value set earlier.
     */
    public Builder itemid(Long itemid) {
      this.itemid = itemid;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder shopid(Integer shopid) {
      this.shopid = shopid;
      return this;
    }

    public Builder description(ByteString description) {
      this.description = description;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    public Builder image(String image) {
      this.image = image;
      return this;
    }

    public Builder price(String price) {
      this.price = price;
      return this;
    }

    public Builder original_price(String original_price) {
      this.original_price = original_price;
      return this;
    }

    public Builder reviews(Integer reviews) {
      this.reviews = reviews;
      return this;
    }

    public Builder sold(Integer sold) {
      this.sold = sold;
      return this;
    }

    public Builder rating(String rating) {
      this.rating = rating;
      return this;
    }

    public Builder shop_name(String shop_name) {
      this.shop_name = shop_name;
      return this;
    }

    public Builder shop_url(String shop_url) {
      this.shop_url = shop_url;
      return this;
    }

    public Builder platform(String platform) {
      this.platform = platform;
      return this;
    }

    public Builder currency(String currency) {
      this.currency = currency;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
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

    public Builder discount(Float discount) {
      this.discount = discount;
      return this;
    }

    public Builder item_condition(String item_condition) {
      this.item_condition = item_condition;
      return this;
    }

    public Builder views(Integer views) {
      this.views = views;
      return this;
    }

    public Builder product_status(Integer product_status) {
      this.product_status = product_status;
      return this;
    }

    public Builder official_brand(String official_brand) {
      this.official_brand = official_brand;
      return this;
    }

    public Builder weight_micros(Long weight_micros) {
      this.weight_micros = weight_micros;
      return this;
    }

    public Builder favorites(Integer favorites) {
      this.favorites = favorites;
      return this;
    }

    public Builder price_mtime(Long price_mtime) {
      this.price_mtime = price_mtime;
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

    public Builder delisted_status(Integer delisted_status) {
      this.delisted_status = delisted_status;
      return this;
    }

    public Builder stock(Integer stock) {
      this.stock = stock;
      return this;
    }

    public Builder is_pre_order(Boolean is_pre_order) {
      this.is_pre_order = is_pre_order;
      return this;
    }

    /**
     * Last setter, for tag 34. A new field needs a Builder field, a setter, and entries in both
     * constructors, in equals and in hashCode.
     */
    public Builder shop_type(Integer shop_type) {
      this.shop_type = shop_type;
      return this;
    }

    /**
     * The private constructor copies the builder's values into final fields, so later changes to
     * this builder leave already-built messages unchanged.
     */
    @Override
    public BukalapakProduct build() {
      return new BukalapakProduct(this);
    }
  }
}
