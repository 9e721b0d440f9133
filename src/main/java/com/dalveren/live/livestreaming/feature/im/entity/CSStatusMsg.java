/*
 * Immutable Wire protobuf message carrying six unsigned 32-bit status values for a co-streaming
 * session, three for the host and three for the co-streamer. It is built through the nested
 * Builder or the six-argument constructor. Both paths end in the same field assignment. equals and
 * hashCode use all six fields in declaration order, so they stay consistent with each other.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CSStatusMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * All six defaults are 0, but this class never applies them. An unset status is null, so
     * unboxing it to int would throw NullPointerException.
     */
    public static final Integer DEFAULT_HOST_MUTE = 0;
    public static final Integer DEFAULT_HOST_BACKGROUND = 0;
    public static final Integer DEFAULT_COSTREAMER_MUTE = 0;
    public static final Integer DEFAULT_COSTREAMER_BACKGROUND = 0;
    public static final Integer DEFAULT_HOST_EXIT_CHANNEL = 0;
    public static final Integer DEFAULT_COSTREAMER_EXIT_CHANNEL = 0;

    /**
     * 主播静音
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer host_mute;

    /**
     * 主播切前后台
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer host_background;

    /**
     * 连麦静音
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer costreamer_mute;

    /**
     * 连麦切前后台
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer costreamer_background;

    /**
     * 主播退出频道
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer host_exit_channel;

    /**
     * 连麦退出频道
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer costreamer_exit_channel;

    /**
     * All six parameters are Integer, so swapping two arguments still compiles. The order is host
     * mute, host background, costreamer mute, costreamer background, host exit, costreamer exit,
     * matching tags 1 to 6. The Builder's named setters avoid this risk.
     */
    public CSStatusMsg(Integer host_mute, Integer host_background, Integer costreamer_mute, Integer costreamer_background, Integer host_exit_channel, Integer costreamer_exit_channel) {
        this.host_mute = host_mute;
        this.host_background = host_background;
        this.costreamer_mute = costreamer_mute;
        this.costreamer_background = costreamer_background;
        this.host_exit_channel = host_exit_channel;
        this.costreamer_exit_channel = costreamer_exit_channel;
    }

    private CSStatusMsg(Builder builder) {
        // The builder fields are passed in tag order. setBuilder can only follow the this(...)
        // call, which Java requires to come first.
        this(builder.host_mute, builder.host_background, builder.costreamer_mute, builder.costreamer_background, builder.host_exit_channel, builder.costreamer_exit_channel);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CSStatusMsg)) return false;
        CSStatusMsg o = (CSStatusMsg) other;
        // Equality needs all six status values to match, and a null field matches only another
        // null field.
        return equals(host_mute, o.host_mute)
                && equals(host_background, o.host_background)
                && equals(costreamer_mute, o.costreamer_mute)
                && equals(costreamer_background, o.costreamer_background)
                && equals(host_exit_channel, o.host_exit_channel)
                && equals(costreamer_exit_channel, o.costreamer_exit_channel);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each null status contributes 0 before the next multiplication by 37. For example,
            // host_mute 1 with the other five null gives 1*37^5 = 69343957. The value is cached
            // unless it computes to 0.
            result = host_mute != null ? host_mute.hashCode() : 0;
            result = result * 37 + (host_background != null ? host_background.hashCode() : 0);
            result = result * 37 + (costreamer_mute != null ? costreamer_mute.hashCode() : 0);
            result = result * 37 + (costreamer_background != null ? costreamer_background.hashCode() : 0);
            result = result * 37 + (host_exit_channel != null ? host_exit_channel.hashCode() : 0);
            result = result * 37 + (costreamer_exit_channel != null ? costreamer_exit_channel.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with public fields and chained setters that return this builder. Unset
     * statuses remain null in the built message.
     */
    public static final class Builder extends Message.Builder<CSStatusMsg> {

        public Integer host_mute;
        public Integer host_background;
        public Integer costreamer_mute;
        public Integer costreamer_background;
        public Integer host_exit_channel;
        public Integer costreamer_exit_channel;

        public Builder() {
        }

        /**
         * Copies all six statuses from an existing message. With null, all fields stay null.
         */
        public Builder(CSStatusMsg message) {
            super(message);
            if (message == null) return;
            this.host_mute = message.host_mute;
            this.host_background = message.host_background;
            this.costreamer_mute = message.costreamer_mute;
            this.costreamer_background = message.costreamer_background;
            this.host_exit_channel = message.host_exit_channel;
            this.costreamer_exit_channel = message.costreamer_exit_channel;
        }

        public Builder host_mute(Integer host_mute) {
            this.host_mute = host_mute;
            return this;
        }

        public Builder host_background(Integer host_background) {
            this.host_background = host_background;
            return this;
        }

        public Builder costreamer_mute(Integer costreamer_mute) {
            this.costreamer_mute = costreamer_mute;
            return this;
        }

        public Builder costreamer_background(Integer costreamer_background) {
            this.costreamer_background = costreamer_background;
            return this;
        }

        public Builder host_exit_channel(Integer host_exit_channel) {
            this.host_exit_channel = host_exit_channel;
            return this;
        }

        public Builder costreamer_exit_channel(Integer costreamer_exit_channel) {
            this.costreamer_exit_channel = costreamer_exit_channel;
            return this;
        }

        @Override
        public CSStatusMsg build() {
            return new CSStatusMsg(this);
        }
    }
}
