/*
 * Immutable protobuf message holding one optional uint32 count at tag 1, built directly or through
 * Builder, whose build goes through a private constructor that ends with setBuilder.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ItemCntMsg extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never apply this default, so an unset product_cnt stays null.
   */
  public static final Integer DEFAULT_PRODUCT_CNT = 0;

  /**
   * The unsigned 32-bit wire value sits in a signed Integer, so values of 2^31 and above read as
   * negative numbers.
   */
  @ProtoField(tag = 1, type = Datatype.UINT32)
  public final Integer product_cnt;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemCntMsg)) {
      return false;
    }
    ItemCntMsg other = (ItemCntMsg) o;
    return equals(product_cnt, other.product_cnt);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A count of 0 hashes to 0, the empty-cache marker, so it is recomputed on each call.
    return result != 0 ? result : (hashCode = product_cnt != null ? product_cnt.hashCode() : 0);
  }

  public ItemCntMsg(Integer product_cnt) {
    this.product_cnt = product_cnt;
  }

  private ItemCntMsg(ItemCntMsg.Builder builder) {
    this(builder.product_cnt);
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<ItemCntMsg> {

    public Integer product_cnt;

    public Builder() {
      super();
    }

    public Builder(ItemCntMsg message) {
      super(message);
      if (message == null) return;
      this.product_cnt = message.product_cnt;
    }

    @Override
    public ItemCntMsg build() {
      return new ItemCntMsg(this);
    }

    public ItemCntMsg.Builder product_cnt(Integer product_cnt) {
      this.product_cnt = product_cnt;
      return this;
    }
  }
}
