/*
 * Immutable Wire protobuf message of four string fields, an int32 status and an int64 mtime under
 * tags 1 to 6. The nested Builder collects the values, and build() hands them to a private
 * constructor that copies them and then calls setBuilder. equals compares all six fields, and
 * hashCode combines them with a multiplier of 37 and caches the result.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LazadaCategory extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CATEGORY_ID = "";
  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_PARENT = "";
  /**
   * Not applied anywhere in this class, so an unset status stays null on the built message rather
   * than becoming 0.
   */
  public static final Integer DEFAULT_STATUS = 0;
  public static final Long DEFAULT_MTIME = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String category_id;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String name;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String url;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String parent;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer status;

  @ProtoField(tag = 6, type = Message.Datatype.INT64)
  public final Long mtime;

  public LazadaCategory(String category_id, String name, String url, String parent, Integer status, Long mtime) {
    this.category_id = category_id;
    this.name = name;
    this.url = url;
    this.parent = parent;
    this.status = status;
    this.mtime = mtime;
  }

  /**
   * The field order in this call must follow the public constructor's parameters. The first four
   * are all Strings, so a swap would compile and silently put values into the wrong fields.
   */
  private LazadaCategory(Builder builder) {
    this(builder.category_id, builder.name, builder.url, builder.parent, builder.status, builder.mtime);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    // This class and LazadaCategoryMY are both final and separate types, so an instance never
    // equals a LazadaCategoryMY even when all six fields match.
    if (!(obj instanceof LazadaCategory)) return false;
    LazadaCategory o = (LazadaCategory) obj;
    return equals(category_id, o.category_id)
        && equals(name, o.name)
        && equals(url, o.url)
        && equals(parent, o.parent)
        && equals(status, o.status)
        && equals(mtime, o.mtime);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // With only status = 1 set, the running value stays 0 through the four strings, becomes 0*37
      // + 1 = 1 at status, and is 1*37 + 0 = 37 after mtime. A computed 0 is not cached and is
      // recomputed on the next call.
      result = category_id != null ? category_id.hashCode() : 0;
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (parent != null ? parent.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LazadaCategory> {

    public String category_id;
    public String name;
    public String url;
    public String parent;
    public Integer status;
    public Long mtime;

    public Builder() {
    }

    public Builder(LazadaCategory message) {
      super(message);
      if (message == null) return;
      this.category_id = message.category_id;
      this.name = message.name;
      this.url = message.url;
      this.parent = message.parent;
      this.status = message.status;
      this.mtime = message.mtime;
    }

    public Builder category_id(String category_id) {
      this.category_id = category_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder parent(String parent) {
      this.parent = parent;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder mtime(Long mtime) {
      this.mtime = mtime;
      return this;
    }

    @Override
    public LazadaCategory build() {
      return new LazadaCategory(this);
    }
  }
}
