/*
 * Immutable Wire protobuf message for a reminder-subscription event: a text content, a flag with
 * an unsigned count, a repeated list of MultiTransMsg entries, an event string and a second flag.
 * The Builder gathers the values, and build sends them through the private constructor. Only the
 * list gets special handling: it passes through a Message helper when it is set on the builder,
 * when it is copied from a message, and when it is stored in the message. Equality and hashing
 * cover all six fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 提醒订阅事件消息
 */
public final class ReminderSubscribeEventMsg extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Default for the repeated field. The list from Collections.emptyList rejects modification.
     */
    public static final List<MultiTransMsg> DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
    @ProtoField(tag = 1,type = Message.Datatype.STRING)
    public final String content;

    @ProtoField(tag = 2,type = Message.Datatype.BOOL)
    public final Boolean is_sum;

    @ProtoField(tag = 3,type = Message.Datatype.UINT64)
    public final Long sum;

    /**
     * The REPEATED label makes tag 4 a list of nested messages, and each element is encoded as its
     * own tag-4 entry.
     */
    @ProtoField(tag = 4,label = Message.Label.REPEATED,messageType = MultiTransMsg.class)
    public final List<MultiTransMsg> multi_trans_msgs;

    @ProtoField(tag = 5,type = Message.Datatype.STRING)
    public final String reminder_event;

    @ProtoField(tag = 6,type = Message.Datatype.BOOL)
    public final Boolean is_aggregation;

    private ReminderSubscribeEventMsg(ReminderSubscribeEventMsg.Builder builder)
    {
        this(builder.content, builder.is_sum, builder.sum, builder.multi_trans_msgs,
                builder.reminder_event, builder.is_aggregation);
        this.setBuilder(builder);
    }
    public ReminderSubscribeEventMsg(String content, Boolean is_sum, Long sum,
                                     List<MultiTransMsg> multi_trans_msgs,
                                     String reminder_event, Boolean is_aggregation)
    {
        this.content = content;
        this.is_sum = is_sum;
        this.sum = sum;
        // Stores the result of Message.immutableCopyOf instead of the caller's list, while the
        // other fields are assigned directly.
        this.multi_trans_msgs = Message.immutableCopyOf(multi_trans_msgs);
        this.reminder_event = reminder_event;
        this.is_aggregation = is_aggregation;
    }
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ReminderSubscribeEventMsg))
        {
            return false;
        }
        ReminderSubscribeEventMsg other = (ReminderSubscribeEventMsg) obj;
        // List equality compares elements in order, using each MultiTransMsg's equals.
        return equals(this.content, other.content)
                && equals(this.is_sum, other.is_sum)
                && equals(this.sum, other.sum)
                && equals(this.multi_trans_msgs, other.multi_trans_msgs)
                && equals(this.reminder_event, other.reminder_event)
                && equals(this.is_aggregation, other.is_aggregation);
    }
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            result = content != null ? content.hashCode() : 0;
            result = result * 37 + (is_sum != null ? is_sum.hashCode() : 0);
            result = result * 37 + (sum != null ? sum.hashCode() : 0);
            // A null list adds 1 instead of 0. So with every field null the hash is
            // ((0*37+1)*37+0)*37+0 = 1369, not 0, and it gets cached.
            result = result * 37 + (multi_trans_msgs != null ? multi_trans_msgs.hashCode() : 1);
            result = result * 37 + (reminder_event != null ? reminder_event.hashCode() : 0);
            result = result * 37 + (is_aggregation != null ? is_aggregation.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ReminderSubscribeEventMsg>
    {
        public String content;
        public Boolean is_sum;
        public Long sum;
        public List<MultiTransMsg> multi_trans_msgs;
        public String reminder_event;
        public Boolean is_aggregation;

        public Builder()
        {
        }
        public Builder(ReminderSubscribeEventMsg message)
        {
            super(message);
            if (message == null)
            {
                return;
            }
            this.content = message.content;
            this.is_sum = message.is_sum;
            this.sum = message.sum;
            // The list passes through Message.copyOf, unlike the scalar fields, which are assigned
            // straight from the source.
            this.multi_trans_msgs = Message.copyOf(message.multi_trans_msgs);
            this.reminder_event = message.reminder_event;
            this.is_aggregation = message.is_aggregation;
        }

        public ReminderSubscribeEventMsg.Builder content(String content)
        {
            this.content = content;
            return this;
        }
        public ReminderSubscribeEventMsg.Builder is_sum(Boolean is_sum)
        {
            this.is_sum = is_sum;
            return this;
        }
        public ReminderSubscribeEventMsg.Builder sum(Long sum)
        {
            this.sum = sum;
            return this;
        }
        public ReminderSubscribeEventMsg.Builder multi_trans_msgs(List<MultiTransMsg> multi_trans_msgs)
        {
            // The list passes through Message.Builder.checkForNulls when it is set, not when build
            // is called.
            this.multi_trans_msgs = Message.Builder.checkForNulls(multi_trans_msgs);
            return this;
        }
        public ReminderSubscribeEventMsg.Builder reminder_event(String reminder_event)
        {
            this.reminder_event = reminder_event;
            return this;
        }
        public ReminderSubscribeEventMsg.Builder is_aggregation(Boolean is_aggregation)
        {
            this.is_aggregation = is_aggregation;
            return this;
        }

        /**
         * No required-field check is made, so any field, including the list, may be left null.
         */
        public ReminderSubscribeEventMsg build()
        {
            return new ReminderSubscribeEventMsg(this);
        }
    }
}
