/*
 * Immutable Wire protobuf message for one co-streaming session: its id, state, the user and shop
 * involved, display strings, type and start time. Instances come from the public constructor or
 * from the nested Builder, whose build() hands itself to the private constructor. equals and
 * hashCode cover the same nine fields, so equal messages always hash alike. The nested State enum
 * gives the numeric values used in the state field.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class CSMetaMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Zero defaults exist for seven of the nine fields; avatar and nickname have none. Nothing in
     * this class applies them, so a field left unset stays null.
     */
    public static final Long DEFAULT_COSTREAM_ID = 0L;
    public static final Integer DEFAULT_STATE = 0;
    public static final Long DEFAULT_UID = 0L;
    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Integer DEFAULT_EXIT_USER = 0;
    public static final Integer DEFAULT_COSTREAM_TYPE = 0;
    public static final Long DEFAULT_START_TIME = 0L;

    /**
     * 连麦标识ID
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long costream_id;

    /**
     * 连麦状态, 见 {@link State}
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer state;

    /**
     * 用户ID
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long uid;

    /**
     * 店铺ID
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long shop_id;

    /**
     * 头像
     */
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String avatar;

    /**
     * 昵称
     */
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String nickname;

    /**
     * Tag 7 is an unsigned 32-bit value held in a signed Integer, so wire values above 2147483647
     * show up negative here. Like every field, it is null when unset.
     */
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer exit_user;

    /**
     * 连麦类型
     */
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer costream_type;

    /**
     * 连麦开始时间
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT64)
    public final Long start_time;

    public CSMetaMsg(Long costream_id, Integer state, Long uid, Long shop_id, String avatar, String nickname, Integer exit_user, Integer costream_type, Long start_time) {
        this.costream_id = costream_id;
        this.state = state;
        this.uid = uid;
        this.shop_id = shop_id;
        this.avatar = avatar;
        this.nickname = nickname;
        this.exit_user = exit_user;
        this.costream_type = costream_type;
        this.start_time = start_time;
    }

    /**
     * Java requires the this(...) call to come first, so setBuilder runs only after all nine
     * fields have been copied from the builder.
     */
    private CSMetaMsg(Builder builder) {
        this(builder.costream_id, builder.state, builder.uid, builder.shop_id, builder.avatar, builder.nickname, builder.exit_user, builder.costream_type, builder.start_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null, because null is not an instance of any type.
        if (other == this) return true;
        if (!(other instanceof CSMetaMsg)) return false;
        CSMetaMsg o = (CSMetaMsg) other;
        return equals(costream_id, o.costream_id)
                && equals(state, o.state)
                && equals(uid, o.uid)
                && equals(shop_id, o.shop_id)
                && equals(avatar, o.avatar)
                && equals(nickname, o.nickname)
                && equals(exit_user, o.exit_user)
                && equals(costream_type, o.costream_type)
                && equals(start_time, o.start_time);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, and 0 means "not yet computed". A
        // message whose real hash is 0 recomputes it on each call, which still gives the same
        // value because the fields are final.
        int result = hashCode;
        if (result == 0) {
            // A null field adds 0, and each step multiplies by 37. With costream_id 7, state 1 and
            // the rest null, the steps give 7, then 7*37+1 = 260, and then seven more
            // multiplications by 37, with int overflow wrapping silently.
            result = costream_id != null ? costream_id.hashCode() : 0;
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (exit_user != null ? exit_user.hashCode() : 0);
            result = result * 37 + (costream_type != null ? costream_type.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The fields are public and can be set directly or through the chained setters, each of which
     * returns this builder. Nothing is validated, so any field may stay null.
     */
    public static final class Builder extends Message.Builder<CSMetaMsg> {

        public Long costream_id;
        public Integer state;
        public Long uid;
        public Long shop_id;
        public String avatar;
        public String nickname;
        public Integer exit_user;
        public Integer costream_type;
        public Long start_time;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message. With null, every field stays null, just as in
         * a fresh builder.
         */
        public Builder(CSMetaMsg message) {
            super(message);
            if (message == null) return;
            this.costream_id = message.costream_id;
            this.state = message.state;
            this.uid = message.uid;
            this.shop_id = message.shop_id;
            this.avatar = message.avatar;
            this.nickname = message.nickname;
            this.exit_user = message.exit_user;
            this.costream_type = message.costream_type;
            this.start_time = message.start_time;
        }

        public Builder costream_id(Long costream_id) {
            this.costream_id = costream_id;
            return this;
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder exit_user(Integer exit_user) {
            this.exit_user = exit_user;
            return this;
        }

        public Builder costream_type(Integer costream_type) {
            this.costream_type = costream_type;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        @Override
        public CSMetaMsg build() {
            return new CSMetaMsg(this);
        }
    }

    /**
     * The state field is an Integer, not this enum, so compare through getValue(). For example,
     * Start.getValue() is 1 and End.getValue() is 0.
     */
    public enum State implements ProtoEnum {
        /**
         * 结束
         */
        End(0),

        /**
         * 开始
         */
        Start(1);

        private final int value;

        State(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
