/*
 * Immutable Wire message pairing a voucher string with two UINT64 numbers, a timestamp and a
 * duration, built directly or through its Builder. equals and the cached hashCode cover all three
 * fields, and the DEFAULT_ zeros are never applied, so unset numbers stay null.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowVoucherMsg extends Message {

	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_TIMESTAMP = 0L;
	public static final Long DEFAULT_DURATION = 0L;

	@ProtoField( tag = 1, type = Datatype.STRING )
	public final String voucher;

	/**
	 * Unsigned 64-bit on the wire but a signed Long here, so values above Long.MAX_VALUE appear
	 * negative.
	 */
	@ProtoField( tag = 2, type = Datatype.UINT64 )
	public final Long timestamp;

	@ProtoField( tag = 3, type = Datatype.UINT64 )
	public final Long duration;

	public ShowVoucherMsg( String voucher, Long timestamp, Long duration ) {
		this.voucher = voucher;
		this.timestamp = timestamp;
		this.duration = duration;
	}

	private ShowVoucherMsg( Builder builder ) {
		this( builder.voucher, builder.timestamp, builder.duration );
		setBuilder( builder );
	}

	@Override
	public boolean equals( Object obj ) {
		if ( obj == this ) return true;
		if ( !( obj instanceof ShowVoucherMsg ) ) return false;
		ShowVoucherMsg o = ( ShowVoucherMsg ) obj;
		return equals( voucher, o.voucher )
				&& equals( timestamp, o.timestamp )
				&& equals( duration, o.duration );
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if ( result == 0 ) {
			result = voucher != null ? voucher.hashCode() : 0;
			// Example: voucher null, timestamp 5, duration null gives 0, then 0*37+5 = 5, then
			// 5*37+0 = 185, since a Long of 5 hashes to 5.
			result = result * 37 + ( timestamp != null ? timestamp.hashCode() : 0 );
			result = result * 37 + ( duration != null ? duration.hashCode() : 0 );
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder< ShowVoucherMsg> {

		public String voucher;
		public Long timestamp;
		public Long duration;

		public Builder() {
		}

		public Builder( ShowVoucherMsg message ) {
			super( message );
			// A null source gives an empty builder; otherwise all three fields are taken from the
			// message.
			if ( message == null ) return;
			this.voucher = message.voucher;
			this.timestamp = message.timestamp;
			this.duration = message.duration;
		}

		public Builder voucher( String voucher ) {
			this.voucher = voucher;
			return this;
		}

		public Builder timestamp( Long timestamp ) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder duration( Long duration ) {
			this.duration = duration;
			return this;
		}

		@Override
		public ShowVoucherMsg build() {
			return new ShowVoucherMsg( this );
		}
	}

}
