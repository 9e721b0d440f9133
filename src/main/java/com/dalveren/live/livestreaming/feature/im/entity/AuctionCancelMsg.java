/*
 * Wire protobuf message holding an auction id, a start time and an end time, each a uint64 field
 * kept in a boxed Long that may be null. Instances have final fields. The nested Builder collects
 * values, can be seeded from an existing message, and build() passes them to the private
 * constructor, which also records the builder through setBuilder.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AuctionCancelMsg extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Declared zero defaults. Neither constructor applies them, so a field that is never set stays
	 * null.
	 */
	public static final Long DEFAULT_AUCTION_ID = 0L;
	public static final Long DEFAULT_START_TIME = 0L;
	public static final Long DEFAULT_END_TIME = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final Long auction_id;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long start_time;

	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final Long end_time;

	public AuctionCancelMsg(Long auction_id, Long start_time, Long end_time) {
		this.auction_id = auction_id;
		this.start_time = start_time;
		this.end_time = end_time;
	}

	private AuctionCancelMsg(Builder builder) {
		this(builder.auction_id, builder.start_time, builder.end_time);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof AuctionCancelMsg)) return false;
		AuctionCancelMsg o = (AuctionCancelMsg) other;
		return equals(auction_id, o.auction_id)
				&& equals(start_time, o.start_time)
				&& equals(end_time, o.end_time);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, where 0 means not yet computed.
		// Fields 1, 2, 3 give 1, then 1*37+2=39, then 39*37+3=1446.
		int result = hashCode;
		if (result == 0) {
			result = auction_id != null ? auction_id.hashCode() : 0;
			result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
			result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<AuctionCancelMsg> {

		public Long auction_id;
		public Long start_time;

		public Long end_time;

		public Builder() {
			super();
		}

		public Builder(AuctionCancelMsg message) {
			super(message);
			// A null message leaves every field null, the same state as the no-argument builder.
			if (message == null) return;
			this.auction_id = message.auction_id;
			this.start_time = message.start_time;
			this.end_time = message.end_time;
		}

		public Builder auction_id(Long auction_id) {
			this.auction_id = auction_id;
			return this;
		}

		public Builder start_time(Long start_time) {
			this.start_time = start_time;
			return this;
		}

		public Builder end_time(Long end_time) {
			this.end_time = end_time;
			return this;
		}

		@Override
		public AuctionCancelMsg build() {
			return new AuctionCancelMsg(this);
		}
	}
}
