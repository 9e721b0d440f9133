/*
 * Carries the host-side view of a live-room draw as a Wire protobuf message: session and draw ids,
 * the budget and the amount already given out as strings, prize and player counts, and the draw
 * type. Instances are immutable. They are made either by the public constructor or by filling the
 * nested Builder and calling build, which goes through the private constructor. equals compares
 * all seven fields. hashCode folds them with a multiplier of 37 and caches the result in the base
 * class's hashCode field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 主播端抽奖消息格式
 */
public final class DrawHostMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors never apply these defaults. A field left unset stays null, so readers have
     * to fall back to these values themselves.
     */
    public static final Long DEFAULT_SESSION_ID = 0L;
    public static final Long DEFAULT_DRAW_ID = 0L;
    public static final Long DEFAULT_PRIZE_CNT = 0L;
    public static final Long DEFAULT_PLAYER_CNT = 0L;
    public static final Integer DEFAULT_DRAW_TYPE = 0;

    /**
     * Tag numbers, not field names, identify each field on the wire, so changing or reusing a tag
     * breaks compatibility with existing senders. A UINT64 lands in a signed Long, so any value
     * above Long.MAX_VALUE reads as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long session_id;                                // 直播场Id

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long draw_id;                                   // 抽奖Id

    /**
     * Money amounts travel as strings, so this class does no rounding or parsing of them.
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String budget;                                  // 抽奖预算

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String give_out_amount;                         // 已发放出预算

    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long prize_cnt;                                 // 奖品个数

    @ProtoField(tag = 6, type = Datatype.UINT64)
    public final Long player_cnt;                                // 玩家人数

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer draw_type;                              // 活动类型

    private DrawHostMsg(Builder builder) {
        // Java requires the delegating this(...) call to come first, so setBuilder can only run
        // after all fields are assigned.
        this(builder.session_id, builder.draw_id, builder.budget, builder.give_out_amount, builder.prize_cnt,
                builder.player_cnt, builder.draw_type);
        setBuilder(builder);
    }

    public DrawHostMsg(Long session_id, Long draw_id, String budget, String give_out_amount, Long prize_cnt,
            Long player_cnt, Integer draw_type) {
        this.session_id = session_id;
        this.draw_id = draw_id;
        this.budget = budget;
        this.give_out_amount = give_out_amount;
        this.prize_cnt = prize_cnt;
        this.player_cnt = player_cnt;
        this.draw_type = draw_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DrawHostMsg)) {
            return false;
        }
        DrawHostMsg o = (DrawHostMsg) other;
        // Compares field by field through the base class's two-argument equals helper; a
        // difference in any one of the seven fields makes the messages unequal.
        return (equals(session_id, o.session_id))
                && (equals(draw_id, o.draw_id))
                && (equals(budget, o.budget))
                && (equals(give_out_amount, o.give_out_amount))
                && (equals(prize_cnt, o.prize_cnt))
                && (equals(player_cnt, o.player_cnt))
                && (equals(draw_type, o.draw_type));
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field works as a cache in which 0 means not yet computed. A
        // message whose fields happen to hash to exactly 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // A null field adds 0. Example: session_id 5 with every other field null gives 5, then
            // 185 and 6845, multiplying by 37 at each step; int overflow wraps silently.
            result = session_id != null ? session_id.hashCode() : 0;
            result = result * 37 + (draw_id != null ? draw_id.hashCode() : 0);
            result = result * 37 + (budget != null ? budget.hashCode() : 0);
            result = result * 37 + (give_out_amount != null ? give_out_amount.hashCode() : 0);
            result = result * 37 + (prize_cnt != null ? prize_cnt.hashCode() : 0);
            result = result * 37 + (player_cnt != null ? player_cnt.hashCode() : 0);
            result = result * 37 + (draw_type != null ? draw_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DrawHostMsg> {

        public Long session_id;
        public Long draw_id;
        public String budget;
        public String give_out_amount;
        public Long prize_cnt;
        public Long player_cnt;
        public Integer draw_type;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message for copy-and-modify use. With a null message,
         * the base constructor still runs and every field stays null.
         */
        public Builder(DrawHostMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.session_id = message.session_id;
            this.draw_id = message.draw_id;
            this.budget = message.budget;
            this.give_out_amount = message.give_out_amount;
            this.prize_cnt = message.prize_cnt;
            this.player_cnt = message.player_cnt;
            this.draw_type = message.draw_type;
        }

        /**
         * Each setter returns this so calls can be chained. None of them validates its argument,
         * and passing null clears the field.
         */
        public Builder session_id(Long session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder draw_id(Long draw_id) {
            this.draw_id = draw_id;
            return this;
        }

        public Builder budget(String budget) {
            this.budget = budget;
            return this;
        }

        public Builder give_out_amount(String give_out_amount) {
            this.give_out_amount = give_out_amount;
            return this;
        }

        public Builder prize_cnt(Long prize_cnt) {
            this.prize_cnt = prize_cnt;
            return this;
        }

        public Builder player_cnt(Long player_cnt) {
            this.player_cnt = player_cnt;
            return this;
        }

        public Builder draw_type(Integer draw_type) {
            this.draw_type = draw_type;
            return this;
        }

        @Override
        public DrawHostMsg build() {
            return new DrawHostMsg(this);
        }
    }
}
