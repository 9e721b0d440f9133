// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.eventbus;

/** The payload of an event that carries one value. */
public class EventData extends MessageEventData {

    public EventData(Object data) {
        super(data);
    }
}
