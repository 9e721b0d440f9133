/* One number value of a store. */
package com.dalveren.app.infra.storage.util.datastore;

public class LongDataStore {
    private volatile long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
