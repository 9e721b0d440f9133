/*
 * Immutable protobuf message with three optional fields: a text at tag 1, a uint64 uid at tag 2
 * and a boolean ban flag at tag 3. Builder collects the fields through chainable setters. Its
 * build hands the builder to the private constructor, which delegates to the public one and then
 * calls setBuilder. equals and hashCode cover all three fields, so two messages with matching
 * values compare equal.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HostUserBanInSessionMsg extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The shown constructors never apply these defaults, so a field not set on the builder stays
   * null.
   */
  public static final Long DEFAULT_UID = 0L;
  public static final Boolean DEFAULT_IS_BAN = Boolean.FALSE;

  /**
   * Msg of banning a user in live session
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String msg;

  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final Long uid;

  /**
   * If or not to ban the user in the session
   */
  @ProtoField(tag = 3, type = Datatype.BOOL)
  public final Boolean is_ban;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HostUserBanInSessionMsg)) {
      return false;
    }
    HostUserBanInSessionMsg other = (HostUserBanInSessionMsg) o;
    return equals(msg, other.msg)
        && equals(uid, other.uid)
        && equals(is_ban, other.is_ban);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = msg != null ? msg.hashCode() : 0;
      // Example: msg null, uid 5 and is_ban TRUE give 0, then 0*37+5 = 5, then 5*37+1231 = 1416,
      // which is cached in hashCode.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (is_ban != null ? is_ban.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public HostUserBanInSessionMsg(String msg, Long uid, Boolean is_ban) {
    this.msg = msg;
    this.uid = uid;
    this.is_ban = is_ban;
  }

  private HostUserBanInSessionMsg(HostUserBanInSessionMsg.Builder builder) {
    this(builder.msg, builder.uid, builder.is_ban);
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<HostUserBanInSessionMsg> {

    public String msg;
    public Long uid;
    public Boolean is_ban;

    public Builder() {
      super();
    }

    public Builder(HostUserBanInSessionMsg message) {
      super(message);
      // A null source leaves all three fields null, the same state as the no-argument constructor.
      if (message == null) return;
      this.msg = message.msg;
      this.uid = message.uid;
      this.is_ban = message.is_ban;
    }

    public HostUserBanInSessionMsg build() {
      return new HostUserBanInSessionMsg(this);
    }

    public HostUserBanInSessionMsg.Builder is_ban(Boolean is_ban) {
      this.is_ban = is_ban;
      return this;
    }

    public HostUserBanInSessionMsg.Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public HostUserBanInSessionMsg.Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }
  }
}
