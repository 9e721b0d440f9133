/*
 * Immutable Wire protobuf message carrying a single optional error code. It is built either
 * directly or through its Builder, whose build call goes through the private constructor and then
 * setBuilder.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TerminateAutoRepeatMessage extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final Long auto_repeat_err_code;

	public TerminateAutoRepeatMessage(Long auto_repeat_err_code) {
		this.auto_repeat_err_code = auto_repeat_err_code;
	}

	private TerminateAutoRepeatMessage(Builder builder) {
		this(builder.auto_repeat_err_code);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof TerminateAutoRepeatMessage))
			return false;
		TerminateAutoRepeatMessage o = (TerminateAutoRepeatMessage) other;
		// The two-argument equals from the Wire base class treats two nulls as equal, so two
		// messages with no code compare equal.
		return equals(auto_repeat_err_code, o.auto_repeat_err_code);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is cached in the same way as in the other messages. A null code, or a code
		// whose Long hash is 0 such as 0 itself, leaves the cache at 0, so the hash is recomputed
		// on each call with the same result.
		return result != 0 ? result : (hashCode = auto_repeat_err_code != null ? auto_repeat_err_code.hashCode() : 0);
	}

	public static final class Builder extends Message.Builder<TerminateAutoRepeatMessage> {

		public Long auto_repeat_err_code;

		public Builder() {
		}

		public Builder(TerminateAutoRepeatMessage message) {
			super(message);
			if (message == null) {
				return;
			}
			auto_repeat_err_code = message.auto_repeat_err_code;
		}

		public Builder auto_repeat_err_code(Long val) {
			this.auto_repeat_err_code = val;
			return this;
		}

		@Override
		public TerminateAutoRepeatMessage build() {
			return new TerminateAutoRepeatMessage(this);
		}
	}
}
