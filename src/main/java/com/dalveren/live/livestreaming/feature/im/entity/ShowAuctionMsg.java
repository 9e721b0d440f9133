/*
 * Immutable Wire protobuf message that carries one auction's details: an id, an image, start and
 * end times, a status, a title, a price, a timer, a rule and a participation value, the last two
 * each with a wording string. Messages are built either through the public constructor or by
 * filling the nested Builder and calling build(), which goes through the private constructor so
 * the base Message also receives the builder. equals and hashCode both cover all twelve fields,
 * and the hash is cached after its first nonzero computation. The DEFAULT_ constants are never
 * applied here, so an unset field stays null.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowAuctionMsg extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero defaults for the numeric fields; nothing in this class reads them, so a message built
	 * without a value holds null, not these zeros.
	 */
	public static final Long DEFAULT_AUCTION_ID = 0L;
	public static final Long DEFAULT_START_TIME = 0L;
	public static final Long DEFAULT_END_TIME = 0L;
	public static final Integer DEFAULT_STATUS = 0;
	public static final Long DEFAULT_TIMER = 0L;
	public static final Integer DEFAULT_RULE = 0;
	public static final Integer DEFAULT_PARTICIPATION = 0;

	/**
	 * UINT64 is unsigned on the wire but held in a signed Long, so values above Long.MAX_VALUE
	 * read back as negative numbers; the same holds for the other UINT64 fields.
	 */
	@ProtoField( tag = 1, type = Datatype.UINT64 )
	public final Long auction_id;

	@ProtoField( tag = 2, type = Datatype.STRING )
	public final String image;

	@ProtoField( tag = 3, type = Datatype.UINT64 )
	public final Long start_time;

	@ProtoField( tag = 4, type = Datatype.UINT64 )
	public final Long end_time;

	/**
	 * UINT32 values above Integer.MAX_VALUE likewise show up as negative in this Integer.
	 */
	@ProtoField( tag = 5, type = Datatype.UINT32 )
	public final Integer status;

	@ProtoField( tag = 6, type = Datatype.STRING )
	public final String title;

	@ProtoField( tag = 7, type = Datatype.STRING )
	public final String price;

	@ProtoField( tag = 8, type = Datatype.UINT64 )
	public final Long timer;

	@ProtoField( tag = 9, type = Datatype.UINT32 )
	public final Integer rule;

	@ProtoField( tag = 10, type = Datatype.STRING )
	public final String rule_wording;

	@ProtoField( tag = 11, type = Datatype.UINT32 )
	public final Integer participation;

	@ProtoField( tag = 12, type = Datatype.STRING )
	public final String participation_wording;

	/**
	 * Assigns every argument as given, with no validation or defaulting, so any field may be null.
	 */
	public ShowAuctionMsg( Long auction_id, String image, Long start_time, Long end_time, Integer status, String title, String price, Long timer, Integer rule, String rule_wording, Integer participation, String participation_wording ) {
		this.auction_id = auction_id;
		this.image = image;
		this.start_time = start_time;
		this.end_time = end_time;
		this.status = status;
		this.title = title;
		this.price = price;
		this.timer = timer;
		this.rule = rule;
		this.rule_wording = rule_wording;
		this.participation = participation;
		this.participation_wording = participation_wording;
	}

	/**
	 * Passes the builder's fields in the same order as the public constructor's parameters;
	 * setBuilder then hands the builder to the base Message so it can take over what the builder
	 * holds beyond these fields.
	 */
	private ShowAuctionMsg( Builder builder ) {
		this( builder.auction_id, builder.image, builder.start_time, builder.end_time, builder.status, builder.title, builder.price, builder.timer, builder.rule, builder.rule_wording, builder.participation, builder.participation_wording );
		setBuilder( builder );
	}

	@Override
	public boolean equals( Object obj ) {
		if ( obj == this ) return true;
		if ( !( obj instanceof ShowAuctionMsg ) ) return false;
		ShowAuctionMsg o = ( ShowAuctionMsg ) obj;
		// Compares field by field with the null-safe two-argument equals from Message, where two
		// nulls count as equal; && stops at the first mismatch.
		return equals( auction_id, o.auction_id )
				&& equals( image, o.image )
				&& equals( start_time, o.start_time )
				&& equals( end_time, o.end_time )
				&& equals( status, o.status )
				&& equals( title, o.title )
				&& equals( price, o.price )
				&& equals( timer, o.timer )
				&& equals( rule, o.rule )
				&& equals( rule_wording, o.rule_wording )
				&& equals( participation, o.participation )
				&& equals( participation_wording, o.participation_wording );
	}

	@Override
	public int hashCode() {
		// hashCode is the base class's cache and 0 means not yet computed, so a message whose
		// combined hash comes out 0, such as one with all fields null, recomputes on every call.
		int result = hashCode;
		if ( result == 0 ) {
			result = auction_id != null ? auction_id.hashCode() : 0;
			// Each step multiplies by 37 and adds the next field's hash, or 0 for null; with only
			// participation = 3 set, the result stays 0 up to it, becomes 3, then 3*37 = 111 after
			// the null wording. Overflow simply wraps.
			result = result * 37 + ( image != null ? image.hashCode() : 0 );
			result = result * 37 + ( start_time != null ? start_time.hashCode() : 0 );
			result = result * 37 + ( end_time != null ? end_time.hashCode() : 0 );
			result = result * 37 + ( status != null ? status.hashCode() : 0 );
			result = result * 37 + ( title != null ? title.hashCode() : 0 );
			result = result * 37 + ( price != null ? price.hashCode() : 0 );
			result = result * 37 + ( timer != null ? timer.hashCode() : 0 );
			result = result * 37 + ( rule != null ? rule.hashCode() : 0 );
			result = result * 37 + ( rule_wording != null ? rule_wording.hashCode() : 0 );
			result = result * 37 + ( participation != null ? participation.hashCode() : 0 );
			result = result * 37 + ( participation_wording != null ? participation_wording.hashCode() : 0 );
			// Caching is sound because every field is final and cannot change after construction.
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable counterpart with public fields; each setter assigns and returns this for chaining,
	 * and build() can be called repeatedly to make separate messages from the current values.
	 */
	public static final class Builder extends Message.Builder< ShowAuctionMsg> {

		public Long auction_id;
		public String image;
		public Long start_time;
		public Long end_time;
		public Integer status;
		public String title;
		public String price;
		public Long timer;
		public Integer rule;
		public String rule_wording;
		public Integer participation;
		public String participation_wording;

		public Builder() {
		}

		/**
		 * super(message) handles the base class's part first; a null message then returns early
		 * and leaves every field null, like the no-arg constructor.
		 */
		public Builder( ShowAuctionMsg message ) {
			super( message );
			if ( message == null ) return;
			this.auction_id = message.auction_id;
			this.image = message.image;
			this.start_time = message.start_time;
			this.end_time = message.end_time;
			this.status = message.status;
			this.title = message.title;
			this.price = message.price;
			this.timer = message.timer;
			this.rule = message.rule;
			this.rule_wording = message.rule_wording;
			this.participation = message.participation;
			this.participation_wording = message.participation_wording;
		}

		public Builder auction_id( Long auction_id ) {
			this.auction_id = auction_id;
			return this;
		}

		public Builder image( String image ) {
			this.image = image;
			return this;
		}

		public Builder start_time( Long start_time ) {
			this.start_time = start_time;
			return this;
		}

		public Builder end_time( Long end_time ) {
			this.end_time = end_time;
			return this;
		}

		public Builder status( Integer status ) {
			this.status = status;
			return this;
		}

		public Builder title( String title ) {
			this.title = title;
			return this;
		}

		public Builder price( String price ) {
			this.price = price;
			return this;
		}

		public Builder timer( Long timer ) {
			this.timer = timer;
			return this;
		}

		public Builder rule( Integer rule ) {
			this.rule = rule;
			return this;
		}

		public Builder rule_wording( String rule_wording ) {
			this.rule_wording = rule_wording;
			return this;
		}

		public Builder participation( Integer participation ) {
			this.participation = participation;
			return this;
		}

		public Builder participation_wording( String participation_wording ) {
			this.participation_wording = participation_wording;
			return this;
		}

		@Override
		public ShowAuctionMsg build() {
			return new ShowAuctionMsg( this );
		}
	}

}
