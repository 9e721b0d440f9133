/*
 * Immutable Wire protobuf message carrying three optional strings and three optional flags under
 * tags 1 to 6. Values flow from the Builder's public fields through build() into the private
 * constructor, which copies them into final fields and passes the builder to the base class.
 * equals and hashCode use all six fields, so two events that differ only in unknown fields still
 * compare equal.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ItemBagEvokedSuccessEvent extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Nothing in this class applies these defaults. A field that was never set stays null, and
	 * readers must fall back to these constants themselves.
	 */
	public static final Boolean DEFAULT_IS_CONTAINER = false;
	public static final Boolean DEFAULT_IS_FRAME = false;
	public static final Boolean DEFAULT_HIT_PREFETCH = false;

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String from_source;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String entry;

	@ProtoField(tag = 3, type = Datatype.BOOL)
	public final Boolean is_container;

	@ProtoField(tag = 4, type = Datatype.BOOL)
	public final Boolean is_frame;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String point;

	@ProtoField(tag = 6, type = Datatype.BOOL)
	public final Boolean hit_prefetch;

	private ItemBagEvokedSuccessEvent(Builder builder) {
		this(builder.from_source, builder.entry, builder.is_container, builder.is_frame, builder.point,
				builder.hit_prefetch);
		setBuilder(builder);
	}

	public ItemBagEvokedSuccessEvent(String from_source, String entry, Boolean is_container, Boolean is_frame,
			String point, Boolean hit_prefetch) {
		this.from_source = from_source;
		this.entry = entry;
		this.is_container = is_container;
		this.is_frame = is_frame;
		this.point = point;
		this.hit_prefetch = hit_prefetch;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemBagEvokedSuccessEvent)) return false;
		ItemBagEvokedSuccessEvent o = (ItemBagEvokedSuccessEvent) other;
		// Each pairwise equals is the base class's null-aware helper. Two null fields match, but
		// null against false does not, even though false is the declared default.
		return equals(from_source, o.from_source) && equals(entry, o.entry) && equals(is_container, o.is_container) && equals(is_frame, o.is_frame)
				&& equals(point, o.point) && equals(hit_prefetch, o.hit_prefetch);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Folds the six fields with multiplier 37, where a Boolean adds 1231 for true and 1237 for
		// false. A result of 0 cannot be told apart from the uncomputed state, so it is
		// recalculated on each call.
		if (result == 0) {
			result = from_source != null ? from_source.hashCode() : 0;
			result = result * 37 + (entry != null ? entry.hashCode() : 0);
			result = result * 37 + (is_container != null ? is_container.hashCode() : 0);
			result = result * 37 + (is_frame != null ? is_frame.hashCode() : 0);
			result = result * 37 + (point != null ? point.hashCode() : 0);
			result = result * 37 + (hit_prefetch != null ? hit_prefetch.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemBagEvokedSuccessEvent> {

		public String from_source;

		public String entry;

		public Boolean is_container;

		public Boolean is_frame;

		public String point;

		public Boolean hit_prefetch;

		public Builder() {
		}

		/**
		 * Copies an existing event's fields, plus any unknown fields through super, so one value
		 * can be changed and the event rebuilt. A null message leaves an empty builder.
		 */
		public Builder(ItemBagEvokedSuccessEvent message) {
			super(message);
			if (message == null) return;
			this.from_source = message.from_source;
			this.entry = message.entry;
			this.is_container = message.is_container;
			this.is_frame = message.is_frame;
			this.point = message.point;
			this.hit_prefetch = message.hit_prefetch;
		}

		public Builder from_source(String from_source) {
			this.from_source = from_source;
			return this;
		}

		public Builder entry(String entry) {
			this.entry = entry;
			return this;
		}

		public Builder is_container(Boolean is_container) {
			this.is_container = is_container;
			return this;
		}

		public Builder is_frame(Boolean is_frame) {
			this.is_frame = is_frame;
			return this;
		}

		public Builder point(String point) {
			this.point = point;
			return this;
		}

		public Builder hit_prefetch(Boolean hit_prefetch) {
			this.hit_prefetch = hit_prefetch;
			return this;
		}

		@Override
		public ItemBagEvokedSuccessEvent build() {
			return new ItemBagEvokedSuccessEvent(this);
		}
	}

}
