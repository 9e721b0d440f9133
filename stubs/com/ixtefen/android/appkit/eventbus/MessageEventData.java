// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.eventbus;

/** The payload an event carries. */
public class MessageEventData {

    public Object data;

    public MessageEventData() {
    }

    public MessageEventData(Object data) {
        this.data = data;
    }
}
