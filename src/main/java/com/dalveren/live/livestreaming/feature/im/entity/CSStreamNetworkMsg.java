/*
 * Immutable Wire protobuf message describing a stream network alert in a co-streaming session:
 * user role, alert duration, alert start time and co-streaming type. It is built via the nested
 * Builder or the four-argument constructor. equals and hashCode cover all four fields in tag
 * order.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CSStreamNetworkMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The zero defaults are declared, but nothing here applies them, so unset fields are null.
     */
    public static final Integer DEFAULT_USER_TYPE = 0;
    public static final Integer DEFAULT_ALERT_DURATION = 0;
    public static final Long DEFAULT_ALERT_START_TIME = 0L;
    public static final Integer DEFAULT_COSTREAM_TYPE = 0;

    /**
     * 用户角色
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer user_type;

    /**
     * 告警持续时间
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer alert_duration;

    /**
     * 告警开始时间
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long alert_start_time;

    /**
     * 连麦类型
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer costream_type;

    /**
     * The argument types run Integer, Integer, Long, Integer. Swapping user_type with
     * alert_duration, or either of them with costream_type, still compiles, so the order must
     * follow tags 1 to 4.
     */
    public CSStreamNetworkMsg(Integer user_type, Integer alert_duration, Long alert_start_time, Integer costream_type) {
        this.user_type = user_type;
        this.alert_duration = alert_duration;
        this.alert_start_time = alert_start_time;
        this.costream_type = costream_type;
    }

    private CSStreamNetworkMsg(Builder builder) {
        this(builder.user_type, builder.alert_duration, builder.alert_start_time, builder.costream_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSStreamNetworkMsg)) return false;
        CSStreamNetworkMsg o = (CSStreamNetworkMsg) other;
        return equals(user_type, o.user_type)
                && equals(alert_duration, o.alert_duration)
                && equals(alert_start_time, o.alert_start_time)
                && equals(costream_type, o.costream_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, user_type 2, alert_duration 3, alert_start_time 0 and costream_type 1
            // gives 2, then 77, then 2849, then 2849*37+1 = 105414. Long 0 hashes to 0.
            result = user_type != null ? user_type.hashCode() : 0;
            result = result * 37 + (alert_duration != null ? alert_duration.hashCode() : 0);
            result = result * 37 + (alert_start_time != null ? alert_start_time.hashCode() : 0);
            result = result * 37 + (costream_type != null ? costream_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CSStreamNetworkMsg> {

        public Integer user_type;
        public Integer alert_duration;
        public Long alert_start_time;
        public Integer costream_type;

        public Builder() {
        }

        /**
         * Copies all four fields from the given message, or leaves them null when the message is
         * null.
         */
        public Builder(CSStreamNetworkMsg message) {
            super(message);
            if (message == null) return;
            this.user_type = message.user_type;
            this.alert_duration = message.alert_duration;
            this.alert_start_time = message.alert_start_time;
            this.costream_type = message.costream_type;
        }

        public Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        public Builder alert_duration(Integer alert_duration) {
            this.alert_duration = alert_duration;
            return this;
        }

        public Builder alert_start_time(Long alert_start_time) {
            this.alert_start_time = alert_start_time;
            return this;
        }

        public Builder costream_type(Integer costream_type) {
            this.costream_type = costream_type;
            return this;
        }

        @Override
        public CSStreamNetworkMsg build() {
            return new CSStreamNetworkMsg(this);
        }
    }
}
