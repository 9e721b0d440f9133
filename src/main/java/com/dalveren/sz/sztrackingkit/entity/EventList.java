/*
 * Wire protobuf message that wraps a repeated list of Event messages under field tag 1. A caller
 * either constructs it directly from a list or fills a Builder and calls build, which goes through
 * the same public constructor. Either way the list is stored through immutableCopyOf, and equality
 * and hashing depend on that list alone.
 */
package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class EventList extends Message {

    private static final long serialVersionUID = 0L;
    public static final List<Event> DEFAULT_EVENTS = Collections.emptyList();

    @ProtoField(label = Label.REPEATED, messageType = Event.class, tag = 1)
    public final List<Event> events;

    public EventList(List<Event> events) {
        // immutableCopyOf keeps a read-only copy, so later changes to the caller's list do not
        // reach this message.
        this.events = immutableCopyOf(events);
    }

    private EventList(Builder builder) {
        this(builder.events);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventList)) return false;
        return equals(events, ((EventList) other).events);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited hashCode field, where 0 means not yet computed; a null
        // list hashes to 1.
        int result = hashCode;
        if (result == 0) {
            result = events != null ? events.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EventList> {

        public List<Event> events;

        public Builder() {
        }

        public Builder(EventList message) {
            super(message);
            if (message == null) return;
            // copyOf gives the builder its own list, so edits made before build do not change the
            // source message.
            this.events = copyOf(message.events);
        }

        public Builder events(List<Event> events) {
            // checkForNulls rejects a list that contains null elements.
            this.events = checkForNulls(events);
            return this;
        }

        @Override
        public EventList build() {
            return new EventList(this);
        }
    }
}
