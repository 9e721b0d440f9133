package com.dalveren.app.react.config;

/**
 * The remote switches of the React bundle pipeline, all off until the remote config turns them on
 * (here it never does).
 */
public final class ReactFeatureConfig {

  private static final ReactFeatureConfig INSTANCE = new ReactFeatureConfig();

  /** Whether bundles sync and load through the new (independent release) pipeline. */
  public boolean enableNewPipeline;
  /** Whether a sync resumes a manifest that an earlier sync left pending. */
  public boolean syncConfig;
  /** Whether a sync checks the bundles' hashes strictly once they are downloaded. */
  public boolean enableOptimization;
  /** The load option that the bundle load managers take (a remote switch, off here). */
  public boolean loadOptions;

  public boolean getLoadOptions() {
    return loadOptions;
  }

  public static ReactFeatureConfig getInstance() {
    return INSTANCE;
  }
}
