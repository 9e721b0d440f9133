/*
 * Immutable Wire protobuf message for a session comment: a numeric id, text, a sender uid, two
 * name strings, a timestamp, a nested TS message of three unsigned times, and an unsigned privacy
 * code. TS is a full message with its own Builder. A caller builds the TS first, passes it to the
 * outer Builder's ts setter, then calls build, and encoding nests TS under tag 7. Both levels use
 * the same pattern: a private builder constructor plus setBuilder, field-wise equals, and a hash
 * cached in Message's field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SessionCommentMsg extends Message {
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.UINT64)
  public final Long id;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String content;

  @ProtoField(tag = 3, type = Message.Datatype.UINT64)
  public final Long uid;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String nickname;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String display_name;

  @ProtoField(tag = 6, type = Message.Datatype.UINT64)
  public final Long timestamp;

  /**
   * The annotation names no datatype, so the field's type TS makes this a nested message, encoded
   * as a length-delimited sub-record.
   */
  @ProtoField(tag = 7)
  public final TS ts;

  /**
   * UINT32 is held in an Integer, so codes above Integer.MAX_VALUE come back negative.
   */
  @ProtoField(tag = 8, type = Message.Datatype.UINT32)
  public final Integer privacy_type;

  private SessionCommentMsg(SessionCommentMsg.Builder builder) {
    // Builder fields are passed in declaration order. A new field must be added here, in the
    // public constructor, in equals, in hashCode and in the Builder copy constructor.
    this(
        builder.id,
        builder.content,
        builder.uid,
        builder.nickname,
        builder.display_name,
        builder.timestamp,
        builder.ts,
        builder.privacy_type);
    this.setBuilder(builder);
  }

  public SessionCommentMsg(
      Long id,
      String content,
      Long uid,
      String nickname,
      String display_name,
      Long timestamp,
      TS ts,
      Integer privacy_type) {
    this.id = id;
    this.content = content;
    this.uid = uid;
    this.nickname = nickname;
    this.display_name = display_name;
    this.timestamp = timestamp;
    this.ts = ts;
    this.privacy_type = privacy_type;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof SessionCommentMsg)) {
      return false;
    }
    SessionCommentMsg other = (SessionCommentMsg) obj;
    // ts is compared with TS.equals, so two comments holding distinct but equal-valued TS objects
    // are equal.
    return equals(this.id, other.id)
        && equals(this.content, other.content)
        && equals(this.uid, other.uid)
        && equals(this.nickname, other.nickname)
        && equals(this.display_name, other.display_name)
        && equals(this.timestamp, other.timestamp)
        && equals(this.ts, other.ts)
        && equals(this.privacy_type, other.privacy_type);
  }

  public int hashCode() {
    // With every field null the hash computes to 0, so it is recomputed on each call instead of
    // being cached.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (display_name != null ? display_name.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      // ts contributes its own cached TS hash, so the outer hash depends on all three timing
      // values.
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (privacy_type != null ? privacy_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Nested message of three unsigned 64-bit times, each an optional field on its own. Nothing here
   * orders them or checks that the start time comes before the end time.
   */
  public static final class TS extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long send_ts;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long be_process_start_ts;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long be_process_end_ts;

    private TS(TS.Builder builder) {
      this(builder.send_ts, builder.be_process_start_ts, builder.be_process_end_ts);
      this.setBuilder(builder);
    }

    public TS(Long send_ts, Long be_process_start_ts, Long be_process_end_ts) {
      this.send_ts = send_ts;
      this.be_process_start_ts = be_process_start_ts;
      this.be_process_end_ts = be_process_end_ts;
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof TS)) {
        return false;
      }
      TS other = (TS) obj;
      return equals(this.send_ts, other.send_ts)
          && equals(this.be_process_start_ts, other.be_process_start_ts)
          && equals(this.be_process_end_ts, other.be_process_end_ts);
    }

    public int hashCode() {
      // Example: send 10, start 20 and end 30 give (10*37+20)*37+30 = 14460.
      int result = hashCode;
      if (result == 0) {
        result = send_ts != null ? send_ts.hashCode() : 0;
        result = result * 37 + (be_process_start_ts != null ? be_process_start_ts.hashCode() : 0);
        result = result * 37 + (be_process_end_ts != null ? be_process_end_ts.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<TS> {
      public Long send_ts;
      public Long be_process_start_ts;
      public Long be_process_end_ts;

      public Builder() {}

      public Builder(TS message) {
        super(message);
        // A null source message leaves all three times unset.
        if (message == null) {
          return;
        }
        this.send_ts = message.send_ts;
        this.be_process_start_ts = message.be_process_start_ts;
        this.be_process_end_ts = message.be_process_end_ts;
      }

      /**
       * Each setter returns the builder so that calls can be chained before build.
       */
      public SessionCommentMsg.TS.Builder send_ts(Long message) {
        this.send_ts = message;
        return this;
      }

      public SessionCommentMsg.TS.Builder be_process_start_ts(Long message) {
        this.be_process_start_ts = message;
        return this;
      }

      public SessionCommentMsg.TS.Builder be_process_end_ts(Long message) {
        this.be_process_end_ts = message;
        return this;
      }

      public TS build() {
        return new TS(this);
      }
    }
  }

  public static final class Builder extends Message.Builder<SessionCommentMsg> {
    public Long id;
    public String content;
    public Long uid;
    public String nickname;
    public String display_name;
    public Long timestamp;
    /**
     * Holds a TS built separately. The outer build never creates one, so ts stays null unless it
     * is set.
     */
    public TS ts;
    public Integer privacy_type;

    public Builder() {}

    public Builder(SessionCommentMsg message) {
      super(message);
      if (message == null) {
        return;
      }
      this.id = message.id;
      this.content = message.content;
      this.uid = message.uid;
      this.nickname = message.nickname;
      this.display_name = message.display_name;
      this.timestamp = message.timestamp;
      // Copies the TS reference. Because the TS fields are final, neither message can change the
      // times the other sees.
      this.ts = message.ts;
      this.privacy_type = message.privacy_type;
    }

    public SessionCommentMsg.Builder id(Long message) {
      this.id = message;
      return this;
    }

    public SessionCommentMsg.Builder content(String message) {
      this.content = message;
      return this;
    }

    public SessionCommentMsg.Builder uid(Long message) {
      this.uid = message;
      return this;
    }

    public SessionCommentMsg.Builder nickname(String message) {
      this.nickname = message;
      return this;
    }

    public SessionCommentMsg.Builder display_name(String message) {
      this.display_name = message;
      return this;
    }

    public SessionCommentMsg.Builder timestamp(Long message) {
      this.timestamp = message;
      return this;
    }

    public SessionCommentMsg.Builder ts(TS message) {
      this.ts = message;
      return this;
    }

    public SessionCommentMsg.Builder privacy_type(Integer message) {
      this.privacy_type = message;
      return this;
    }

    /**
     * No required-field check is made, so the message is created even when every field is null.
     */
    public SessionCommentMsg build() {
      return new SessionCommentMsg(this);
    }
  }
}
