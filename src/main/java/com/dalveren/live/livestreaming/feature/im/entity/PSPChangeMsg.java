/*
 * Immutable Wire protobuf message with sixteen optional fields for one shop item: ids for the
 * entry, shop, item and two promotions, a name and three images, prices as strings, a
 * before_status and status, start and end times, and a stock count. Values arrive through the
 * sixteen-argument public constructor or through Builder, whose build() passes itself to the
 * private constructor. equals and hashCode cover all sixteen fields in tag order. hashCode caches
 * its result, so the fields must stay unchanged after construction.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PSPChangeMsg extends Message {

  /**
   * Defaults for the numeric fields. Nothing here applies them, so an unset field is null in the
   * message and readers must fall back to the constant themselves.
   */
  public static final Long DEFAULT_ID = 0L;
  public static final Long DEFAULT_SHOP_ID = 0L;
  public static final Long DEFAULT_ITEM_ID = 0L;
  public static final Long DEFAULT_PROMOTION_ID = 0L;
  public static final Integer DEFAULT_BEFORE_STATUS = 0;
  public static final Integer DEFAULT_STATUS = 0;
  public static final Long DEFAULT_START_TIME = 0L;
  public static final Long DEFAULT_END_TIME = 0L;
  public static final Long DEFAULT_REAL_PROMOTION_ID = 0L;
  public static final Integer DEFAULT_STOCK = 0;
  private static final long serialVersionUID = 0L;
  /**
   * UINT64 tags hold unsigned values in a signed Long, so values above Long.MAX_VALUE read as
   * negative. The UINT32 tags 9, 10 and 16 likewise turn negative above Integer.MAX_VALUE.
   */
  @ProtoField(tag = 1, type = Datatype.UINT64)
  public final Long id;
  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final Long shop_id;
  @ProtoField(tag = 3, type = Datatype.UINT64)
  public final Long item_id;
  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String name;
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String image;
  @ProtoField(tag = 6, type = Datatype.UINT64)
  public final Long promotion_id;
  /**
   * Prices travel as strings, so no numeric parsing or rounding happens in this class. Comparison
   * in equals is textual, so "1.0" and "1.00" are unequal.
   */
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String price;
  @ProtoField(tag = 8, type = Datatype.STRING)
  public final String price_before_discount;
  @ProtoField(tag = 9, type = Datatype.UINT32)
  public final Integer before_status;
  @ProtoField(tag = 10, type = Datatype.UINT32)
  public final Integer status;
  @ProtoField(tag = 11, type = Datatype.UINT64)
  public final Long start_time;
  @ProtoField(tag = 12, type = Datatype.UINT64)
  public final Long end_time;
  @ProtoField(tag = 13, type = Datatype.STRING)
  public final String bg_image;
  @ProtoField(tag = 14, type = Datatype.STRING)
  public final String btn_image;
  @ProtoField(tag = 15, type = Datatype.UINT64)
  public final Long real_promotion_id;
  @ProtoField(tag = 16, type = Datatype.UINT32)
  public final Integer stock;

  /**
   * Only build() calls this. The builder's fields are taken as they are, with no checks, before
   * the builder is passed to the Message base class.
   */
  private PSPChangeMsg(Builder builder) {
    this(builder.id, builder.shop_id, builder.item_id, builder.name, builder.image,
        builder.promotion_id, builder.price, builder.price_before_discount, builder.before_status,
        builder.status, builder.start_time, builder.end_time, builder.bg_image, builder.btn_image,
        builder.real_promotion_id, builder.stock);
    setBuilder(builder);
  }

  /**
   * Arguments follow tag order 1 to 16. Adjacent arguments of the same type, such as id, shop_id
   * and item_id, can be swapped without a compile error, while the builder's named setters keep
   * each value tied to its field.
   */
  public PSPChangeMsg(Long id, Long shop_id, Long item_id, String name, String image,
      Long promotion_id, String price, String price_before_discount, Integer before_status,
      Integer status, Long start_time, Long end_time, String bg_image, String btn_image,
      Long real_promotion_id, Integer stock) {
    this.id = id;
    this.shop_id = shop_id;
    this.item_id = item_id;
    this.name = name;
    this.image = image;
    this.promotion_id = promotion_id;
    this.price = price;
    this.price_before_discount = price_before_discount;
    this.before_status = before_status;
    this.status = status;
    this.start_time = start_time;
    this.end_time = end_time;
    this.bg_image = bg_image;
    this.btn_image = btn_image;
    this.real_promotion_id = real_promotion_id;
    this.stock = stock;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PSPChangeMsg)) {
      return false;
    }
    PSPChangeMsg o = (PSPChangeMsg) other;
    // Compares all sixteen fields with the null-safe helper from Message and stops at the first
    // difference. A field left null is unequal to the same field set to 0L or 0.
    return (equals(id, o.id)) && (equals(shop_id, o.shop_id)) && (equals(item_id, o.item_id))
        && (equals(name, o.name)) && (equals(image, o.image)) && (equals(promotion_id, o.promotion_id))
        && (equals(price, o.price)) && (equals(price_before_discount, o.price_before_discount))
        && (equals(before_status, o.before_status)) && (equals(status, o.status)) && (equals(
        start_time, o.start_time)) && (equals(end_time, o.end_time)) && (equals(bg_image, o.bg_image))
        && (equals(btn_image, o.btn_image)) && (equals(real_promotion_id, o.real_promotion_id)) && (
        equals(stock, o.stock));
  }

  @Override
  public int hashCode() {
    // A cached 0 marks the hash as not computed. Each field is folded in as result * 37 + hash,
    // with null counting as 0, and int overflow simply wraps. For example, id 1 and shop_id 2 with
    // everything else null give 1, then 1 * 37 + 2 = 39, then 39 * 37 = 1443 after a null item_id.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (promotion_id != null ? promotion_id.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
      result = result * 37 + (before_status != null ? before_status.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (bg_image != null ? bg_image.hashCode() : 0);
      result = result * 37 + (btn_image != null ? btn_image.hashCode() : 0);
      result = result * 37 + (real_promotion_id != null ? real_promotion_id.hashCode() : 0);
      result = result * 37 + (stock != null ? stock.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable builder with one public field per message field. Setters return this for chaining and
   * accept null to clear a field.
   */
  public static final class Builder extends Message.Builder<PSPChangeMsg> {

    public Long id;
    public Long shop_id;
    public Long item_id;
    public String name;
    public String image;
    public Long promotion_id;
    public String price;
    public String price_before_discount;
    public Integer before_status;
    public Integer status;
    public Long start_time;
    public Long end_time;
    public String bg_image;
    public String btn_image;
    public Long real_promotion_id;
    public Integer stock;

    public Builder() {
    }

    /**
     * Starts from an existing message so a caller can change a few fields, such as status or
     * stock, and build a new one. A null message leaves all sixteen fields null.
     */
    public Builder(PSPChangeMsg message) {
      super(message);
      if (message == null) {
        return;
      }
      this.id = message.id;
      this.shop_id = message.shop_id;
      this.item_id = message.item_id;
      this.name = message.name;
      this.image = message.image;
      this.promotion_id = message.promotion_id;
      this.price = message.price;
      this.price_before_discount = message.price_before_discount;
      this.before_status = message.before_status;
      this.status = message.status;
      this.start_time = message.start_time;
      this.end_time = message.end_time;
      this.bg_image = message.bg_image;
      this.btn_image = message.btn_image;
      this.real_promotion_id = message.real_promotion_id;
      this.stock = message.stock;
    }

    public PSPChangeMsg.Builder id(Long id) {
      this.id = id;
      return this;
    }

    public PSPChangeMsg.Builder shop_id(Long shop_id) {
      this.shop_id = shop_id;
      return this;
    }

    public PSPChangeMsg.Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public PSPChangeMsg.Builder name(String name) {
      this.name = name;
      return this;
    }

    public PSPChangeMsg.Builder image(String image) {
      this.image = image;
      return this;
    }

    public PSPChangeMsg.Builder promotion_id(Long promotion_id) {
      this.promotion_id = promotion_id;
      return this;
    }

    public PSPChangeMsg.Builder price(String price) {
      this.price = price;
      return this;
    }

    public PSPChangeMsg.Builder price_before_discount(String price_before_discount) {
      this.price_before_discount = price_before_discount;
      return this;
    }

    public PSPChangeMsg.Builder before_status(Integer before_status) {
      this.before_status = before_status;
      return this;
    }

    public PSPChangeMsg.Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public PSPChangeMsg.Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public PSPChangeMsg.Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public PSPChangeMsg.Builder bg_image(String bg_image) {
      this.bg_image = bg_image;
      return this;
    }

    public PSPChangeMsg.Builder btn_image(String btn_image) {
      this.btn_image = btn_image;
      return this;
    }

    public PSPChangeMsg.Builder real_promotion_id(Long real_promotion_id) {
      this.real_promotion_id = real_promotion_id;
      return this;
    }

    public PSPChangeMsg.Builder stock(Integer stock) {
      this.stock = stock;
      return this;
    }

    @Override
    public PSPChangeMsg build() {
      return new PSPChangeMsg(this);
    }
  }
}
