/*
 * Immutable Wire protobuf message pairing an integer type and status with a 64-bit value and a
 * double percentage. Values go into the nested Builder, whose setters each return the builder for
 * chaining. build then creates the message through the private constructor, which also attaches
 * the builder via setBuilder. Equality and the cached hash cover the four fields in declaration
 * order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 奖励信息。
 */
public final class RewardInfo extends Message {

  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer type;

  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long value;

  /**
   * DOUBLE is sent as a fixed 8-byte value, and nothing here limits it to any range.
   */
  @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
  public final Double percentage;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer status;

  private RewardInfo(RewardInfo.Builder builder) {
    this(builder.type, builder.value, builder.percentage, builder.status);
    this.setBuilder(builder);
  }

  public RewardInfo(Integer type, Long value, Double percentage, Integer status) {
    this.type = type;
    this.value = value;
    this.percentage = percentage;
    this.status = status;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RewardInfo)) {
      return false;
    }
    RewardInfo other = (RewardInfo) obj;
    // Double.equals decides the percentage, so NaN equals NaN while 0.0 and -0.0 differ.
    return equals(this.type, other.type)
        && equals(this.value, other.value)
        && equals(this.percentage, other.percentage)
        && equals(this.status, other.status);
  }

  public int hashCode() {
    // Example: type 1, value 100, null percentage and status 0 give ((1*37+100)*37+0)*37+0 =
    // 187553.
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (percentage != null ? percentage.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RewardInfo> {
    public Integer type;
    public Long value;
    public Double percentage;
    public Integer status;

    public Builder() {
    }

    public Builder(RewardInfo message) {
      super(message);
      // A null source message leaves the builder empty.
      if (message == null) {
        return;
      }
      this.type = message.type;
      this.value = message.value;
      this.percentage = message.percentage;
      this.status = message.status;
    }

    public RewardInfo.Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public RewardInfo.Builder value(Long message) {
      this.value = message;
      return this;
    }

    public RewardInfo.Builder percentage(Double message) {
      this.percentage = message;
      return this;
    }

    public RewardInfo.Builder status(Integer message) {
      this.status = message;
      return this;
    }

    public RewardInfo build() {
      return new RewardInfo(this);
    }
  }
}
