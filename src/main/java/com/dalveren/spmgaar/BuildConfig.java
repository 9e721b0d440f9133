package com.dalveren.spmgaar;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.spmgaar";

  public static final String POD_ARTIFACT_ID = "spmg";

  public static final String POD_BRANCH = "no_branch";

  public static final String POD_COMMIT_ID = "";

  public static final String POD_EXTRA_INFO = "";

  public static final String POD_GROUP_ID = "com.dalveren.sz";

  public static final String POD_MODE = "release";

  public static final String POD_MODE_DEV = "dev";

  public static final String POD_MODE_PATCH = "patch";

  public static final String POD_MODE_RELEASE = "release";

  public static final String POD_MODE_TEST = "test";

  public static final String POD_MODE_UAT = "uat";

  public static final String POD_TIME = "2024-01-10 11:30:38.224";

  public static final String POD_VERSION = "no_branch.no_commit_id";
}
