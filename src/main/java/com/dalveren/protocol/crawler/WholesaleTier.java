package com.dalveren.protocol.crawler;

import com.squareup.wire.Message;

/** The message of a wholesale price tier of a crawled item, as WholesaleTierInfo lists them; no file shows a field of it, so it holds none (Wire skips what it does not know). */
public final class WholesaleTier extends Message {
    private static final long serialVersionUID = 0L;

    public WholesaleTier() {
    }

    private WholesaleTier(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WholesaleTier;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<WholesaleTier> {
        public Builder() {
        }

        public Builder(WholesaleTier message) {
            super(message);
        }

        @Override
        public WholesaleTier build() {
            return new WholesaleTier(this);
        }
    }
}
