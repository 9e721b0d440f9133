/*
 * Holds an IM error as a Wire message with a numeric code and a text message, built either
 * directly or through the nested Builder. equals compares both fields, and hashCode combines them
 * with a multiplier of 37, caching the result. Inside this package the simple name Error refers to
 * this class, not java.lang.Error, so code that needs the JDK type must use the qualified name.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * IM错误信息
 */
public final class Error extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors never apply this default, so an unset code stays null.
     */
    public static final Integer DEFAULT_CODE = 0;

    /**
     * UINT32 is stored in a signed Integer, so a code above Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer code;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    private Error(Builder builder) {
        this(builder.code, builder.msg);
        setBuilder(builder);
    }

    public Error(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Error)) {
            return false;
        }
        Error o = (Error) other;
        return (equals(code, o.code))
                && (equals(msg, o.msg));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: code 2 and msg null give 2, then 2 * 37 + 0 = 74.
            result = code != null ? code.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Error> {

        public Integer code;
        public String msg;

        public Builder() {
        }

        /**
         * With a null message, both fields stay null after the base constructor runs.
         */
        public Builder(Error message) {
            super(message);
            if (message == null) {
                return;
            }
            this.code = message.code;
            this.msg = message.msg;
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public Error build() {
            return new Error(this);
        }
    }
}
