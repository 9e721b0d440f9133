/*
 * Message wrapping a repeated list of ProductAuditRecord under tag 1. The public constructor
 * stores the list through immutableCopyOf, and the Builder holds a list reference that build()
 * hands to that constructor.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ProductAudit extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Shared empty list; nothing in this class substitutes it for an absent list.
     */
    public static final List<ProductAuditRecord> DEFAULT_RECORDS = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = ProductAuditRecord.class)
    public final List<ProductAuditRecord> records;

    public ProductAudit(List<ProductAuditRecord> records) {
        this.records = immutableCopyOf(records);
    }

    private ProductAudit(Builder builder) {
        this(builder.records);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof ProductAudit)) return false;
        ProductAudit other = (ProductAudit) object;
        return equals(records, other.records);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Uses 1 rather than 0 when records is null; an empty List also hashes to 1 under the
            // List contract, so null and empty give the same hash, and a non-empty list folds its
            // elements in order.
            result = records != null ? records.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ProductAudit> {

        public List<ProductAuditRecord> records;

        public Builder() {
            super();
        }

        public Builder(ProductAudit message) {
            super(message);
            if (message == null) return;
            this.records = copyOf(message.records);
        }

        public Builder records(List<ProductAuditRecord> records) {
                    this.records = checkForNulls(records);
                    return this;
                }

        @Override
        public ProductAudit build() {
            return new ProductAudit(this);
        }
    }
}
