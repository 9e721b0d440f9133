package com.ixtefen.reactpush.util;

/**
 * Switches of how React push downloads and keeps bundle assets, set when React is set up.
 */
public final class AssetDownloadConfig {

  public static boolean channelOnRenderOpt;
  public static boolean fixRnPrepackage;
  public static boolean fixBaseBundleName;
  public static boolean fixAllPermission;
  public static boolean deduplicateAssetDownload;
}
