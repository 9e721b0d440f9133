/*
 * Immutable Wire protobuf message holding one share reward: an id, a start and end time, a status
 * and a type, each optional and null when absent. Instances come from the public constructor or
 * from Builder.build, which calls the private constructor and then setBuilder.
 * Builder(ShareReward) works the other way, seeding a builder from an existing message so a
 * changed copy can be built. equals and hashCode cover the same five fields, so equal messages
 * hash alike.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShareReward extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * The value is unsigned 64-bit on the wire but held in a signed Long here, so values above
	 * Long.MAX_VALUE read back as negative.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final Long reward_id;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long start_time;

	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final Long end_time;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer status;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer reward_type;

	public ShareReward(Long reward_id, Long start_time, Long end_time, Integer status, Integer reward_type) {
		this.reward_id = reward_id;
		this.start_time = start_time;
		this.end_time = end_time;
		this.status = status;
		this.reward_type = reward_type;
	}

	private ShareReward(Builder builder) {
		this(builder.reward_id, builder.start_time, builder.end_time, builder.status, builder.reward_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof ShareReward))
			return false;
		ShareReward o = (ShareReward) other;
		return (equals(reward_id, o.reward_id)) && (equals(start_time, o.start_time))
				&& (equals(end_time, o.end_time)) && (equals(status, o.status))
				&& (equals(reward_type, o.reward_type));
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
		// a message whose hash really is 0 is recomputed on every call. Example: with reward_id 5
		// and every other field null, the steps give 5, 185, 6845, 253265 and 9370805.
		int result = hashCode;
		if (result == 0) {
			result = reward_id != null ? reward_id.hashCode() : 0;
			result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
			result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (reward_type != null ? reward_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ShareReward> {

		public Long reward_id;
		public Long start_time;
		public Long end_time;
		public Integer status;
		public Integer reward_type;

		public Builder() {
		}

		public Builder(ShareReward message) {
			super(message);
			if (message == null) {
				return;
			}
			reward_id = message.reward_id;
			start_time = message.start_time;
			end_time = message.end_time;
			status = message.status;
			reward_type = message.reward_type;
		}

		public Builder reward_id(Long val) {
			this.reward_id = val;
			return this;
		}

		public Builder start_time(Long val) {
			this.start_time = val;
			return this;
		}

		public Builder end_time(Long val) {
			this.end_time = val;
			return this;
		}

		public Builder status(Integer val) {
			this.status = val;
			return this;
		}

		public Builder reward_type(Integer val) {
			this.reward_type = val;
			return this;
		}

		@Override
		public ShareReward build() {
			return new ShareReward(this);
		}
	}
}
