/*
 * Records how long a live message took from being sent by the backend to being received by the
 * client, as an immutable Wire protobuf message of five fields: session_id (uint64), msg_type
 * (uint32), is_host (bool) and two int32 durations, one_way_duration and one_way_duration_v2.
 * Values are gathered in the Builder and build() passes it to the private constructor, or the
 * five-argument public constructor is called directly. equals and hashCode read all five fields in
 * the same order, so equal events always get equal hashes.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 直播消息延迟，即从后台发出时刻到前端实际收到这个消息的时刻间的时长
 */
public final class WsMessageLatencyEvent extends Message {

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SESSION_ID = 0L;
  public static final Integer DEFAULT_MSG_TYPE = 0;
  public static final Boolean DEFAULT_IS_HOST = Boolean.FALSE;
  /**
   * Both duration fields are signed INT32, so a negative duration can be encoded and nothing here
   * rejects it; no time unit is fixed by this code.
   */
  public static final Integer DEFAULT_ONE_WAY_DURATION = 0;
  public static final Integer DEFAULT_ONE_WAY_DURATION_V2 = 0;

  /**
   * 当前直播间的唯一id
   */
  @ProtoField(
      tag = 1,
      type = Message.Datatype.UINT64
  )
  public final Long session_id;

  /**
   * 收到的直播业务消息类型
   */
  @ProtoField(
      tag = 2,
      type = Message.Datatype.UINT32
  )
  public final Integer msg_type;

  /**
   * 是否为主播
   */
  @ProtoField(
      tag = 3,
      type = Message.Datatype.BOOL
  )
  public final Boolean is_host;

  /**
   * 从后台发出时刻，到前端实际收到这个消息的时刻间的时长
   */
  @ProtoField(
      tag = 4,
      type = Message.Datatype.INT32
  )
  public final Integer one_way_duration;

  /**
   * one_way_duration的第二版
   */
  @ProtoField(
      tag = 5,
      type = Message.Datatype.INT32
  )
  public final Integer one_way_duration_v2;

  public WsMessageLatencyEvent(Long session_id, Integer msg_type, Boolean is_host,
      Integer one_way_duration, Integer one_way_duration_v2) {
    this.session_id = session_id;
    this.msg_type = msg_type;
    this.is_host = is_host;
    this.one_way_duration = one_way_duration;
    this.one_way_duration_v2 = one_way_duration_v2;
  }

  /**
   * Builder fields are taken as they stand, with no checks, so a missing value becomes a null
   * field; setBuilder comes after this(...) because Java allows nothing before it.
   */
  private WsMessageLatencyEvent(Builder builder) {
    this(builder.session_id, builder.msg_type, builder.is_host, builder.one_way_duration, builder.one_way_duration_v2);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WsMessageLatencyEvent)) {
      return false;
    }
    WsMessageLatencyEvent o = (WsMessageLatencyEvent) other;
    return equals(session_id, o.session_id)
        && equals(msg_type, o.msg_type)
        && equals(is_host, o.is_host)
        && equals(one_way_duration, o.one_way_duration)
        && equals(one_way_duration_v2, o.one_way_duration_v2);
  }

  @Override
  public int hashCode() {
    // Each field after the first multiplies the running hash by 37 before adding its own hash,
    // with null adding 0; with only session_id 1 set the result is 1*37^4 = 1874161. The value is
    // kept in the inherited hashCode field, so later calls return it at once.
    int result = hashCode;
    if (result == 0) {
      result = session_id != null ? session_id.hashCode() : 0;
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      result = result * 37 + (one_way_duration != null ? one_way_duration.hashCode() : 0);
      result = result * 37 + (one_way_duration_v2 != null ? one_way_duration_v2.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WsMessageLatencyEvent> {

    public Long session_id;

    public Integer msg_type;

    public Boolean is_host;

    public Integer one_way_duration;

    public Integer one_way_duration_v2;

    public Builder() {
    }

    /**
     * Copies all five fields from an existing event so one value, such as one_way_duration_v2, can
     * be changed before build(); a null message leaves every field null.
     */
    public Builder(WsMessageLatencyEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.msg_type = message.msg_type;
      this.is_host = message.is_host;
      this.one_way_duration = message.one_way_duration;
      this.one_way_duration_v2 = message.one_way_duration_v2;
    }

    /**
     * 当前直播间的唯一id
     */
    public Builder session_id(Long session_id) {
      this.session_id = session_id;
      return this;
    }

    /**
     * 收到的直播业务消息类型
     */
    public Builder msg_type(Integer msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    /**
     * 是否为主播
     */
    public Builder is_host(Boolean is_host) {
      this.is_host = is_host;
      return this;
    }

    /**
     * 从后台发出时刻，到前端实际收到这个消息的时刻间的时长
     */
    public Builder one_way_duration(Integer one_way_duration) {
      this.one_way_duration = one_way_duration;
      return this;
    }

    /**
     * one_way_duration的第二版
     */
    public Builder one_way_duration_v2(Integer one_way_duration_v2) {
      this.one_way_duration_v2 = one_way_duration_v2;
      return this;
    }

    @Override
    public WsMessageLatencyEvent build() {
      return new WsMessageLatencyEvent(this);
    }
  }
}
