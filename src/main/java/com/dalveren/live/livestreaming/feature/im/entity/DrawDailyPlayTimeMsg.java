/*
 * Immutable Wire message wrapping a single unsigned 32-bit play time. It is made through its
 * Builder or its public constructor, and its equality and hash depend only on that value.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import static com.squareup.wire.Message.Datatype.UINT32;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DrawDailyPlayTimeMsg extends Message {
    /**
     * Default for an absent play time. This class never applies it, so an unset field stays null.
     */
    public static final Integer DEFAULT_PLAY_TIME = Integer.valueOf(0);

    private static final long serialVersionUID = 0L;

    /**
     * A uint32 is held in a signed Integer, so a value above Integer.MAX_VALUE reads back as
     * negative. No unit is fixed here.
     */
    @ProtoField(tag = 1, type = UINT32)
    public final Integer play_time;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DrawDailyPlayTimeMsg)) {
            return false;
        }
        return equals(this.play_time, ((DrawDailyPlayTimeMsg) o).play_time);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            Integer playTime = this.play_time;
            // With one field the hash is just its Integer hash: play_time 120 gives 120. Null or 0
            // gives 0, which is recomputed on each call rather than cached.
            hashCode = playTime != null ? playTime.hashCode() : 0;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public DrawDailyPlayTimeMsg(Integer playTime) {
        this.play_time = playTime;
    }

    private DrawDailyPlayTimeMsg(Builder builder) {
        this(builder.play_time);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DrawDailyPlayTimeMsg> {
        public Integer play_time;

        public Builder() {
        }

        /**
         * A null message leaves play_time null.
         */
        public Builder(DrawDailyPlayTimeMsg drawDailyPlayTimeMsg) {
            super(drawDailyPlayTimeMsg);
            if (drawDailyPlayTimeMsg == null) {
                return;
            }
            this.play_time = drawDailyPlayTimeMsg.play_time;
        }

        @Override
        public DrawDailyPlayTimeMsg build() {
            return new DrawDailyPlayTimeMsg(this);
        }

        public Builder play_time(Integer playTime) {
            this.play_time = playTime;
            return this;
        }
    }
}
