/*
 * Immutable Wire message with four fields, a session id, a float amount per claim, a signed delay
 * and a coin id, built directly or through its Builder. equals and hashCode cover all four fields,
 * and the hash is cached once it is nonzero. The DEFAULT_ constants are not used by this class, so
 * unset fields remain null.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StartCoins extends Message {

	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_SESSION_ID = 0L;
	public static final Float DEFAULT_COINS_PER_CLAIM = 0F;
	public static final Integer DEFAULT_DELAY = 0;
	public static final Long DEFAULT_COIN_ID = 0L;

	@ProtoField( tag = 1, type = Datatype.UINT64 )
	public final Long session_id;

	/**
	 * Float.equals compares bit patterns, so 0.0F and -0.0F are unequal here while two NaN values
	 * are equal, and the hash follows the same rule.
	 */
	@ProtoField( tag = 2, type = Datatype.FLOAT )
	public final Float coins_per_claim;

	/**
	 * INT32 is signed, unlike the UINT fields, so a negative delay is carried as-is.
	 */
	@ProtoField( tag = 3, type = Datatype.INT32 )
	public final Integer delay;

	@ProtoField( tag = 4, type = Datatype.UINT64 )
	public final Long coin_id;

	public StartCoins( Long session_id, Float coins_per_claim, Integer delay, Long coin_id ) {
		this.session_id = session_id;
		this.coins_per_claim = coins_per_claim;
		this.delay = delay;
		this.coin_id = coin_id;
	}

	private StartCoins( Builder builder ) {
		this( builder.session_id, builder.coins_per_claim, builder.delay, builder.coin_id );
		setBuilder( builder );
	}

	@Override
	public boolean equals( Object obj ) {
		if ( obj == this ) return true;
		if ( !( obj instanceof StartCoins ) ) return false;
		StartCoins o = ( StartCoins ) obj;
		return equals( session_id, o.session_id )
				&& equals( coins_per_claim, o.coins_per_claim )
				&& equals( delay, o.delay )
				&& equals( coin_id, o.coin_id );
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if ( result == 0 ) {
			result = session_id != null ? session_id.hashCode() : 0;
			// Example: session_id 1 with the rest null gives 1, then 37, then 1369, then 50653,
			// since a Long of 1 hashes to 1 and nulls add 0.
			result = result * 37 + ( coins_per_claim != null ? coins_per_claim.hashCode() : 0 );
			result = result * 37 + ( delay != null ? delay.hashCode() : 0 );
			result = result * 37 + ( coin_id != null ? coin_id.hashCode() : 0 );
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder< StartCoins > {

		public Long session_id;
		public Float coins_per_claim;
		public Integer delay;
		public Long coin_id;

		public Builder() {
		}

		public Builder( StartCoins message ) {
			super( message );
			// A null source yields a builder with every field null.
			if ( message == null ) return;
			this.session_id = message.session_id;
			this.coins_per_claim = message.coins_per_claim;
			this.delay = message.delay;
			this.coin_id = message.coin_id;
		}

		public Builder session_id( Long session_id ) {
			this.session_id = session_id;
			return this;
		}

		public Builder coins_per_claim( Float coins_per_claim ) {
			this.coins_per_claim = coins_per_claim;
			return this;
		}

		public Builder delay( Integer delay ) {
			this.delay = delay;
			return this;
		}

		public Builder coin_id( Long coin_id ) {
			this.coin_id = coin_id;
			return this;
		}

		@Override
		public StartCoins build() {
			return new StartCoins( this );
		}
	}

}
