/*
 * Holds the tracking event for a successful live-room IM connection as an immutable Wire protobuf
 * message with session_id (tag 1, uint64) and is_host (tag 2, bool). A Builder collects the values
 * through chained setters and build() hands it to the private constructor, while the public
 * constructor takes both values directly; equals and hashCode use the same two fields.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * IM连接成功的时机
 */
public final class WsConnectSucceedEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These constants are not filled in by the constructors or the Builder, so an unset field stays
   * null.
   */
  public static final Long DEFAULT_SESSION_ID = 0L;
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
   * 是否为主播
   */
  @ProtoField(
      tag = 2,
      type = Message.Datatype.BOOL
  )
  public final Boolean is_host;

  public WsConnectSucceedEvent(Long session_id, Boolean is_host) {
    this.session_id = session_id;
    this.is_host = is_host;
  }

  private WsConnectSucceedEvent(Builder builder) {
    this(builder.session_id, builder.is_host);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WsConnectSucceedEvent)) {
      return false;
    }
    WsConnectSucceedEvent o = (WsConnectSucceedEvent) other;
    return equals(session_id, o.session_id)
        && equals(is_host, o.is_host);
  }

  @Override
  public int hashCode() {
    // For session_id 5 and is_host false the cached hash is 5*37+1237 = 1422; a result of exactly
    // 0 is not kept, so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = session_id != null ? session_id.hashCode() : 0;
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WsConnectSucceedEvent> {

    public Long session_id;

    public Boolean is_host;

    public Builder() {
    }

    /**
     * A null message leaves an empty Builder; otherwise both fields are copied so a caller can
     * change one and rebuild.
     */
    public Builder(WsConnectSucceedEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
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
     * 是否为主播
     */
    public Builder is_host(Boolean is_host) {
      this.is_host = is_host;
      return this;
    }

    @Override
    public WsConnectSucceedEvent build() {
      return new WsConnectSucceedEvent(this);
    }
  }
}
