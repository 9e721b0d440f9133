package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A traffic pop-up pushed to the host's room; its id marks it as shown once. */
public final class PopUpMsg extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String id;

    public PopUpMsg(String id) {
        this.id = id;
    }

    private PopUpMsg(Builder builder) {
        this(builder.id);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof PopUpMsg && equals(id, ((PopUpMsg) other).id);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PopUpMsg> {
        public String id;

        public Builder() {
        }

        public Builder(PopUpMsg msg) {
            super(msg);
            if (msg != null) {
                id = msg.id;
            }
        }

        public PopUpMsg build() {
            return new PopUpMsg(this);
        }
    }
}
