/*
 * Immutable message pairing an INT32 mtime with a price string; it is the element type of
 * ProductAudit's repeated records. Builder collects both values, and build() passes them through
 * the private constructor and setBuilder. equals and hashCode use both fields, and the hash is
 * cached in the inherited hashCode field.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ProductAuditRecord extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_MTIME = 0;
    /**
     * The price is carried as text rather than as a number, so its formatting passes through
     * unchanged, and equals compares it as a string: "1.0" and "1.00" are not equal.
     */
    public static final String DEFAULT_PRICE = "";

    /**
     * INT32 boxed as Integer, so only values within int range fit, unlike the INT64 mtime on
     * LazadaShopVN.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer mtime;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String price;

    public ProductAuditRecord(Integer mtime, String price) {
        this.mtime = mtime;
        this.price = price;
    }

    private ProductAuditRecord(Builder builder) {
        this(builder.mtime, builder.price);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof ProductAuditRecord)) return false;
        ProductAuditRecord other = (ProductAuditRecord) object;
        return equals(mtime, other.mtime)
            && equals(price, other.price);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = mtime != null ? mtime.hashCode() : 0;
            result = result * 37 + (price != null ? price.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ProductAuditRecord> {

        public Integer mtime;
        public String price;

        public Builder() {
            super();
        }

        public Builder(ProductAuditRecord message) {
            super(message);
            if (message == null) return;
            this.mtime = message.mtime;
            this.price = message.price;
        }

        public Builder mtime(Integer mtime) {
                    this.mtime = mtime;
                    return this;
                }

        public Builder price(String price) {
                    this.price = price;
                    return this;
                }

        @Override
        public ProductAuditRecord build() {
            return new ProductAuditRecord(this);
        }
    }
}
