package com.dalveren.react.modules.imageviewv2;

/**
 * Where the React image views of the second React runtime cache images on disk.
 */
public final class ImageDiskConfigV2 {

  public static String diskPath;
}
