/*
 * Holds one immutable Wire protobuf message reporting a streamer task's progress as an id, a type,
 * current and total progress counters and a status. A message is made either by the public
 * five-argument constructor or by the nested Builder, whose setters chain and whose build() passes
 * every field to that constructor. The Builder copy constructor lets a caller change one field of
 * an existing message and build a new one. equals compares all five fields, and hashCode caches
 * its result in the base class.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StreamerActiveTaskProgressMsg extends Message {
    private static final long serialVersionUID = 0;
    /**
     * These DEFAULT_ constants hold zero values, but the constructor does not apply them, so a
     * field that is never set stays null.
     */
    public static final Long DEFAULT_ID = Long.valueOf(0L);
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final Long DEFAULT_CURRENT_PROGRESS = Long.valueOf(0L);
    public static final Long DEFAULT_TOTAL_PROGRESS = Long.valueOf(0L);
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    /**
     * Tags 1 to 5 are the protobuf field numbers. A UINT64 value is kept in a signed Long, so a
     * wire value of 2^63 or more reads back negative; the UINT32 fields behave the same way in
     * Integer.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long id;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer type;
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long current_progress;
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long total_progress;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer status;

    public StreamerActiveTaskProgressMsg(Long id, Integer type, Long current_progress, Long total_progress, Integer status) {
        this.id = id;
        this.type = type;
        this.current_progress = current_progress;
        this.total_progress = total_progress;
        this.status = status;
    }

    /**
     * Only build() calls this; setBuilder passes the builder's unknown fields on to the message.
     */
    private StreamerActiveTaskProgressMsg(StreamerActiveTaskProgressMsg.Builder builder) {
        this(builder.id, builder.type, builder.current_progress, builder.total_progress, builder.status);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof StreamerActiveTaskProgressMsg)) {
            return false;
        } else {
            StreamerActiveTaskProgressMsg msg = (StreamerActiveTaskProgressMsg)other;
            // Fields are compared in tag order through the base class's null-safe equals, so two
            // nulls match and the first mismatch ends the check.
            return !this.equals(this.id, msg.id)?false:(!this.equals(this.type, msg.type)?false:(!this.equals(this.current_progress, msg.current_progress)?false:(!this.equals(this.total_progress, msg.total_progress)?false:this.equals(this.status, msg.status))));
        }
    }

    public int hashCode() {
        // A base-class value of 0 means not yet computed, so a hash that itself works out to 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            // Each field is folded in with multiplier 37, and null counts as 0; for example, id 1
            // with every other field null gives 1*37^4 = 1874161.
            result = ((this.id != null?this.id.hashCode():0) * 37 + (this.type != null?this.type.hashCode():0)) * 37 + (this.current_progress != null?this.current_progress.hashCode():0);
            result = (result * 37 + (this.total_progress != null?this.total_progress.hashCode():0)) * 37 + (this.status != null?this.status.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StreamerActiveTaskProgressMsg> {
        public Long id;
        public Integer type;
        public Long current_progress;
        public Long total_progress;
        public Integer status;

        public Builder() {
        }

        /**
         * Copies every field, so build() returns an equal message until a setter changes
         * something; a null source leaves an empty builder.
         */
        public Builder(StreamerActiveTaskProgressMsg active) {
            super(active);
            if(active == null) {
                return;
            }

            this.id = active.id;
            this.type = active.type;
            this.current_progress = active.current_progress;
            this.total_progress = active.total_progress;
            this.status = active.status;
        }

        public StreamerActiveTaskProgressMsg build() {
            return new StreamerActiveTaskProgressMsg(this);
        }

        public StreamerActiveTaskProgressMsg.Builder id(Long id) {
            this.id = id;
            return this;
        }

        public StreamerActiveTaskProgressMsg.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public StreamerActiveTaskProgressMsg.Builder current_progress(Long currentProgress) {
            this.current_progress = currentProgress;
            return this;
        }

        public StreamerActiveTaskProgressMsg.Builder total_progress(Long totalProgress) {
            this.total_progress = totalProgress;
            return this;
        }

        public StreamerActiveTaskProgressMsg.Builder status(Integer status) {
            this.status = status;
            return this;
        }
    }
}
