/*
 * Immutable protobuf message describing an operation on a user: an enum operation at tag 1, a
 * repeated permissions list at tag 2, a uint64 uid at tag 3 and a username string at tag 4. The
 * nested ModeratorOperation enum supplies wire numbers through getValue. Builder moves permissions
 * through copyOf and screens new lists with checkForNulls. build routes through the private
 * constructor, which passes permissions to immutableCopyOf and then calls setBuilder.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ModeratorChangeMsg extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_OPERATION is ADD, wire value 1; like the other defaults, the shown constructors never
   * apply it, so an unset operation stays null.
   */
  public static final ModeratorChangeMsg.ModeratorOperation DEFAULT_OPERATION = ModeratorOperation.ADD;
  public static final List<String> DEFAULT_PERMISSIONS = Collections.emptyList();
  public static final Long DEFAULT_UID = 0L;

  @ProtoField(tag = 1, type = Datatype.ENUM)
  public final ModeratorChangeMsg.ModeratorOperation operation;

  @ProtoField(label = Label.REPEATED, tag = 2, type = Datatype.STRING)
  public final List<String> permissions;

  @ProtoField(tag = 3, type = Datatype.UINT64)
  public final Long uid;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String username;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ModeratorChangeMsg)) {
      return false;
    }
    ModeratorChangeMsg other = (ModeratorChangeMsg) o;
    return equals(operation, other.operation)
        && equals(permissions, other.permissions)
        && equals(uid, other.uid)
        && equals(username, other.username);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Enum hashCode is identity-based, so this hash can differ between JVM runs even for equal
      // messages; do not persist it.
      result = operation != null ? operation.hashCode() : 0;
      // A null permissions list adds 1, the same as an empty list's hash.
      result = result * 37 + (permissions != null ? permissions.hashCode() : 1);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public ModeratorChangeMsg(ModeratorChangeMsg.ModeratorOperation operation,
      List<String> permissions, Long uid, String username) {
    this.operation = operation;
    this.permissions = immutableCopyOf(permissions);
    this.uid = uid;
    this.username = username;
  }

  private ModeratorChangeMsg(ModeratorChangeMsg.Builder builder) {
    this(builder.operation, builder.permissions, builder.uid, builder.username);
    setBuilder(builder);
  }

  /**
   * Each constant carries its protobuf number, returned by getValue; the numbers start at 1, so a
   * wire value of 0 matches no constant.
   */
  public enum ModeratorOperation implements ProtoEnum {
    ADD(1),
    UPDATE(2),
    DELETE(3);

    private final int value;

    ModeratorOperation(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<ModeratorChangeMsg> {

    public ModeratorChangeMsg.ModeratorOperation operation;
    public List<String> permissions;
    public Long uid;
    public String username;

    public Builder() {
      super();
    }

    public Builder(ModeratorChangeMsg message) {
      super(message);
      if (message == null) return;
      this.operation = message.operation;
      this.permissions = copyOf(message.permissions);
      this.uid = message.uid;
      this.username = message.username;
    }

    public ModeratorChangeMsg build() {
      return new ModeratorChangeMsg(this);
    }

    public ModeratorChangeMsg.Builder operation(ModeratorChangeMsg.ModeratorOperation operation) {
      this.operation = operation;
      return this;
    }

    public ModeratorChangeMsg.Builder permissions(List<String> permissions) {
      // Unlike the other setters, this one passes permissions through checkForNulls before storing
      // it.
      this.permissions = checkForNulls(permissions);
      return this;
    }

    public ModeratorChangeMsg.Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public ModeratorChangeMsg.Builder username(String username) {
      this.username = username;
      return this;
    }
  }
}
