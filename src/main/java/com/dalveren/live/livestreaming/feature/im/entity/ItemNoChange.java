/*
 * Immutable protobuf message holding three unsigned 64-bit numbers, encoded and decoded by the
 * Wire library using the tag numbers on its fields. Instances come either from the public
 * constructor or from the nested Builder, whose build goes through the private constructor so that
 * the builder is also handed to setBuilder. Equality and hashing are field by field, and the hash
 * is computed once and then cached.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ItemNoChange extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 3 identify the fields on the wire, so changing one breaks decoding of data written
     * with the old numbers. UINT64 values above Long.MAX_VALUE read back as negative Longs.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long item_no;

    private ItemNoChange(ItemNoChange.Builder builder) {
        this(builder.item_id, builder.shop_id, builder.item_no);
        this.setBuilder(builder);
    }

    public ItemNoChange(Long item_id, Long shop_id, Long item_no) {
        this.item_id = item_id;
        this.shop_id = shop_id;
        this.item_no = item_no;
    }

    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof ItemNoChange)) {
            return false;
        } else {
            ItemNoChange other = (ItemNoChange)obj;
            // The ternary chain works like an && chain: it stops at the first field that differs,
            // and a null field equals only a null field.
            return !this.equals(this.item_id, other.item_id)?false:(!this.equals(this.shop_id, other.shop_id)?false:this.equals(this.item_no, other.item_no));
        }
    }

    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet. With all three fields null
        // the real hash is 0, so it is recomputed on each call. Example: ids 1, 2 and 3 give
        // (1*37+2)*37+3 = 1446.
        int result = this.hashCode;
        if(result == 0) {
            result = (this.item_id != null?this.item_id.hashCode():0) * 37;
            result += (this.shop_id != null?this.shop_id.hashCode():0);
            result *= 37;
            result += (this.item_no != null?this.item_no.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<ItemNoChange> {
        public Long item_id;
        public Long shop_id;
        public Long item_no;

        public Builder() {
        }

        public Builder(ItemNoChange message) {
            super(message);
            if(message != null) {
                this.item_id = message.item_id;
                this.shop_id = message.shop_id;
                this.item_no = message.item_no;
            }
        }

        public ItemNoChange.Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public ItemNoChange.Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public ItemNoChange.Builder item_no(Long item_no) {
            this.item_no = item_no;
            return this;
        }

        public ItemNoChange build() {
            return new ItemNoChange(this);
        }
    }
}
