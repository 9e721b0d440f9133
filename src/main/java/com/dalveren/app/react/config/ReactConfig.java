package com.dalveren.app.react.config;

/**
 * How React bundles are synced, set once when React is set up.
 */
public final class ReactConfig {

  private static final ReactConfig INSTANCE = new ReactConfig();

  /** Whether bundle syncs run in the sync service rather than in the calling process. */
  public boolean useSyncService;
  public boolean syncInNewProcess;
  public boolean separateExecutor;

  public static ReactConfig get() {
    return INSTANCE;
  }

  public void init(boolean useSyncService, boolean syncInNewProcess, boolean separateExecutor) {
    this.useSyncService = useSyncService;
    this.syncInNewProcess = syncInNewProcess;
    this.separateExecutor = separateExecutor;
    ReactConfigManager.getInstance().initialized = true;
  }
}
