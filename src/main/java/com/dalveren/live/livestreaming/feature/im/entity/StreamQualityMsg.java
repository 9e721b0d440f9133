/*
 * Immutable Wire message holding a repeated list of UINT64 quality values. The constructor stores
 * the list through immutableCopyOf, while the Builder keeps a mutable list of its own; equality
 * and the cached hash are based on the list.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StreamQualityMsg extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * The empty default is not applied by this class; the constructor relies on immutableCopyOf
	 * alone.
	 */
	public static final List<Long> DEFAULT_QUALITY = Collections.emptyList();

	@ProtoField( tag = 1, type = Datatype.UINT64, label = Label.REPEATED )
	public final List< Long > quality;

	public StreamQualityMsg( List< Long > quality ) {
		this.quality = immutableCopyOf( quality );
	}

	private StreamQualityMsg( Builder builder ) {
		this( builder.quality );
		setBuilder( builder );
	}

	@Override
	public boolean equals( Object obj ) {
		if ( obj == this ) return true;
		if ( !( obj instanceof StreamQualityMsg ) ) return false;
		StreamQualityMsg o = ( StreamQualityMsg ) obj;
		return equals( quality, o.quality );
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if ( result == 0 ) {
			// A null list hashes to 1, which matches the hash of an empty java.util.List, so a
			// null list and an empty one get the same hash.
			result = quality != null ? quality.hashCode() : 1;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder< StreamQualityMsg > {

		public List< Long > quality;

		public Builder() {
		}

		public Builder( StreamQualityMsg message ) {
			super( message );
			if ( message == null ) return;
			// The copy constructor goes through copyOf, while the quality setter below goes
			// through checkForNulls instead.
			this.quality = copyOf( message.quality );
		}

		public Builder quality( List< Long > quality ) {
			this.quality = checkForNulls( quality );
			return this;
		}

		@Override
		public StreamQualityMsg build() {
			return new StreamQualityMsg( this );
		}
	}

}
