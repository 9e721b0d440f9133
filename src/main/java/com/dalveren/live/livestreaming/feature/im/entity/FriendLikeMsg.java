/*
 * Immutable protobuf message carrying one optional string at tag 1, named avatar. Instances come
 * either from the public constructor or from Builder, whose build passes the builder to a private
 * constructor; that constructor copies the field and then registers the builder with the Message
 * base through setBuilder.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FriendLikeMsg extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String avatar;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FriendLikeMsg)) {
      return false;
    }
    FriendLikeMsg other = (FriendLikeMsg) o;
    return equals(avatar, other.avatar);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty, so a null avatar, which hashes to 0, is recomputed on every
    // call rather than stored.
    return result != 0 ? result : (hashCode = avatar != null ? avatar.hashCode() : 0);
  }

  public FriendLikeMsg(String avatar) {
    this.avatar = avatar;
  }

  private FriendLikeMsg(FriendLikeMsg.Builder builder) {
    this(builder.avatar);
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<FriendLikeMsg> {

    public String avatar;

    public Builder() {
      super();
    }

    public Builder(FriendLikeMsg message) {
      super(message);
      if (message == null) return;
      this.avatar = message.avatar;
    }

    public FriendLikeMsg build() {
      return new FriendLikeMsg(this);
    }

    public FriendLikeMsg.Builder avatar(String avatar) {
      this.avatar = avatar;
      return this;
    }
  }
}
