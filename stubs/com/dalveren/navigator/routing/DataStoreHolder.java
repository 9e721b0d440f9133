// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.navigator.routing;

/** Holds the data store that the SDK's pages share (a com.dalveren.addon.datastore.DataStoreProvider). */
public final class DataStoreHolder {
    public final Object provider = new com.dalveren.addon.datastore.DataStoreProvider();
}
