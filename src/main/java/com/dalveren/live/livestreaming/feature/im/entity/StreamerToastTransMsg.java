/*
 * Holds an immutable Wire protobuf message pairing a lang string with a trans string and a signed
 * INT32 index; StreamerToastMsg carries a list of these in its repeated trans field. A message
 * comes from the constructor or the chained Builder, and equals and the cached hashCode go over
 * the three fields in tag order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StreamerToastTransMsg extends Message {
    /**
     * Only trans_idx has a default constant; the two strings have none, and the constructor leaves
     * any unset field null.
     */
    public static final Integer DEFAULT_TRANS_IDX = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String lang;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String trans;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer trans_idx;

    public StreamerToastTransMsg(String lang, String trans, Integer trans_idx) {
        this.lang = lang;
        this.trans = trans;
        this.trans_idx = trans_idx;
    }

    private StreamerToastTransMsg(Builder builder) {
        this(builder.lang, builder.trans, builder.trans_idx);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StreamerToastTransMsg)) {
            return false;
        } else {
            StreamerToastTransMsg msg = (StreamerToastTransMsg) other;
            // lang is checked first, then trans, then trans_idx, and nulls on both sides count as
            // equal.
            return !this.equals(this.lang, msg.lang) ? false : (!this.equals(this.trans, msg.trans) ? false : this.equals(this.trans_idx, msg.trans_idx));
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.lang != null ? this.lang.hashCode() : 0;
            // The trailing multiply by 37 lets the next line add trans_idx unscaled; for example,
            // lang and trans both null with trans_idx 5 gives a hash of 5.
            result = (result * 37 + (this.trans != null ? this.trans.hashCode() : 0)) * 37;
            result = result + (this.trans_idx != null ? this.trans_idx.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StreamerToastTransMsg> {
        public String lang;
        public String trans;
        public Integer trans_idx;

        public Builder() {
        }

        /**
         * A null source returns early and leaves all three fields null.
         */
        public Builder(StreamerToastTransMsg msg) {
            super(msg);
            if (msg == null) {
                return;
            }

            this.lang = msg.lang;
            this.trans = msg.trans;
            this.trans_idx = msg.trans_idx;
        }

        public StreamerToastTransMsg build() {
            return new StreamerToastTransMsg(this);
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder trans(String trans) {
            this.trans = trans;
            return this;
        }

        public Builder trans_idx(Integer transIdx) {
            this.trans_idx = transIdx;
            return this;
        }
    }
}
