/*
 * Wraps a repeated list of Tax messages at tag 1. It is built straight from a list or through
 * Builder, and both equality and the hash depend only on that list.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class TaxInfo extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, label = Label.REPEATED, messageType = Tax.class)
	public final List<Tax> taxes;

	public TaxInfo(List<Tax> taxes) {
		// The list passes through immutableCopyOf instead of being stored as the caller's
		// reference.
		this.taxes = immutableCopyOf(taxes);
	}

	private TaxInfo(Builder builder) {
		this(builder.taxes);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof TaxInfo))
			return false;
		return equals(taxes, ((TaxInfo) other).taxes);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// A null list hashes to 1, so the cache still fills. A list whose hash comes out as 0 is
		// recomputed on every call.
		return result != 0 ? result : (hashCode = taxes != null ? taxes.hashCode() : 1);
	}

	public static final class Builder extends Message.Builder<TaxInfo> {

		public List<Tax> taxes;

		public Builder() {
		}

		public Builder(TaxInfo message) {
			super(message);
			if (message == null)
				return;
			this.taxes = copyOf(message.taxes);
		}

		public Builder taxes(List<Tax> taxes) {
			// The setter runs the list through checkForNulls, while the copy constructor uses
			// copyOf.
			this.taxes = checkForNulls(taxes);
			return this;
		}

		@Override
		public TaxInfo build() {
			return new TaxInfo(this);
		}

	}

	public static final List<Tax> DEFAULT_TAXES = Collections.emptyList();
}
