/*
 * Immutable Wire protobuf message carrying a reward display type plus minimum and maximum discount
 * and coin figures, with a cap for each. Instances come from the nine-argument public constructor
 * or from Builder, whose setters fill mutable copies of the same fields before build() hands the
 * builder to the private constructor. equals compares all nine fields. hashCode caches its result
 * in the inherited hashCode field, so both rely on the fields never changing after construction.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MultiRewardInfo extends Message {

  /**
   * Defaults for the numeric fields. The constructors store null for unset fields instead, so a
   * reader who wants the default must substitute the matching constant.
   */
  public static final Integer DEFAULT_MULTI_REWARD_DISPLAY_TYPE = 0;
  public static final Long DEFAULT_MAX_DISCOUNT_PERCENTAGE = 0L;
  public static final Long DEFAULT_MIN_DISCOUNT_PERCENTAGE = 0L;
  public static final Long DEFAULT_MAX_COIN_PERCENTAGE_REAL = 0L;
  public static final Long DEFAULT_MIN_COIN_PERCENTAGE_REAL = 0L;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer multi_reward_display_type;
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String max_discount_value;
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String min_discount_value;
  /**
   * UINT64 values sit in a signed Long, so a wire value above Long.MAX_VALUE reads as negative
   * here.
   */
  @ProtoField(tag = 4, type = Datatype.UINT64)
  public final Long max_discount_percentage;
  @ProtoField(tag = 5, type = Datatype.UINT64)
  public final Long min_discount_percentage;
  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String discount_cap;
  @ProtoField(tag = 7, type = Datatype.UINT64)
  public final Long max_coin_percentage_real;
  @ProtoField(tag = 8, type = Datatype.UINT64)
  public final Long min_coin_percentage_real;
  @ProtoField(tag = 9, type = Datatype.STRING)
  public final String coin_cap;

  /**
   * Only build() calls this. Builder fields are taken as they are, with no checks or defaults, and
   * the builder is then passed to the Message base class.
   */
  private MultiRewardInfo(Builder builder) {
    this(builder.multi_reward_display_type, builder.max_discount_value, builder.min_discount_value,
        builder.max_discount_percentage, builder.min_discount_percentage, builder.discount_cap,
        builder.max_coin_percentage_real, builder.min_coin_percentage_real, builder.coin_cap);
    setBuilder(builder);
  }

  /**
   * Stores each argument as given, null included. Unlike the builder path, it does not call
   * setBuilder.
   */
  public MultiRewardInfo(Integer multi_reward_display_type, String max_discount_value,
      String min_discount_value, Long max_discount_percentage, Long min_discount_percentage,
      String discount_cap, Long max_coin_percentage_real, Long min_coin_percentage_real,
      String coin_cap) {
    this.multi_reward_display_type = multi_reward_display_type;
    this.max_discount_value = max_discount_value;
    this.min_discount_value = min_discount_value;
    this.max_discount_percentage = max_discount_percentage;
    this.min_discount_percentage = min_discount_percentage;
    this.discount_cap = discount_cap;
    this.max_coin_percentage_real = max_coin_percentage_real;
    this.min_coin_percentage_real = min_coin_percentage_real;
    this.coin_cap = coin_cap;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof MultiRewardInfo)) {
      return false;
    }
    MultiRewardInfo o = (MultiRewardInfo) other;
    // The null-safe equals helper from Message treats two nulls as equal. The && chain stops at
    // the first differing field, and a null field never equals 0L.
    return (equals(multi_reward_display_type, o.multi_reward_display_type))
        && (equals(max_discount_value, o.max_discount_value))
        && (equals(min_discount_value, o.min_discount_value))
        && (equals(max_discount_percentage, o.max_discount_percentage))
        && (equals(min_discount_percentage, o.min_discount_percentage))
        && (equals(discount_cap, o.discount_cap))
        && (equals(max_coin_percentage_real, o.max_coin_percentage_real))
        && (equals(min_coin_percentage_real, o.min_coin_percentage_real))
        && (equals(coin_cap, o.coin_cap));
  }

  @Override
  public int hashCode() {
    // A cached 0 means the hash has not been computed yet, so a message whose true hash is 0
    // recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      // Each field is folded in as result * 37 + hash, with null counting as 0. For example,
      // display type 2 and max_discount_value "a" give 2, then 2 * 37 + 97 = 171, then 171 * 37 =
      // 6327, and later steps wrap around in int arithmetic.
      result =
          multi_reward_display_type != null ? multi_reward_display_type.hashCode() : 0;
      result = result * 37 + (max_discount_value != null ? max_discount_value.hashCode() : 0);
      result = result * 37 + (min_discount_value != null ? min_discount_value.hashCode() : 0);
      result =
          result * 37 + (max_discount_percentage != null ? max_discount_percentage.hashCode() : 0);
      result =
          result * 37 + (min_discount_percentage != null ? min_discount_percentage.hashCode() : 0);
      result = result * 37 + (discount_cap != null ? discount_cap.hashCode() : 0);
      result = result * 37
          + (max_coin_percentage_real != null ? max_coin_percentage_real.hashCode() : 0);
      result = result * 37
          + (min_coin_percentage_real != null ? min_coin_percentage_real.hashCode() : 0);
      result = result * 37 + (coin_cap != null ? coin_cap.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable counterpart with public fields and chained setters. Each build() makes a new message
   * from the fields at that moment, so one builder can produce several messages.
   */
  public static final class Builder extends Message.Builder<MultiRewardInfo> {

    public Integer multi_reward_display_type;
    public String max_discount_value;
    public String min_discount_value;
    public Long max_discount_percentage;
    public Long min_discount_percentage;
    public String discount_cap;
    public Long max_coin_percentage_real;
    public Long min_coin_percentage_real;
    public String coin_cap;

    public Builder() {
    }

    /**
     * Copies all nine fields from an existing message so it can be edited. A null message leaves
     * every field null, the same as the no-arg constructor.
     */
    public Builder(MultiRewardInfo message) {
      super(message);
      if (message == null) {
        return;
      }
      this.multi_reward_display_type = message.multi_reward_display_type;
      this.max_discount_value = message.max_discount_value;
      this.min_discount_value = message.min_discount_value;
      this.max_discount_percentage = message.max_discount_percentage;
      this.min_discount_percentage = message.min_discount_percentage;
      this.discount_cap = message.discount_cap;
      this.max_coin_percentage_real = message.max_coin_percentage_real;
      this.min_coin_percentage_real = message.min_coin_percentage_real;
      this.coin_cap = message.coin_cap;
    }

    /**
     * Each setter assigns its field and returns this for chaining. Passing null clears the field.
     */
    public MultiRewardInfo.Builder multi_reward_display_type(Integer multi_reward_display_type) {
      this.multi_reward_display_type = multi_reward_display_type;
      return this;
    }

    public MultiRewardInfo.Builder max_discount_value(String max_discount_value) {
      this.max_discount_value = max_discount_value;
      return this;
    }

    public MultiRewardInfo.Builder min_discount_value(String min_discount_value) {
      this.min_discount_value = min_discount_value;
      return this;
    }

    public MultiRewardInfo.Builder max_discount_percentage(Long max_discount_percentage) {
      this.max_discount_percentage = max_discount_percentage;
      return this;
    }

    public MultiRewardInfo.Builder min_discount_percentage(Long min_discount_percentage) {
      this.min_discount_percentage = min_discount_percentage;
      return this;
    }

    public MultiRewardInfo.Builder discount_cap(String discount_cap) {
      this.discount_cap = discount_cap;
      return this;
    }

    public MultiRewardInfo.Builder max_coin_percentage_real(Long max_coin_percentage_real) {
      this.max_coin_percentage_real = max_coin_percentage_real;
      return this;
    }

    public MultiRewardInfo.Builder min_coin_percentage_real(Long min_coin_percentage_real) {
      this.min_coin_percentage_real = min_coin_percentage_real;
      return this;
    }

    public MultiRewardInfo.Builder coin_cap(String coin_cap) {
      this.coin_cap = coin_cap;
      return this;
    }

    @Override
    public MultiRewardInfo build() {
      return new MultiRewardInfo(this);
    }
  }
}
