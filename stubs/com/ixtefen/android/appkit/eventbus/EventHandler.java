// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.eventbus;

/** Handles the events posted under the name it is registered for. */
public interface EventHandler {
    void onEvent(MessageEventData messageEventData);
}
