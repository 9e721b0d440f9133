/*
 * Holds an immutable Wire protobuf message for a streamer toast: a signed type, a repeated list of
 * StreamerToastTransMsg entries, and shop, item and item-index numbers. It is made by the
 * constructor or by the chained Builder, and build() forwards every field. The list goes through
 * immutableCopyOf in the constructor, through checkForNulls in the Builder's trans setter, and
 * through copyOf in the Builder's copy constructor. equals and the cached hashCode cover all five
 * fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StreamerToastMsg extends Message {
    /**
     * None of these defaults, including the empty DEFAULT_TRANS, is applied by the constructor;
     * they are only available to readers.
     */
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final List<StreamerToastTransMsg> DEFAULT_TRANS = Collections.emptyList();
    public static final Long DEFAULT_SHOP_ID = Long.valueOf(0L);
    public static final Long DEFAULT_ITEM_ID = Long.valueOf(0L);
    public static final Long DEFAULT_ITEM_IDX = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * type is a signed INT32, unlike the UINT64 numbers below, which sit in signed Longs and read
     * back negative at 2^63 and above.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;
    /**
     * Tag 2 is repeated, so each StreamerToastTransMsg in the list is encoded as its own nested
     * message.
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = StreamerToastTransMsg.class)
    public final List<StreamerToastTransMsg> trans;
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long shop_id;
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long item_id;
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long item_idx;

    public StreamerToastMsg(Integer type, List<StreamerToastTransMsg> trans, Long shop_id, Long item_id, Long item_idx) {
        this.type = type;
        this.trans = immutableCopyOf(trans);
        this.shop_id = shop_id;
        this.item_id = item_id;
        this.item_idx = item_idx;
    }

    private StreamerToastMsg(Builder builder) {
        this(builder.type, builder.trans, builder.shop_id, builder.item_id, builder.item_idx);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StreamerToastMsg)) {
            return false;
        } else {
            StreamerToastMsg msg = (StreamerToastMsg) other;
            // trans is compared with List equality, which checks elements pairwise in order, so
            // two lists holding the same entries in a different order are not equal.
            return !this.equals(this.type, msg.type) ? false : (!this.equals(this.trans, msg.trans) ? false : (!this.equals(this.shop_id, msg.shop_id) ? false : (!this.equals(this.item_id, msg.item_id) ? false : this.equals(this.item_idx, msg.item_idx))));
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.type != null ? this.type.hashCode() : 0;
            // Unlike the scalar fields, a null trans contributes 1 rather than 0; with type 2 and
            // every other field null, the hash is (2*37+1)*37*37*37 = 3798975.
            result = ((result * 37 + (this.trans != null ? this.trans.hashCode() : 1)) * 37 + (this.shop_id != null ? this.shop_id.hashCode() : 0)) * 37 + (this.item_id != null ? this.item_id.hashCode() : 0);
            result = result * 37 + (this.item_idx != null ? this.item_idx.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StreamerToastMsg> {
        public Integer type;
        public List<StreamerToastTransMsg> trans;
        public Long shop_id;
        public Long item_id;
        public Long item_idx;

        public Builder() {
        }

        /**
         * A null source returns early and leaves every field null.
         */
        public Builder(StreamerToastMsg toastMsg) {
            super(toastMsg);
            if (toastMsg == null) {
                return;
            }

            this.type = toastMsg.type;
            this.trans = copyOf(toastMsg.trans);
            this.shop_id = toastMsg.shop_id;
            this.item_id = toastMsg.item_id;
            this.item_idx = toastMsg.item_idx;
        }

        public StreamerToastMsg build() {
            return new StreamerToastMsg(this);
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder trans(List<StreamerToastTransMsg> trans) {
            this.trans = checkForNulls(trans);
            return this;
        }

        public Builder shop_id(Long shopId) {
            this.shop_id = shopId;
            return this;
        }

        public Builder item_id(Long itemId) {
            this.item_id = itemId;
            return this;
        }

        public Builder item_idx(Long itemIdx) {
            this.item_idx = itemIdx;
            return this;
        }
    }
}
