/*
 * Wire protobuf message pairing a lang string with a tran string, both optional. Builder collects
 * the two values, and build() passes itself to the private constructor, which copies them and
 * registers the builder with the Message base. equals compares both fields null-safely, and
 * hashCode caches its result.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MultiTransMsg extends Message {

  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String lang;
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String tran;

  private MultiTransMsg(Builder builder) {
    this(builder.lang, builder.tran);
    setBuilder(builder);
  }

  public MultiTransMsg(String lang, String tran) {
    this.lang = lang;
    this.tran = tran;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof MultiTransMsg)) {
      return false;
    }
    MultiTransMsg o = (MultiTransMsg) other;
    return (equals(lang, o.lang)) && (equals(tran, o.tran));
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: lang null and tran "a" give 0, then 0 * 37 + 97 = 97, which is cached. A result
      // of 0 is never cached and is recomputed on each call.
      result = lang != null ? lang.hashCode() : 0;
      result = result * 37 + (tran != null ? tran.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MultiTransMsg> {

    public String lang;
    public String tran;

    public Builder() {
    }

    public Builder(MultiTransMsg message) {
      super(message);
      if (message == null) {
        return;
      }
      this.lang = message.lang;
      this.tran = message.tran;
    }

    public MultiTransMsg.Builder lang(String lang) {
      this.lang = lang;
      return this;
    }

    public MultiTransMsg.Builder tran(String tran) {
      this.tran = tran;
      return this;
    }

    @Override
    public MultiTransMsg build() {
      return new MultiTransMsg(this);
    }
  }
}
