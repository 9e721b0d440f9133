package com.dalveren.react.modules.imageview;

/**
 * Where the React image views cache images on disk.
 */
public final class ImageDiskConfig {

  public static String diskPath;
}
