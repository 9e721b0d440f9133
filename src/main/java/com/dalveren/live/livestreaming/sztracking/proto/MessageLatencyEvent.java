/*
 * A Wire protobuf message carrying a latency record for one message: its id, seven duration
 * fields, two flags, a message type, a session id and free-form extra text. Instances are
 * immutable. Callers fill a Builder through its chained setters and call build, which goes through
 * the private constructor so the builder is also handed to the base class. Every field is a boxed
 * type and may be null. equals compares all twelve fields, and hashCode computes a value over the
 * same fields and caches it in the inherited hashCode field.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MessageLatencyEvent extends Message {
    private static final long serialVersionUID = 0;

    /**
     * Tag numbers identify fields on the wire, so changing one breaks decoding of data written
     * with the old tag. UINT64 is held in a signed Long, so values above 2^63-1 read as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long msg_id;

    /**
     * The durations are INT32 on the wire and boxed Integers here, and null means the field was
     * not set.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer send_network_duration;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer send_be_process_duration;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer pull_network_duration;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer pull_be_process_duration;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer render_duration;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer total_duration;

    /**
     * Boolean rather than boolean, so an unset flag stays null instead of reading as false.
     */
    @ProtoField(tag = 8, type = Message.Datatype.BOOL)
    public final Boolean first_request_message;

    @ProtoField(tag = 9, type = Message.Datatype.BOOL)
    public final Boolean message_from_streamer;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer message_type;

    @ProtoField(tag = 11, type = Message.Datatype.UINT64)
    public final Long session_id;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String extra_info;

    /**
     * Stores each reference as given, with no validation, and any argument may be null.
     */
    public MessageLatencyEvent(Long msg_id, Integer send_network_duration, Integer send_be_process_duration, Integer pull_network_duration, Integer pull_be_process_duration, Integer render_duration, Integer total_duration, Boolean first_request_message, Boolean message_from_streamer, Integer message_type, Long session_id, String extra_info) {
        this.msg_id = msg_id;
        this.send_network_duration = send_network_duration;
        this.send_be_process_duration = send_be_process_duration;
        this.pull_network_duration = pull_network_duration;
        this.pull_be_process_duration = pull_be_process_duration;
        this.render_duration = render_duration;
        this.total_duration = total_duration;
        this.first_request_message = first_request_message;
        this.message_from_streamer = message_from_streamer;
        this.message_type = message_type;
        this.session_id = session_id;
        this.extra_info = extra_info;
    }

    /**
     * 由Builder构建
     */
    private MessageLatencyEvent(Builder builder) {
        // All twelve builder fields are passed in the same order as the public constructor's
        // parameters. Swapping two fields of the same type would still compile.
        this(
                builder.msg_id,
                builder.send_network_duration,
                builder.send_be_process_duration,
                builder.pull_network_duration,
                builder.pull_be_process_duration,
                builder.render_duration,
                builder.total_duration,
                builder.first_request_message,
                builder.message_from_streamer,
                builder.message_type,
                builder.session_id,
                builder.extra_info);
        // Runs after the fields are set and passes the builder to the Message base class, so
        // base-class state held by the builder carries into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut. The instanceof check below also rejects null.
        if (other == this) {
            return true;
        }

        if (!(other instanceof MessageLatencyEvent)) {
            return false;
        }

        MessageLatencyEvent o = (MessageLatencyEvent) other;
        // Every field must match for equality. Each pair goes through the base class's
        // two-argument equals helper rather than Object.equals directly.
        return equals(msg_id, o.msg_id)
                && equals(send_network_duration, o.send_network_duration)
                && equals(send_be_process_duration, o.send_be_process_duration)
                && equals(pull_network_duration, o.pull_network_duration)
                && equals(pull_be_process_duration, o.pull_be_process_duration)
                && equals(render_duration, o.render_duration)
                && equals(total_duration, o.total_duration)
                && equals(first_request_message, o.first_request_message)
                && equals(message_from_streamer, o.message_from_streamer)
                && equals(message_type, o.message_type)
                && equals(session_id, o.session_id)
                && equals(extra_info, o.extra_info);
    }

    @Override
    public int hashCode() {
        // Reads the cached value from the inherited hashCode field, where 0 means not yet
        // computed.
        int result = hashCode;
        if (result == 0) {
            int hash = 0;
            // Each step multiplies by 37 and adds the next field's hash, counting null as 0, and
            // int overflow wraps. Example: with only session_id = 1 set the result is 1*37 = 37,
            // and with only extra_info = "a" it is 97.
            hash = hash * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hash = hash * 37 + (send_network_duration != null ? send_network_duration.hashCode() : 0);
            hash = hash * 37 + (send_be_process_duration != null ? send_be_process_duration.hashCode() : 0);
            hash = hash * 37 + (pull_network_duration != null ? pull_network_duration.hashCode() : 0);
            hash = hash * 37 + (pull_be_process_duration != null ? pull_be_process_duration.hashCode() : 0);
            hash = hash * 37 + (render_duration != null ? render_duration.hashCode() : 0);
            hash = hash * 37 + (total_duration != null ? total_duration.hashCode() : 0);
            hash = hash * 37 + (first_request_message != null ? first_request_message.hashCode() : 0);
            hash = hash * 37 + (message_from_streamer != null ? message_from_streamer.hashCode() : 0);
            hash = hash * 37 + (message_type != null ? message_type.hashCode() : 0);
            hash = hash * 37 + (session_id != null ? session_id.hashCode() : 0);
            hash = hash * 37 + (extra_info != null ? extra_info.hashCode() : 0);
            result = hash;
            // Threads computing this at the same time store the same value. A result of 0, as when
            // all fields are null, is recomputed on every call.
            hashCode = result;
        }

        return result;
    }

    /**
     * A mutable holder with public fields. Any field left untouched stays null in the built
     * message.
     */
    public static final class Builder extends Message.Builder<MessageLatencyEvent> {

        public Long msg_id;
        public Integer send_network_duration;
        public Integer send_be_process_duration;
        public Integer pull_network_duration;
        public Integer pull_be_process_duration;
        public Integer render_duration;
        public Integer total_duration;
        public Boolean first_request_message;
        public Boolean message_from_streamer;
        public Integer message_type;
        public Long session_id;
        public String extra_info;

        public Builder() {
        }

        /**
         * Copy constructor. The superclass receives the message first, even when it is null.
         */
        public Builder(MessageLatencyEvent message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message == null) {
                return;
            }

            this.msg_id = message.msg_id;
            this.send_network_duration = message.send_network_duration;
            this.send_be_process_duration = message.send_be_process_duration;
            this.pull_network_duration = message.pull_network_duration;
            this.pull_be_process_duration = message.pull_be_process_duration;
            this.render_duration = message.render_duration;
            this.total_duration = message.total_duration;
            this.first_request_message = message.first_request_message;
            this.message_from_streamer = message.message_from_streamer;
            this.message_type = message.message_type;
            this.session_id = message.session_id;
            this.extra_info = message.extra_info;
        }

        @Override
        public MessageLatencyEvent build() {
            // Each call creates a new message from the current field values, so one builder can
            // produce several messages.
            return new MessageLatencyEvent(this);
        }

        /**
         * Each setter stores the value, including null, and returns this for chaining. Example:
         * new Builder().msg_id(7L).total_duration(120).build().
         */
        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder send_network_duration(Integer send_network_duration) {
            this.send_network_duration = send_network_duration;
            return this;
        }

        public Builder send_be_process_duration(Integer send_be_process_duration) {
            this.send_be_process_duration = send_be_process_duration;
            return this;
        }

        public Builder pull_network_duration(Integer pull_network_duration) {
            this.pull_network_duration = pull_network_duration;
            return this;
        }

        public Builder pull_be_process_duration(Integer pull_be_process_duration) {
            this.pull_be_process_duration = pull_be_process_duration;
            return this;
        }

        public Builder render_duration(Integer render_duration) {
            this.render_duration = render_duration;
            return this;
        }

        public Builder total_duration(Integer total_duration) {
            this.total_duration = total_duration;
            return this;
        }

        public Builder first_request_message(Boolean first_request_message) {
            this.first_request_message = first_request_message;
            return this;
        }

        public Builder message_from_streamer(Boolean message_from_streamer) {
            this.message_from_streamer = message_from_streamer;
            return this;
        }

        public Builder message_type(Integer message_type) {
            this.message_type = message_type;
            return this;
        }

        public Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder extra_info(String extra_info) {
            this.extra_info = extra_info;
            return this;
        }
    }
}
