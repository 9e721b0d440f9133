package com.dalveren.livenesscheckaurora;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.livenesscheckaurora";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "primary";
  public static final String ALC_SDK_VERSION = "12.6.0.6";
}
