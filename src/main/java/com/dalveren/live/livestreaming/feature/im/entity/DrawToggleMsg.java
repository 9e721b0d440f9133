/*
 * Notifies which draw types are currently available in a live session, as a Wire message holding
 * one repeated list of unsigned integers. The list goes through immutableCopyOf when a message is
 * made and through copyOf when a Builder is seeded from one. The Builder's setter checks the list
 * with checkForNulls before build hands it to the private constructor.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 直播场可用抽奖类型的通知
 */
public final class DrawToggleMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The immutable empty list is the fallback for readers; the constructor never substitutes it
     * for a missing list.
     */
    public static final java.util.List<Integer> DEFAULT_AVAILABLE_DRAW_TYPE = Collections.emptyList();

    /** 可用的活动类型 */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REPEATED)
    public final java.util.List<Integer> available_draw_type;

    public DrawToggleMsg(List<Integer> available_draw_type) {
        this.available_draw_type = immutableCopyOf(available_draw_type);
    }

    private DrawToggleMsg(Builder builder) {
        this(builder.available_draw_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DrawToggleMsg)) {
            return false;
        }
        // Lists are compared element by element in order, so the same draw types listed in another
        // order count as different.
        return equals(available_draw_type, ((DrawToggleMsg) other).available_draw_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, the same as an empty List, and the result is cached in the
            // inherited field.
            result = available_draw_type != null ? available_draw_type.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DrawToggleMsg> {

        public List<Integer> available_draw_type;

        public Builder() {
        }

        public Builder(DrawToggleMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.available_draw_type = copyOf(message.available_draw_type);
        }

        public Builder available_draw_type(java.util.List<Integer> available_draw_type) {
            // checkForNulls rejects a list with null entries, so every stored draw type is a real
            // Integer.
            this.available_draw_type = checkForNulls(available_draw_type);
            return this;
        }

        @Override
        public DrawToggleMsg build() {
            return new DrawToggleMsg(this);
        }
    }
}
