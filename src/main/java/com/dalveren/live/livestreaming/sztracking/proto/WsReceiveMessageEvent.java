/*
 * Records each live business message the client receives, as an immutable Wire protobuf message
 * holding session_id (tag 1, uint64), msg_type (tag 2, uint32), msg_content (tag 3, string) and
 * is_host (tag 4, bool). The Builder collects values through chained setters and build() passes it
 * to the private constructor; the public constructor takes the four values in the same order.
 * equals and hashCode cover all four fields, msg_content included, so two receipts of the same
 * type with different content are unequal.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 直播业务消息接收时机，对应具体的直播消息
 */
public final class WsReceiveMessageEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * There is no default for msg_content, and the constructors apply none of these constants, so
   * any unset field, the content included, stays null.
   */
  public static final Long DEFAULT_SESSION_ID = 0L;
  public static final Integer DEFAULT_MSG_TYPE = 0;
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
   * 收到的直播业务消息类型
   */
  @ProtoField(
      tag = 2,
      type = Message.Datatype.UINT32
  )
  public final Integer msg_type;

  /**
   * 收到的消息内容
   */
  @ProtoField(
      tag = 3,
      type = Message.Datatype.STRING
  )
  public final String msg_content;

  /**
   * 是否为主播
   */
  @ProtoField(
      tag = 4,
      type = Message.Datatype.BOOL
  )
  public final Boolean is_host;

  public WsReceiveMessageEvent(Long session_id, Integer msg_type, String msg_content,
      Boolean is_host) {
    this.session_id = session_id;
    this.msg_type = msg_type;
    this.msg_content = msg_content;
    this.is_host = is_host;
  }

  private WsReceiveMessageEvent(Builder builder) {
    this(builder.session_id, builder.msg_type, builder.msg_content, builder.is_host);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof WsReceiveMessageEvent)) {
      return false;
    }
    WsReceiveMessageEvent o = (WsReceiveMessageEvent) other;
    return equals(session_id, o.session_id)
        && equals(msg_type, o.msg_type)
        && equals(msg_content, o.msg_content)
        && equals(is_host, o.is_host);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // For session_id 1, msg_type 2 and the other two fields null, the hash is (1*37+2)*37*37 =
      // 53391; it is stored in the inherited hashCode field and recomputed only while that field
      // is 0.
      result = session_id != null ? session_id.hashCode() : 0;
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
      result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<WsReceiveMessageEvent> {

    public Long session_id;

    public Integer msg_type;

    public String msg_content;

    public Boolean is_host;

    public Builder() {
    }

    /**
     * super(message) runs before the null check; then the four fields are copied so one can be
     * changed and the message rebuilt.
     */
    public Builder(WsReceiveMessageEvent message) {
      super(message);
      if (message == null) return;
      this.session_id = message.session_id;
      this.msg_type = message.msg_type;
      this.msg_content = message.msg_content;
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
     * 收到的直播业务消息类型
     */
    public Builder msg_type(Integer msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    /**
     * 收到的消息内容
     */
    public Builder msg_content(String msg_content) {
      this.msg_content = msg_content;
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
    public WsReceiveMessageEvent build() {
      return new WsReceiveMessageEvent(this);
    }
  }
}
