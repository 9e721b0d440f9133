/*
 * Immutable Wire message carrying only a reason string, built directly or through its Builder,
 * with equality and the cached hash based on that string.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StreamForceDispatchMsg extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField( tag = 1, type = Datatype.STRING )
	public final String reason;

	public StreamForceDispatchMsg( String reason ) {
		this.reason = reason;
	}

	private StreamForceDispatchMsg( Builder builder ) {
		this( builder.reason );
		setBuilder( builder );
	}

	@Override public boolean equals( Object obj ) {
		if ( obj == this ) return true;
		if ( !( obj instanceof StreamForceDispatchMsg ) ) return false;
		StreamForceDispatchMsg o = ( StreamForceDispatchMsg ) obj;
		return equals( reason, o.reason );
	}

	@Override public int hashCode() {
		int result = hashCode;
		if ( result == 0 ) {
			// With a null reason the hash is 0, which the cache treats as not yet computed, so it
			// is recomputed each time; with a set reason the result is the String's hash.
			result = reason != null ? reason.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder< StreamForceDispatchMsg> {

		public String reason;

		public Builder() {
		}

		public Builder( StreamForceDispatchMsg message ) {
			super( message );
			// Returning early on null leaves reason null, matching the no-arg constructor.
			if ( message == null ) return;
			this.reason = message.reason;
		}

		public Builder reason( String reason ) {
			this.reason = reason;
			return this;
		}

		@Override public StreamForceDispatchMsg build() {
			return new StreamForceDispatchMsg( this );
		}
	}

}
