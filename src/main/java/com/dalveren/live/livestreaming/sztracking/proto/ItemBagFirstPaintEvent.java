/*
 * Immutable Wire protobuf message of nine optional unsigned 32-bit values: a total, an init value,
 * API, layout and overall durations for two groups, and a source value. The nested Builder
 * collects values through public fields or chained setters. build() hands the builder to the
 * private constructor, which copies the nine values in tag order and passes the builder to the
 * base class. equals compares all nine fields with null-aware checks, and hashCode folds them in
 * the same order and caches the result. No relation between the values is enforced, such as the
 * total being at least its parts.
 */
package com.dalveren.live.livestreaming.sztracking.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ItemBagFirstPaintEvent extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These zeros are never applied by this class. An unset duration stays null, and equals treats
	 * null as different from an explicit 0.
	 */
	public static final Integer DEFAULT_TOTAL_DURATION = 0;
	public static final Integer DEFAULT_INIT_DURATION = 0;
	public static final Integer DEFAULT_VOUCHER_API_DURATION = 0;
	public static final Integer DEFAULT_VOUCHER_LAYOUT_DURATION = 0;
	public static final Integer DEFAULT_VOUCHER_DURATION = 0;
	public static final Integer DEFAULT_PRODUCT_API_DURATION = 0;
	public static final Integer DEFAULT_PRODUCT_LAYOUT_DURATION = 0;
	public static final Integer DEFAULT_PRODUCT_DURATION = 0;
	public static final Integer DEFAULT_SOURCE = 0;

	/**
	 * UINT32 is held in a signed Integer, so an encoded 4294967295 reads back as -1. Reading large
	 * values correctly needs an unsigned conversion such as Integer.toUnsignedLong.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer total_duration;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer init_duration;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer voucher_api_duration;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer voucher_layout_duration;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer voucher_duration;

	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer product_api_duration;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer product_layout_duration;

	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer product_duration;

	/**
	 * Tag 9 is the highest in use. A new field needs an unused tag, because reusing a tag makes
	 * older encoded events decode the new field from old data.
	 */
	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer source;

	private ItemBagFirstPaintEvent(Builder builder) {
		this(builder.total_duration, builder.init_duration, builder.voucher_api_duration,
				builder.voucher_layout_duration, builder.voucher_duration, builder.product_api_duration,
				builder.product_layout_duration, builder.product_duration, builder.source);
		// Runs after this(...) because Java requires the delegating call first. It lets the Wire
		// base class keep state the builder carried, such as unknown fields.
		setBuilder(builder);
	}

	public ItemBagFirstPaintEvent(Integer total_duration, Integer init_duration, Integer voucher_api_duration,
			Integer voucher_layout_duration, Integer voucher_duration, Integer product_api_duration,
			Integer product_layout_duration, Integer product_duration, Integer source) {
		this.total_duration = total_duration;
		this.init_duration = init_duration;
		this.voucher_api_duration = voucher_api_duration;
		this.voucher_layout_duration = voucher_layout_duration;
		this.voucher_duration = voucher_duration;
		this.product_api_duration = product_api_duration;
		this.product_layout_duration = product_layout_duration;
		this.product_duration = product_duration;
		this.source = source;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemBagFirstPaintEvent)) return false;
		ItemBagFirstPaintEvent o = (ItemBagFirstPaintEvent) other;
		// Fields are compared in tag order, and the && chain stops at the first mismatch. Unknown
		// fields take no part in the comparison.
		return equals(total_duration, o.total_duration) && equals(init_duration, o.init_duration) && equals(
				voucher_api_duration, o.voucher_api_duration) && equals(voucher_layout_duration,
				o.voucher_layout_duration) && equals(voucher_duration, o.voucher_duration) && equals(
				product_api_duration, o.product_api_duration) && equals(product_layout_duration,
				o.product_layout_duration) && equals(product_duration, o.product_duration) && equals(source, o.source);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// With only source set to 5, every earlier step yields 0 and the hash is 5. With many
		// fields set, int overflow wraps silently, which does not harm hashing. A final result of
		// 0 is never effectively cached, so an all-null message recomputes on every call.
		if (result == 0) {
			result = total_duration != null ? total_duration.hashCode() : 0;
			result = result * 37 + (init_duration != null ? init_duration.hashCode() : 0);
			result = result * 37 + (voucher_api_duration != null ? voucher_api_duration.hashCode() : 0);
			result = result * 37 + (voucher_layout_duration != null ? voucher_layout_duration.hashCode() : 0);
			result = result * 37 + (voucher_duration != null ? voucher_duration.hashCode() : 0);
			result = result * 37 + (product_api_duration != null ? product_api_duration.hashCode() : 0);
			result = result * 37 + (product_layout_duration != null ? product_layout_duration.hashCode() : 0);
			result = result * 37 + (product_duration != null ? product_duration.hashCode() : 0);
			result = result * 37 + (source != null ? source.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemBagFirstPaintEvent> {

		public Integer total_duration;

		public Integer init_duration;

		public Integer voucher_api_duration;

		public Integer voucher_layout_duration;

		public Integer voucher_duration;

		public Integer product_api_duration;

		public Integer product_layout_duration;

		public Integer product_duration;

		public Integer source;

		public Builder() {
		}

		/**
		 * A null message yields an empty builder instead of throwing. Otherwise all nine values
		 * are copied, plus unknown fields through super, so the event can be edited and rebuilt.
		 */
		public Builder(ItemBagFirstPaintEvent message) {
			super(message);
			if (message == null) return;
			this.total_duration = message.total_duration;
			this.init_duration = message.init_duration;
			this.voucher_api_duration = message.voucher_api_duration;
			this.voucher_layout_duration = message.voucher_layout_duration;
			this.voucher_duration = message.voucher_duration;
			this.product_api_duration = message.product_api_duration;
			this.product_layout_duration = message.product_layout_duration;
			this.product_duration = message.product_duration;
			this.source = message.source;
		}

		/**
		 * Each setter stores its value as given, null included, and returns the builder for
		 * chaining. No range or consistency check is made.
		 */
		public Builder total_duration(Integer total_duration) {
			this.total_duration = total_duration;
			return this;
		}

		public Builder init_duration(Integer init_duration) {
			this.init_duration = init_duration;
			return this;
		}

		public Builder voucher_api_duration(Integer voucher_api_duration) {
			this.voucher_api_duration = voucher_api_duration;
			return this;
		}

		public Builder voucher_layout_duration(Integer voucher_layout_duration) {
			this.voucher_layout_duration = voucher_layout_duration;
			return this;
		}

		public Builder voucher_duration(Integer voucher_duration) {
			this.voucher_duration = voucher_duration;
			return this;
		}

		public Builder product_api_duration(Integer product_api_duration) {
			this.product_api_duration = product_api_duration;
			return this;
		}

		public Builder product_layout_duration(Integer product_layout_duration) {
			this.product_layout_duration = product_layout_duration;
			return this;
		}

		public Builder product_duration(Integer product_duration) {
			this.product_duration = product_duration;
			return this;
		}

		public Builder source(Integer source) {
			this.source = source;
			return this;
		}

		@Override
		public ItemBagFirstPaintEvent build() {
			return new ItemBagFirstPaintEvent(this);
		}
	}

}
