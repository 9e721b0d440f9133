/*
 * Immutable protobuf message pairing one optional string at tag 1 with four repeated fields: three
 * string lists and a list of ViolationInfo messages. The public constructor stores every list
 * through immutableCopyOf. Builder screens lists given to its setters with checkForNulls, and its
 * copy constructor moves a message's lists back through copyOf. build routes through the private
 * constructor, which ends with setBuilder. equals and hashCode take all five fields in declaration
 * order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HostWarnMsg extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These are empty defaults for the repeated fields; the constructor does not substitute them and
   * only passes each argument to immutableCopyOf.
   */
  public static final List<String> DEFAULT_MSGS = Collections.emptyList();
  public static final List<String> DEFAULT_SEVERITY = Collections.emptyList();
  public static final List<String> DEFAULT_TITLE = Collections.emptyList();
  public static final List<ViolationInfo> DEFAULT_VIOLATION_INFOS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String msg;

  @ProtoField(label = Label.REPEATED, tag = 2, type = Datatype.STRING)
  public final List<String> msgs;

  @ProtoField(label = Label.REPEATED, tag = 3, type = Datatype.STRING)
  public final List<String> severity;

  @ProtoField(label = Label.REPEATED, tag = 4, type = Datatype.STRING)
  public final List<String> title;

  @ProtoField(label = Label.REPEATED, tag = 5, messageType = ViolationInfo.class)
  public final List<ViolationInfo> violation_infos;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HostWarnMsg)) {
      return false;
    }
    HostWarnMsg other = (HostWarnMsg) o;
    return equals(msg, other.msg)
        && equals(msgs, other.msgs)
        && equals(severity, other.severity)
        && equals(title, other.title)
        && equals(violation_infos, other.violation_infos);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = msg != null ? msg.hashCode() : 0;
      // A null list contributes 1 rather than 0, and an empty list also hashes to 1 under the List
      // contract, so null and empty lists give the same hash. Example with msg null and all lists
      // empty: 0, then 37*0+1 = 1, then 38, then 1407, then 52060.
      result = result * 37 + (msgs != null ? msgs.hashCode() : 1);
      result = result * 37 + (severity != null ? severity.hashCode() : 1);
      result = result * 37 + (title != null ? title.hashCode() : 1);
      result = result * 37 + (violation_infos != null ? violation_infos.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public HostWarnMsg(String msg, List<String> msgs, List<String> severity, List<String> title,
      List<ViolationInfo> violation_infos) {
    this.msg = msg;
    this.msgs = immutableCopyOf(msgs);
    this.severity = immutableCopyOf(severity);
    this.title = immutableCopyOf(title);
    this.violation_infos = immutableCopyOf(violation_infos);
  }

  private HostWarnMsg(HostWarnMsg.Builder builder) {
    this(builder.msg, builder.msgs, builder.severity, builder.title, builder.violation_infos);
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<HostWarnMsg> {

    public String msg;
    public List<String> msgs;
    public List<String> severity;
    public List<String> title;
    public List<ViolationInfo> violation_infos;

    public Builder() {
      super();
    }

    public Builder(HostWarnMsg message) {
      super(message);
      if (message == null) return;
      this.msg = message.msg;
      // Lists go through copyOf while the scalar msg is assigned directly, matching the
      // immutableCopyOf step in the message constructor.
      this.msgs = copyOf(message.msgs);
      this.severity = copyOf(message.severity);
      this.title = copyOf(message.title);
      this.violation_infos = copyOf(message.violation_infos);
    }

    public HostWarnMsg build() {
      return new HostWarnMsg(this);
    }

    public HostWarnMsg.Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public HostWarnMsg.Builder msgs(List<String> msgs) {
      // Every list setter in this builder passes its argument through checkForNulls before storing
      // it, unlike the plain assignment in msg.
      this.msgs = checkForNulls(msgs);
      return this;
    }

    public HostWarnMsg.Builder severity(List<String> severity) {
      this.severity = checkForNulls(severity);
      return this;
    }

    public HostWarnMsg.Builder title(List<String> title) {
      this.title = checkForNulls(title);
      return this;
    }

    public HostWarnMsg.Builder violation_infos(List<ViolationInfo> violation_infos) {
      this.violation_infos = checkForNulls(violation_infos);
      return this;
    }
  }
}
