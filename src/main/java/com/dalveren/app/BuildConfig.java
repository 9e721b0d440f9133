package com.dalveren.app;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "shopeeTaiwan";
  public static final String APPLICATION_ID = "com.dalveren.tw";
  public static final int VERSION_CODE = 38712;
  public static final String VERSION_NAME = "3.87.12";
  public static final String STORE = "play";
  public static final String REGION = "taiwan";
  public static final boolean FOR_PUBLIC = true;
  public static final boolean FOR_PERFORMANCE_TESTING = false;
  public static final boolean FOR_INTERNAL_PROFILE = false;
  public static final boolean DISABLED_FZ = false;
  public static final boolean DISABLE_AOT_CHECK = false;
  public static final boolean IS_LAUNCH_TESTING_ENABLED = false;
  public static final boolean IS_AUTOMATED_TESTING_ENABLED = false;
  public static final boolean IS_ANDROID_TESTING = false;
  public static final boolean IS_DYNAMIC_FEATURE_ENABLED = true;
  public static final boolean IS_PERF_TESTING_ENABLED = false;
  public static final String GIT_LAST_COMMIT_AUTHOR = "";
  public static final String GIT_CURRENT_BRANCH = "";
  public static final boolean IS_PREINSTALL_BUILD = false;
  public static final String PLUGIN_FEATURE_CLASS_LIST = "";
  public static final String CONNECTION_URL_LIVE = "api.market.example:20346";
  public static final String CONNECTION_URL_TEST = "api.test.market.example:20346";
  public static final String CONNECTION_URL_STAGING = "api.staging.market.example:20446";
  public static final String CONNECTION_URL_STABLE = "api.test-stable.market.example:20346";
  public static final String CONNECTION_URL_UAT = "api.uat.market.example:20443";
  public static final String RN_LIB_VERSION = "0.63.4.18";
}
