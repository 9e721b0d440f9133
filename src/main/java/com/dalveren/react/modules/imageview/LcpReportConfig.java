package com.dalveren.react.modules.imageview;

/**
 * Whether the React image views report the largest contentful paint.
 */
public final class LcpReportConfig {

  public static boolean reportEnabled;
}
