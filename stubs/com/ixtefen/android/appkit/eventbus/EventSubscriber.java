// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.eventbus;

/** Registers its handlers with the event bus and removes them again, for data and for UI events. */
public interface EventSubscriber {
    void register();

    void unregister();

    void registerUI();

    void unregisterUI();
}
