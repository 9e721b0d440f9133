/*
 * Immutable Wire protobuf message carrying two signed 64-bit progress counts and a 32-bit type
 * code. A Builder collects the values, and build passes them through the private constructor,
 * which also calls setBuilder; the public constructor takes the values directly. Nothing here
 * checks that the current count stays within the total or that any field is set, so each field may
 * be null.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ProgressInfo extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1,type = Message.Datatype.INT64)
    public final Long current_progress;

    @ProtoField(tag = 2,type = Message.Datatype.INT64)
    public final Long total_progress;

    @ProtoField(tag = 3,type = Message.Datatype.INT32)
    public final Integer type;

    private ProgressInfo(ProgressInfo.Builder builder)
    {
        this(builder.current_progress, builder.total_progress, builder.type);
        this.setBuilder(builder);
    }
    public ProgressInfo(Long current_progress, Long total_progress, Integer type)
    {
        this.current_progress = current_progress;
        this.total_progress = total_progress;
        this.type = type;
    }
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ProgressInfo))
        {
            return false;
        }
        ProgressInfo other = (ProgressInfo) obj;
        // Each field goes through Message's null-tolerant equals, so two messages whose fields are
        // null in the same places are equal.
        return equals(this.current_progress, other.current_progress)
                && equals(this.total_progress, other.total_progress)
                && equals(this.type, other.type);
    }
    public int hashCode()
    {
        // Cached 37-multiplier scheme in which a null field adds 0. Example: counts 5 of 10 with
        // type 1 give (5*37+10)*37+1 = 7216.
        int result = hashCode;
        if (result == 0)
        {
            result = current_progress != null ? current_progress.hashCode() : 0;
            result = result * 37 + (total_progress != null ? total_progress.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    public static final class Builder extends Message.Builder<ProgressInfo>
    {
        public Long current_progress;
        public Long total_progress;
        public Integer type;

        public Builder()
        {
        }
        public Builder(ProgressInfo message)
        {
            super(message);
            // A null source message leaves every field null, which gives an empty builder.
            if (message == null)
            {
                return;
            }
            this.current_progress = message.current_progress;
            this.total_progress = message.total_progress;
            this.type = message.type;
        }

        public ProgressInfo.Builder current_progress(Long current_progress)
        {
            this.current_progress = current_progress;
            return this;
        }
        public ProgressInfo.Builder total_progress(Long total_progress)
        {
            this.total_progress = total_progress;
            return this;
        }
        public ProgressInfo.Builder type(Integer type)
        {
            this.type = type;
            return this;
        }

        /**
         * No required-field check is made, so build succeeds with any mix of null fields.
         */
        public ProgressInfo build()
        {
            return new ProgressInfo(this);
        }
    }
}
