// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.eventbus;

/** A screen's handlers, registered with the event bus at once. */
public interface EventRegistration {
    void register();
}
