package com.dalveren.app.react.sync;

import java.util.concurrent.atomic.AtomicLong;

/**
 * When the React bundles were last synced, in milliseconds; 0 before the first sync.
 */
public class SyncStore {

  public final AtomicLong lastSyncTimestamp = new AtomicLong();
}
