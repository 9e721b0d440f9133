/*
 * Wire protobuf message naming one shop item by shop_id and item_id, both unsigned 64-bit values
 * held in a Long. Builder collects the two ids, and build() hands itself to the private
 * constructor. equals and the cached hashCode cover both ids, with null counting as 0 in the hash.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PSPSoldOutMsg extends Message {

  /**
   * Unset ids stay null in the message, because these constants are not applied here.
   */
  public static final Long DEFAULT_SHOP_ID = 0L;
  public static final Long DEFAULT_ITEM_ID = 0L;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.UINT64)
  public final Long shop_id;
  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final Long item_id;

  private PSPSoldOutMsg(Builder builder) {
    this(builder.shop_id, builder.item_id);
    setBuilder(builder);
  }

  public PSPSoldOutMsg(Long shop_id, Long item_id) {
    this.shop_id = shop_id;
    this.item_id = item_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PSPSoldOutMsg)) {
      return false;
    }
    PSPSoldOutMsg o = (PSPSoldOutMsg) other;
    return (equals(shop_id, o.shop_id)) && (equals(item_id, o.item_id));
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: shop_id 1 and item_id 2 give 1, then 1 * 37 + 2 = 39. A null shop_id with item_id
      // 0 hashes to 0, which is never cached and is recomputed on each call.
      result = shop_id != null ? shop_id.hashCode() : 0;
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PSPSoldOutMsg> {

    public Long shop_id;
    public Long item_id;

    public Builder() {
    }

    public Builder(PSPSoldOutMsg message) {
      super(message);
      if (message == null) {
        return;
      }
      this.shop_id = message.shop_id;
      this.item_id = message.item_id;
    }

    public PSPSoldOutMsg.Builder shop_id(Long shop_id) {
      this.shop_id = shop_id;
      return this;
    }

    public PSPSoldOutMsg.Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    @Override
    public PSPSoldOutMsg build() {
      return new PSPSoldOutMsg(this);
    }
  }
}
