package com.dalveren.sz.livelogreport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.sz.livelogreport";
  public static final String BUILD_TYPE = "release";

  public static final String POD_GROUP_ID = "com.dalveren.sz";

  public static final String POD_EXTRA_INFO = "v2.96/test_app_2.96.x";

  public static final String POD_ARTIFACT_ID = "mmclivelog";

  public static final String POD_VERSION = "0.79.2";

  public static final String POD_COMMIT_ID = "c7eba2da8e90cc3d4f61c276a135fcba64656b52";

  public static final String POD_TIME = "2022-12-21 10:57:44.144";

  public static final String POD_BRANCH = "v2.96/test_app_2.96.x";

  public static final String POD_MODE = "patch";

  public static final String POD_MODE_DEV = "dev";

  public static final String POD_MODE_UAT = "uat";

  public static final String POD_MODE_TEST = "test";

  public static final String POD_MODE_RELEASE = "release";

  public static final String POD_MODE_RL = "rl";

  public static final String POD_MODE_PATCH = "patch";
}
