/*
 * Immutable protobuf message on the Wire runtime with four optional values: an unsigned 64-bit
 * session id, a signed time difference, a flag and a string id. Callers fill the nested Builder
 * through chained setters and call build(). The private constructor then copies each builder field
 * into a final field. Equality and hashing cover all four fields in declaration order, and the
 * hash is cached in the inherited hashCode field once computed.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FrameToJoinEvent extends Message {

	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_SESSION_ID = 0L;
	public static final Integer DEFAULT_TIME_DIFFERENCE = 0;
	public static final Boolean DEFAULT_IS_HALF_SCREEN = false;

	/**
	 * Tags are the field numbers written on the wire, so changing one makes events that were
	 * already encoded decode into the wrong field. UINT64 values above Long.MAX_VALUE appear here
	 * as negative Longs.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final Long session_id;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer time_difference;

	@ProtoField(tag = 3, type = Datatype.BOOL)
	public final Boolean is_half_screen;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String watch_id;

	private FrameToJoinEvent(Builder builder) {
		this(builder.session_id, builder.time_difference, builder.is_half_screen, builder.watch_id);
		// Hands the builder to the Wire base class so that state the builder carried besides these
		// four fields, such as unknown fields, is kept on the message.
		setBuilder(builder);
	}

	public FrameToJoinEvent(Long session_id, Integer time_difference, Boolean is_half_screen, String watch_id) {
		this.session_id = session_id;
		this.time_difference = time_difference;
		this.is_half_screen = is_half_screen;
		this.watch_id = watch_id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof FrameToJoinEvent)) return false;
		FrameToJoinEvent o = (FrameToJoinEvent) other;
		return equals(session_id, o.session_id)
				&& equals(time_difference, o.time_difference)
				&& equals(is_half_screen, o.is_half_screen)
				&& equals(watch_id, o.watch_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means "not yet computed". With session_id 1 and the rest null, the result steps
		// through 1, 37, 1369 and 50653, then is cached. An all-null message hashes to 0 and is
		// recomputed on every call.
		if (result == 0) {
			result = session_id != null ? session_id.hashCode() : 0;
			result = result * 37 + (time_difference != null ? time_difference.hashCode() : 0);
			result = result * 37 + (is_half_screen != null ? is_half_screen.hashCode() : 0);
			result = result * 37 + (watch_id != null ? watch_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<FrameToJoinEvent> {

		public Long session_id;

		public Integer time_difference;

		public Boolean is_half_screen;

		public String watch_id;

		public Builder() {
		}

		public Builder(FrameToJoinEvent message) {
			super(message);
			if (message == null) return;
			this.session_id = message.session_id;
			this.time_difference = message.time_difference;
			this.is_half_screen = message.is_half_screen;
			this.watch_id = message.watch_id;
		}

		public Builder session_id(Long session_id) {
			this.session_id = session_id;
			return this;
		}

		public Builder time_difference(Integer time_difference) {
			this.time_difference = time_difference;
			return this;
		}

		public Builder is_half_screen(Boolean is_half_screen) {
			this.is_half_screen = is_half_screen;
			return this;
		}

		public Builder watch_id(String watch_id) {
			this.watch_id = watch_id;
			return this;
		}

		@Override
		public FrameToJoinEvent build() {
			return new FrameToJoinEvent(this);
		}
	}

}
