package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;

/** The message of a tax of a crawled item, as TaxInfo lists them; no file shows a field of it, so it holds none (Wire skips what it does not know). */
public final class Tax extends Message {
    private static final long serialVersionUID = 0L;

    public Tax() {
    }

    private Tax(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Tax;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<Tax> {
        public Builder() {
        }

        public Builder(Tax message) {
            super(message);
        }

        @Override
        public Tax build() {
            return new Tax(this);
        }
    }
}
