/*
 * Immutable Wire message with a single string item, built directly or through its Builder;
 * equality and the cached hash depend on that one field alone.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowItemMsg extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField( tag = 1, type = Datatype.STRING )
	public final String item;

	public ShowItemMsg( String item ) {
		this.item = item;
	}

	private ShowItemMsg( Builder builder ) {
		this( builder.item );
		setBuilder( builder );
	}

	@Override public boolean equals( Object obj ) {
		if ( obj == this ) return true;
		if ( !( obj instanceof ShowItemMsg ) ) return false;
		ShowItemMsg o = ( ShowItemMsg ) obj;
		return equals( item, o.item );
	}

	@Override public int hashCode() {
		int result = hashCode;
		if ( result == 0 ) {
			// The hash is just item's hash, or 0 when item is null; a 0 result is never cached, so
			// it is recomputed on each call.
			result = item != null ? item.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder< ShowItemMsg> {

		public String item;

		public Builder() {
		}

		public Builder( ShowItemMsg message ) {
			super( message );
			// A null source leaves item null after super(message) has run.
			if ( message == null ) return;
			this.item = message.item;
		}

		public Builder item( String item ) {
			this.item = item;
			return this;
		}

		@Override public ShowItemMsg build() {
			return new ShowItemMsg( this );
		}
	}

}
