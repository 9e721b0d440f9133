/*
 * Describes one draw round in a live session as a Wire protobuf message. It holds identifiers,
 * type, winner count, start time, title, lifecycle status, participation limit, a repeated list of
 * prizes, budget, participant count, delay bounds and a countdown. Data goes from a Builder or the
 * public constructor into final fields. The prize list passes through Wire's immutableCopyOf on
 * the way in and through copyOf when a Builder is seeded from a message. The nested Status enum
 * supplies the wire numbers for the status field, and the nested Prize message is the element type
 * of prize_info, with its own Builder following the same pattern.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 抽奖场次消息格式
 */
public final class DrawSessionMsg extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SESSION_ID = 0L;
    public static final Long DEFAULT_DRAW_ID = 0L;
    public static final Integer DEFAULT_DRAW_TYPE = 0;
    public static final Integer DEFAULT_NUM_OF_WINNER = 0;
    public static final Long DEFAULT_START_TIME = 0L;
    /**
     * Status defaults to BEGIN, whose wire value is 1, not 0. Like the other defaults, the
     * constructors never apply it, so an unset status stays null.
     */
    public static final Status DEFAULT_STATUS = Status.BEGIN;
    public static final Integer DEFAULT_PLAY_LIMIT = 0;
    /**
     * Collections.emptyList is immutable, so a caller that falls back to this default cannot add
     * prizes to it.
     */
    public static final java.util.List<Prize> DEFAULT_PRIZE_INFO = Collections.emptyList();
    public static final Integer DEFAULT_PARTICIPANTS = 0;
    public static final Long DEFAULT_MIN_DELAY_TIME = 0L;
    public static final Long DEFAULT_MAX_DELAY_TIME = 0L;
    public static final Long DEFAULT_COUNT_DOWN = 0L;

    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long session_id;                                // 直播场Id

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long draw_id;                                   // 抽奖Id

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer draw_type;                              // 活动类型

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer num_of_winner;                          // 获奖人数

    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long start_time;                                // 抽奖开始时间

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String title;                                   // 抽奖标题

    /**
     * Encoded as the constant's getValue number rather than its ordinal: BEGIN goes out as 1
     * although its ordinal is 0.
     */
    @ProtoField(tag = 7, type = Datatype.ENUM)
    public final Status status;                                  // 抽奖状态

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer play_limit;                             // 活动参与上限

    /**
     * REPEATED with a messageType means each list element is encoded as an embedded Prize message
     * under tag 9.
     */
    @ProtoField(tag = 9, label = Label.REPEATED, messageType = Prize.class)
    public final java.util.List<Prize> prize_info;               // 奖品信息

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String budget;                                  // 总预算

    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer participants;                           // 参与人数

    /**
     * No ordering between min_delay_time and max_delay_time is enforced in this class; any such
     * check belongs where the message is produced or read.
     */
    @ProtoField(tag = 12, type = Datatype.UINT64)
    public final Long min_delay_time;                            // 最小抽奖延时

    @ProtoField(tag = 13, type = Datatype.UINT64)
    public final Long max_delay_time;                            // 最大抽奖延时

    /**
     * Count_Down keeps this capitalised name in the field, the constructor parameter and the
     * Builder setter. Renaming it touches all of these plus equals and hashCode.
     */
    @ProtoField(tag = 14, type = Datatype.UINT64)
    public final Long Count_Down;                                // 倒计时

    private DrawSessionMsg(Builder builder) {
        this(builder.session_id, builder.draw_id, builder.draw_type, builder.num_of_winner, builder.start_time,
                builder.title, builder.status, builder.play_limit, builder.prize_info, builder.budget,
                builder.participants, builder.min_delay_time, builder.max_delay_time, builder.Count_Down);
        // setBuilder can only run here, after the delegating this(...) call, which Java requires
        // to come first.
        setBuilder(builder);
    }

    public DrawSessionMsg(Long session_id, Long draw_id, Integer draw_type, Integer num_of_winner, Long start_time,
            String title, Status status, Integer play_limit, java.util.List<Prize> prize_info, String budget,
            Integer participants, Long min_delay_time, Long max_delay_time, Long Count_Down) {
        this.session_id = session_id;
        this.draw_id = draw_id;
        this.draw_type = draw_type;
        this.num_of_winner = num_of_winner;
        this.start_time = start_time;
        this.title = title;
        this.status = status;
        this.play_limit = play_limit;
        // Stores the result of Wire's immutableCopyOf rather than the caller's list, so later
        // edits to the caller's list do not reach the message.
        this.prize_info = immutableCopyOf(prize_info);
        this.budget = budget;
        this.participants = participants;
        this.min_delay_time = min_delay_time;
        this.max_delay_time = max_delay_time;
        this.Count_Down = Count_Down;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DrawSessionMsg)) {
            return false;
        }
        DrawSessionMsg o = (DrawSessionMsg) other;
        // Compares fourteen fields in declaration order. prize_info is compared as a List, so the
        // same prizes in a different order make two messages unequal.
        return (equals(session_id, o.session_id))
                && (equals(draw_id, o.draw_id))
                && (equals(draw_type, o.draw_type))
                && (equals(num_of_winner, o.num_of_winner))
                && (equals(start_time, o.start_time))
                && (equals(title, o.title))
                && (equals(status, o.status))
                && (equals(play_limit, o.play_limit))
                && (equals(prize_info, o.prize_info))
                && (equals(budget, o.budget))
                && (equals(participants, o.participants))
                && (equals(min_delay_time, o.min_delay_time))
                && (equals(max_delay_time, o.max_delay_time))
                && (equals(Count_Down, o.Count_Down));
    }

    @Override
    public int hashCode() {
        // Same lazy cache as the other messages: 0 in the inherited field means the hash has not
        // been computed yet.
        int result = hashCode;
        if (result == 0) {
            result = session_id != null ? session_id.hashCode() : 0;
            result = result * 37 + (draw_id != null ? draw_id.hashCode() : 0);
            result = result * 37 + (draw_type != null ? draw_type.hashCode() : 0);
            result = result * 37 + (num_of_winner != null ? num_of_winner.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (play_limit != null ? play_limit.hashCode() : 0);
            // A null prize list contributes 1 rather than 0. That matches the hashCode of an empty
            // List, so null and empty hash alike.
            result = result * 37 + (prize_info != null ? prize_info.hashCode() : 1);
            result = result * 37 + (budget != null ? budget.hashCode() : 0);
            result = result * 37 + (participants != null ? participants.hashCode() : 0);
            result = result * 37 + (min_delay_time != null ? min_delay_time.hashCode() : 0);
            result = result * 37 + (max_delay_time != null ? max_delay_time.hashCode() : 0);
            result = result * 37 + (Count_Down != null ? Count_Down.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Lifecycle of a draw round with explicit wire numbers 1 to 3. A new constant needs a fresh
     * number, because getValue, not declaration order, is what gets encoded.
     */
    public enum Status
            implements ProtoEnum {
        BEGIN(1),
        CANCEL(2),
        FINISH(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<DrawSessionMsg> {

        public Long session_id;
        public Long draw_id;
        public Integer draw_type;
        public Integer num_of_winner;
        public Long start_time;
        public String title;
        public Status status;
        public Integer play_limit;
        public java.util.List<Prize> prize_info;
        public String budget;
        public Integer participants;
        public Long min_delay_time;
        public Long max_delay_time;
        public Long Count_Down;

        public Builder() {
        }

        /**
         * Copies every field from an existing message. prize_info goes through copyOf so the
         * builder holds its own list instead of the message's immutable one.
         */
        public Builder(DrawSessionMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.session_id = message.session_id;
            this.draw_id = message.draw_id;
            this.draw_type = message.draw_type;
            this.num_of_winner = message.num_of_winner;
            this.start_time = message.start_time;
            this.title = message.title;
            this.status = message.status;
            this.play_limit = message.play_limit;
            this.prize_info = copyOf(message.prize_info);
            this.budget = message.budget;
            this.participants = message.participants;
            this.min_delay_time = message.min_delay_time;
            this.max_delay_time = message.max_delay_time;
            this.Count_Down = message.Count_Down;
        }

        public Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder draw_id(Long draw_id) {
            this.draw_id = draw_id;
            return this;
        }

        public Builder draw_type(Integer draw_type) {
            this.draw_type = draw_type;
            return this;
        }

        public Builder num_of_winner(Integer num_of_winner) {
            this.num_of_winner = num_of_winner;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        public Builder play_limit(Integer play_limit) {
            this.play_limit = play_limit;
            return this;
        }

        public Builder prize_info(java.util.List<Prize> prize_info) {
            // Passes the list through Wire's checkForNulls, which rejects a list containing null
            // elements before it can reach a built message.
            this.prize_info = checkForNulls(prize_info);
            return this;
        }

        public Builder budget(String budget) {
            this.budget = budget;
            return this;
        }

        public Builder participants(Integer participants) {
            this.participants = participants;
            return this;
        }

        public Builder min_delay_time(Long min_delay_time) {
            this.min_delay_time = min_delay_time;
            return this;
        }

        public Builder max_delay_time(Long max_delay_time) {
            this.max_delay_time = max_delay_time;
            return this;
        }

        public Builder Count_Down(Long Count_Down) {
            this.Count_Down = Count_Down;
            return this;
        }

        @Override
        public DrawSessionMsg build() {
            return new DrawSessionMsg(this);
        }
    }

    /**
     * Nested message for one entry of prize_info: its index, its amount as a string, and whether
     * it is the biggest prize. It is built, compared and hashed the same way as the outer message.
     */
    public static final class Prize extends Message {

        private static final long serialVersionUID = 0L;

        public static final Integer DEFAULT_INDEX = 0;
        /**
         * The false default is never applied. An unset is_biggest stays null, and null is not
         * equal to false in equals.
         */
        public static final Boolean DEFAULT_IS_BIGGEST = false;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer index;

        @ProtoField(tag = 2, type = Datatype.STRING)
        public final String amount;

        @ProtoField(tag = 3, type = Datatype.BOOL)
        public final Boolean is_biggest;

        private Prize(Builder builder) {
            this(builder.index, builder.amount, builder.is_biggest);
            setBuilder(builder);
        }

        public Prize(Integer index, String amount, Boolean is_biggest) {
            this.index = index;
            this.amount = amount;
            this.is_biggest = is_biggest;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Prize)) {
                return false;
            }
            Prize o = (Prize) other;
            return (equals(index, o.index))
                    && (equals(amount, o.amount))
                    && (equals(is_biggest, o.is_biggest));
        }

        @Override
        public int hashCode() {
            // Example: index 1, amount null and is_biggest true give 1, then 37, then 37 * 37 +
            // 1231 = 2600, since Boolean.TRUE hashes to 1231.
            int result = hashCode;
            if (result == 0) {
                result = index != null ? index.hashCode() : 0;
                result = result * 37 + (amount != null ? amount.hashCode() : 0);
                result = result * 37 + (is_biggest != null ? is_biggest.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Prize> {

            public Integer index;
            public String amount;
            public Boolean is_biggest;

            public Builder() {
            }

            /**
             * Copies the three fields from an existing prize. A null prize leaves them all null.
             */
            public Builder(Prize message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.index = message.index;
                this.amount = message.amount;
                this.is_biggest = message.is_biggest;
            }

            public Builder index(Integer index) {
                this.index = index;
                return this;
            }

            public Builder amount(String amount) {
                this.amount = amount;
                return this;
            }

            public Builder is_biggest(Boolean is_biggest) {
                this.is_biggest = is_biggest;
                return this;
            }

            @Override
            public Prize build() {
                return new Prize(this);
            }
        }
    }
}
