/*
 * Wire protobuf message that pairs a repeated list of ModelInfo messages under tag 1 with a single
 * TaxInfo message under tag 2. It is built either directly or through the nested Builder, and
 * equals and the cached hashCode both cover the two fields.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ItemModelExtinfo extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<ModelInfo> DEFAULT_SPECIFICATIONS = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = ModelInfo.class)
  public final List<ModelInfo> specifications;

  @ProtoField(tag = 2)
  public final TaxInfo tax_info;

  public ItemModelExtinfo(List<ModelInfo> specifications, TaxInfo tax_info) {
    // Unlike tax_info, the list is not stored by reference as given but passed through
    // immutableCopyOf.
    this.specifications = immutableCopyOf(specifications);
    this.tax_info = tax_info;
  }

  private ItemModelExtinfo(Builder builder) {
    this(builder.specifications, builder.tax_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof ItemModelExtinfo)) return false;
    ItemModelExtinfo o = (ItemModelExtinfo) obj;
    return equals(specifications, o.specifications)
        && equals(tax_info, o.tax_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list hashes as 1, the same value List.hashCode gives an empty list, so null and
      // empty specifications hash alike. With both fields null the result is 1*37 + 0 = 37.
      result = specifications != null ? specifications.hashCode() : 1;
      result = result * 37 + (tax_info != null ? tax_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ItemModelExtinfo> {

    public List<ModelInfo> specifications;
    public TaxInfo tax_info;

    public Builder() {
    }

    public Builder(ItemModelExtinfo message) {
      super(message);
      if (message == null) return;
      this.specifications = copyOf(message.specifications);
      this.tax_info = message.tax_info;
    }

    public Builder specifications(List<ModelInfo> specifications) {
      // The list goes through checkForNulls before it is stored, whereas the copy constructor
      // above uses copyOf instead.
      this.specifications = checkForNulls(specifications);
      return this;
    }

    public Builder tax_info(TaxInfo tax_info) {
      this.tax_info = tax_info;
      return this;
    }

    @Override
    public ItemModelExtinfo build() {
      return new ItemModelExtinfo(this);
    }
  }
}
