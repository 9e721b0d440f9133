package com.dalveren.app.react.config;

import com.dalveren.app.application.ShopeeApplication;

/**
 * How React bundles are synced, set once when React is set up.
 */
public final class ReactConfig {

  private static final ReactConfig INSTANCE = new ReactConfig();

  /** The setting (a system property) that names the URL of the bundle server's meta-manifest. */
  public static final String MANIFEST_URL_SETTING = "react.manifest.url";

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

  /** The folder of the app's React bundles, ending with a separator. */
  public String getBundlePath() {
    return ShopeeApplication.get().getFilesDir().getPath() + "/react/";
  }

  /** The bundle server's meta-manifest, which names the manifest in release. */
  public String getManifestUrl() {
    return System.getProperty(MANIFEST_URL_SETTING, "");
  }

  /** The bundle server's deploy token: none, as the bundle server asks for none. */
  public String getToken() {
    return "";
  }
}
