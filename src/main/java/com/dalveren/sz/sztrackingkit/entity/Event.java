package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;

/** The message of a tracking event, as EventList lists them; no file shows a field of it, so it holds none (Wire skips what it does not know). */
public final class Event extends Message {
    private static final long serialVersionUID = 0L;

    public Event() {
    }

    private Event(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Event;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<Event> {
        public Builder() {
        }

        public Builder(Event message) {
            super(message);
        }

        @Override
        public Event build() {
            return new Event(this);
        }
    }
}
