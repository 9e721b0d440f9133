/*
 * Immutable Wire protobuf message describing a purchase notice. It holds text for viewers and for
 * the streamer, two repeated lists of MultiTransMsg entries, an aggregate count, item and shop
 * ids, and an item image. The constructor stores the lists through immutableCopyOf, while the
 * Builder keeps plain lists. Builder(UserBoughtMsg) copies the message's lists with copyOf, and
 * the list setters pass their input through checkForNulls. Builder.build hands the builder to the
 * private constructor, which runs the public one and then setBuilder. equals and hashCode span all
 * eight fields.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserBoughtMsg extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Empty, unmodifiable lists that serve as defaults for the two repeated fields.
	 */
	public static final List<MultiTransMsg> DEFAULT_MULTI_TRANS_MSGS = Collections.emptyList();
	public static final List<MultiTransMsg> DEFAULT_MULTI_STREAMER_CONTENT = Collections.emptyList();

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String content;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String streamer_content;

	/**
	 * This is a repeated field, so each element is encoded as its own MultiTransMsg entry under
	 * tag 3.
	 */
	@ProtoField(tag = 3, label = Label.REPEATED, messageType = MultiTransMsg.class)
	public final List<MultiTransMsg> multi_trans_msgs;

	@ProtoField(tag = 4, label = Label.REPEATED, messageType = MultiTransMsg.class)
	public final List<MultiTransMsg> multi_streamer_content;

	/**
	 * The count is unsigned 32-bit on the wire but held in a signed Integer, so values above
	 * Integer.MAX_VALUE read back as negative.
	 */
	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer agg_count;

	@ProtoField(tag = 6, type = Datatype.UINT64)
	public final Long item_id;

	@ProtoField(tag = 7, type = Datatype.UINT64)
	public final Long shop_id;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String item_image;

	public UserBoughtMsg(String content, String streamer_content, List<MultiTransMsg> multi_trans_msgs,
			List<MultiTransMsg> multi_streamer_content, Integer agg_count, Long item_id, Long shop_id,
			String item_image) {
		this.content = content;
		this.streamer_content = streamer_content;
		// Copying through immutableCopyOf keeps later changes to the builder's list from reaching
		// this message.
		this.multi_trans_msgs = immutableCopyOf(multi_trans_msgs);
		this.multi_streamer_content = immutableCopyOf(multi_streamer_content);
		this.agg_count = agg_count;
		this.item_id = item_id;
		this.shop_id = shop_id;
		this.item_image = item_image;
	}

	private UserBoughtMsg(Builder builder) {
		this(builder.content, builder.streamer_content, builder.multi_trans_msgs, builder.multi_streamer_content,
				builder.agg_count, builder.item_id, builder.shop_id, builder.item_image);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof UserBoughtMsg))
			return false;
		UserBoughtMsg o = (UserBoughtMsg) other;
		return equals(content, o.content) && equals(streamer_content, o.streamer_content)
				&& equals(multi_trans_msgs, o.multi_trans_msgs)
				&& equals(multi_streamer_content, o.multi_streamer_content) && equals(agg_count, o.agg_count)
				&& equals(item_id, o.item_id) && equals(shop_id, o.shop_id) && equals(item_image, o.item_image);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = content != null ? content.hashCode() : 0;
			result = result * 37 + (streamer_content != null ? streamer_content.hashCode() : 0);
			// A null list adds 1 rather than the 0 used for null scalars, and an empty list also
			// hashes to 1, so a null list and an empty list contribute the same amount.
			result = result * 37 + (multi_trans_msgs != null ? multi_trans_msgs.hashCode() : 1);
			result = result * 37 + (multi_streamer_content != null ? multi_streamer_content.hashCode() : 1);
			result = result * 37 + (agg_count != null ? agg_count.hashCode() : 0);
			result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
			result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
			result = result * 37 + (item_image != null ? item_image.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserBoughtMsg> {

		public String content;
		public String streamer_content;
		public List<MultiTransMsg> multi_trans_msgs;
		public List<MultiTransMsg> multi_streamer_content;
		public Integer agg_count;
		public Long item_id;
		public Long shop_id;
		public String item_image;

		public Builder() {
		}

		/**
		 * A null message leaves every field null. Otherwise both lists are copied, so editing them
		 * in the builder does not touch the source message.
		 */
		public Builder(UserBoughtMsg message) {
			super(message);
			if (message == null) {
				return;
			}
			content = message.content;
			streamer_content = message.streamer_content;
			multi_trans_msgs = copyOf(message.multi_trans_msgs);
			multi_streamer_content = copyOf(message.multi_streamer_content);
			agg_count = message.agg_count;
			item_id = message.item_id;
			shop_id = message.shop_id;
			item_image = message.item_image;
		}

		public Builder content(String val) {
			this.content = val;
			return this;
		}

		public Builder streamer_content(String val) {
			this.streamer_content = val;
			return this;
		}

		public Builder multi_trans_msgs(List<MultiTransMsg> val) {
			// checkForNulls rejects a list that holds null elements before it is stored.
			this.multi_trans_msgs = checkForNulls(val);
			return this;
		}

		public Builder multi_streamer_content(List<MultiTransMsg> val) {
			this.multi_streamer_content = checkForNulls(val);
			return this;
		}

		public Builder agg_count(Integer val) {
			this.agg_count = val;
			return this;
		}

		public Builder item_id(Long val) {
			this.item_id = val;
			return this;
		}

		public Builder shop_id(Long val) {
			this.shop_id = val;
			return this;
		}

		public Builder item_image(String val) {
			this.item_image = val;
			return this;
		}

		@Override
		public UserBoughtMsg build() {
			return new UserBoughtMsg(this);
		}
	}
}
