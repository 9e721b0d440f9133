/*
 * Holds one immutable Wire protobuf message of nineteen optional fields, each bound to a fixed tag
 * by its @ProtoField annotation: strings, 64- and 32-bit integers, and two raw byte fields.
 * Instances come either from the public all-fields constructor or from the nested Builder, whose
 * build() goes through a private constructor that copies every builder field and then hands the
 * builder to setBuilder. equals and hashCode cover every field in tag order, and hashCode caches
 * its result in the inherited hashCode field. Fields left unset stay null, because nothing here
 * substitutes the DEFAULT_ constants.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ItemModel extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These are the values the schema treats as defaults for unset fields, but no code in this class
   * assigns them, so a field that was never set reads as null rather than as this value.
   */
  public static final String DEFAULT_ITEMID = "";
  public static final String DEFAULT_MODELID = "";
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_IMAGE = "";
  public static final Long DEFAULT_PRICE_MICROS = 0L;
  public static final Long DEFAULT_ORIGINAL_PRICE_MICROS = 0L;
  public static final String DEFAULT_CURRENCY = "";
  public static final String DEFAULT_SHOPID = "";
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_BRAND = "";
  public static final ByteString DEFAULT_MODELINFO = ByteString.EMPTY;
  public static final Long DEFAULT_MTIME = 0L;
  public static final Integer DEFAULT_ITEM_MODEL_STATUS = 0;
  public static final Integer DEFAULT_PLATFORM = 0;
  public static final Integer DEFAULT_STOCK = 0;
  public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
  public static final String DEFAULT_COUNTRY = "";
  public static final Long DEFAULT_ID = 0L;
  public static final Integer DEFAULT_SHARD = 0;

  /**
   * Tags 1 to 19, not the Java names, identify fields on the wire, so changing or reusing a tag
   * stops it matching bytes already encoded under the old number.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String itemid;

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

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String currency;

  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String shopid;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String url;

  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String brand;

  @ProtoField(tag = 11, type = Message.Datatype.BYTES)
  public final ByteString modelinfo;

  @ProtoField(tag = 12, type = Message.Datatype.INT64)
  public final Long mtime;

  @ProtoField(tag = 13, type = Message.Datatype.INT32)
  public final Integer item_model_status;

  @ProtoField(tag = 14, type = Message.Datatype.INT32)
  public final Integer platform;

  @ProtoField(tag = 15, type = Message.Datatype.INT32)
  public final Integer stock;

  @ProtoField(tag = 16, type = Message.Datatype.BYTES)
  public final ByteString extinfo;

  @ProtoField(tag = 17, type = Message.Datatype.STRING)
  public final String country;

  @ProtoField(tag = 18, type = Message.Datatype.INT64)
  public final Long id;

  @ProtoField(tag = 19, type = Message.Datatype.INT32)
  public final Integer shard;

  /**
   * Stores each argument as given, null included, with no checks. The argument order in the
   * private Builder constructor's call must match this list, and since many neighbouring
   * parameters are Strings or Longs, a swapped pair still compiles.
   */
  public ItemModel(String itemid, String modelid, String title, String image, Long price_micros, Long original_price_micros, String currency, String shopid, String url, String brand, ByteString modelinfo, Long mtime, Integer item_model_status, Integer platform, Integer stock, ByteString extinfo, String country, Long id, Integer shard) {
    this.itemid = itemid;
    this.modelid = modelid;
    this.title = title;
    this.image = image;
    this.price_micros = price_micros;
    this.original_price_micros = original_price_micros;
    this.currency = currency;
    this.shopid = shopid;
    this.url = url;
    this.brand = brand;
    this.modelinfo = modelinfo;
    this.mtime = mtime;
    this.item_model_status = item_model_status;
    this.platform = platform;
    this.stock = stock;
    this.extinfo = extinfo;
    this.country = country;
    this.id = id;
    this.shard = shard;
  }

  /**
   * Takes the builder's field values at this moment, then passes the builder to setBuilder. Every
   * field is a final reference taken here, so later changes to the builder do not reach this
   * instance.
   */
  private ItemModel(Builder builder) {
    this(builder.itemid, builder.modelid, builder.title, builder.image, builder.price_micros, builder.original_price_micros, builder.currency, builder.shopid, builder.url, builder.brand, builder.modelinfo, builder.mtime, builder.item_model_status, builder.platform, builder.stock, builder.extinfo, builder.country, builder.id, builder.shard);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    // An identity shortcut comes first, then a type check. Because the class is final, only
    // another ItemModel passes, and every one of the nineteen fields must then match through the
    // inherited two-argument equals helper.
    if (obj == this) return true;
    if (!(obj instanceof ItemModel)) return false;
    ItemModel o = (ItemModel) obj;
    return equals(itemid, o.itemid)
        && equals(modelid, o.modelid)
        && equals(title, o.title)
        && equals(image, o.image)
        && equals(price_micros, o.price_micros)
        && equals(original_price_micros, o.original_price_micros)
        && equals(currency, o.currency)
        && equals(shopid, o.shopid)
        && equals(url, o.url)
        && equals(brand, o.brand)
        && equals(modelinfo, o.modelinfo)
        && equals(mtime, o.mtime)
        && equals(item_model_status, o.item_model_status)
        && equals(platform, o.platform)
        && equals(stock, o.stock)
        && equals(extinfo, o.extinfo)
        && equals(country, o.country)
        && equals(id, o.id)
        && equals(shard, o.shard);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field doubles as a cache, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is recomputed on every call. The fields are final, so a cached
    // value cannot go stale.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, a null counting as 0, and int
      // overflow wraps silently. For example, id = 1L with every other field null stays 0 through
      // the first seventeen fields, gives 0*37 + 1 = 1 at id, then 1*37 + 0 = 37 after shard.
      result = itemid != null ? itemid.hashCode() : 0;
      result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (price_micros != null ? price_micros.hashCode() : 0);
      result = result * 37 + (original_price_micros != null ? original_price_micros.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (brand != null ? brand.hashCode() : 0);
      result = result * 37 + (modelinfo != null ? modelinfo.hashCode() : 0);
      result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
      result = result * 37 + (item_model_status != null ? item_model_status.hashCode() : 0);
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (stock != null ? stock.hashCode() : 0);
      result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (shard != null ? shard.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable holder with one public field per message field, all starting null. Each setter returns
   * this for chaining and performs no checks, and build() may be called repeatedly, each call
   * producing a new ItemModel from the values held at that moment.
   */
  public static final class Builder extends Message.Builder<ItemModel> {

    public String itemid;
    public String modelid;
    public String title;
    public String image;
    public Long price_micros;
    public Long original_price_micros;
    public String currency;
    public String shopid;
    public String url;
    public String brand;
    public ByteString modelinfo;
    public Long mtime;
    public Integer item_model_status;
    public Integer platform;
    public Integer stock;
    public ByteString extinfo;
    public String country;
    public Long id;
    public Integer shard;

    public Builder() {
    }

    /**
     * Seeds the builder from an existing message so selected fields can be changed before building
     * a modified copy. A null message is still passed to the superclass, and every field then
     * stays null.
     */
    public Builder(ItemModel message) {
      super(message);
      if (message == null) return;
      this.itemid = message.itemid;
      this.modelid = message.modelid;
      this.title = message.title;
      this.image = message.image;
      this.price_micros = message.price_micros;
      this.original_price_micros = message.original_price_micros;
      this.currency = message.currency;
      this.shopid = message.shopid;
      this.url = message.url;
      this.brand = message.brand;
      this.modelinfo = message.modelinfo;
      this.mtime = message.mtime;
      this.item_model_status = message.item_model_status;
      this.platform = message.platform;
      this.stock = message.stock;
      this.extinfo = message.extinfo;
      this.country = message.country;
      this.id = message.id;
      this.shard = message.shard;
    }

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

    public Builder currency(String currency) {
      this.currency = currency;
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

    public Builder modelinfo(ByteString modelinfo) {
      this.modelinfo = modelinfo;
      return this;
    }

    public Builder mtime(Long mtime) {
      this.mtime = mtime;
      return this;
    }

    public Builder item_model_status(Integer item_model_status) {
      this.item_model_status = item_model_status;
      return this;
    }

    public Builder platform(Integer platform) {
      this.platform = platform;
      return this;
    }

    public Builder stock(Integer stock) {
      this.stock = stock;
      return this;
    }

    public Builder extinfo(ByteString extinfo) {
      this.extinfo = extinfo;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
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

    /**
     * Delegates to the private constructor, which reads the builder's fields directly, so any
     * field not set before this call is null in the message.
     */
    @Override
    public ItemModel build() {
      return new ItemModel(this);
    }
  }
}
