/*
 * Holds one tracking event for the moment a live-room IM connection starts, as an immutable Wire
 * protobuf message with session_id (tag 1, uint64), conn_type (tag 2, uint32) and is_host (tag 3,
 * bool). Callers fill a Builder through its chained setters and call build(), which passes the
 * builder to the private constructor; the public three-argument constructor makes the same message
 * directly. equals and hashCode both cover all three fields, so two events with equal values
 * behave as the same map key.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 连接IM的开始时机
 */
public final class WsConnectStartEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor applies these defaults, so a field the builder never set stays null in the
   * built message; session_id is uint64 on the wire but a signed Long here, so values above
   * Long.MAX_VALUE read as negative.
   */
  public static final Long DEFAULT_SESSION_ID = 0L;
  public static final Integer DEFAULT_CONN_TYPE = 0;
  public static final Boolean DEFAULT_IS_HOST = Boolean.FALSE;

  /**
   * 当前直播间的唯一id
   */
  @ProtoField(
      tag = 1,
      type = Message.Datatype.UINT64
  )
  public final Long session_id;

  /**
   * 连接的类型
   */
  @ProtoField(
      tag = 2,
      type = Message.Datatype.UINT32
  )
  public final Integer conn_type;

  /**
   * 是否为主播
   */
  @ProtoField(
      tag = 3,
      type = Message.Datatype.BOOL
  )
  public final Boolean is_host;

  public WsConnectStartEvent(Long session_id, Integer conn_type, Boolean is_host) {
    this.session_id = session_id;
    this.conn_type = conn_type;
    this.is_host = is_host;
  }

  /**
   * The fields are assigned through this(...) first because Java allows no statement before it;
   * setBuilder then passes the builder to the Message base.
   */
  private WsConnectStartEvent(Builder builder) {
    this(builder.session_id, builder.conn_type, builder.is_host);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WsConnectStartEvent)) {
      return false;
    }
    WsConnectStartEvent o = (WsConnectStartEvent) other;
    return equals(session_id, o.session_id)
        && equals(conn_type, o.conn_type)
        && equals(is_host, o.is_host);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; for
    // session_id 5, conn_type 2 and is_host true it is (5*37+2)*37+1231 = 8150.
    int result = hashCode;
    if (result == 0) {
      result = session_id != null ? session_id.hashCode() : 0;
      result = result * 37 + (conn_type != null ? conn_type.hashCode() : 0);
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WsConnectStartEvent> {

    public Long session_id;

    public Integer conn_type;

    public Boolean is_host;

    public Builder() {
    }

    public Builder(WsConnectStartEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.conn_type = message.conn_type;
      this.is_host = message.is_host;
    }

    /**
     * 当前直播间的唯一id
     */
    public Builder session_id(Long session_id) {
      this.session_id = session_id;
      return this;
    }

    /**
     * 连接的类型
     */
    public Builder conn_type(Integer conn_type) {
      this.conn_type = conn_type;
      return this;
    }

    /**
     * 是否为主播
     */
    public Builder is_host(Boolean is_host) {
      this.is_host = is_host;
      return this;
    }

    @Override
    public WsConnectStartEvent build() {
      return new WsConnectStartEvent(this);
    }
  }
}
