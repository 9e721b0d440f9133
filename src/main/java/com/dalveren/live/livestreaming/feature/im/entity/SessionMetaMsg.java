/*
 * Immutable Wire message carrying one optional title string, built through its constructor or
 * Builder, with equality and hash that depend on the title alone.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SessionMetaMsg extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String title;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionMetaMsg)) {
            return false;
        }
        SessionMetaMsg other = (SessionMetaMsg) o;
        return equals(title, other.title);
    }

    @Override
    public int hashCode() {
        // The hash is simply the title's String hash, cached in the inherited field. A null title,
        // or any title whose String hash is 0, is never cached and is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = title != null ? title.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public SessionMetaMsg(String title) {
        this.title = title;
    }

    private SessionMetaMsg(Builder builder) {
        this(builder.title);
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SessionMetaMsg> {

        public String title;

        public Builder() {
        }

        /**
         * A null message leaves title null.
         */
        public Builder(SessionMetaMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.title = message.title;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public SessionMetaMsg build() {
            return new SessionMetaMsg(this);
        }
    }
}
