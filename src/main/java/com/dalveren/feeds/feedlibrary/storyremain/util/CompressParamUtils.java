package com.dalveren.feeds.feedlibrary.storyremain.util;

import com.dalveren.feeds.feedlibrary.data.entity.MediaCompressParam;

/** The compression settings that a post uses when the server gave none. */
public final class CompressParamUtils {

  /** A full HD screen's width. */
  private static final int DEFAULT_PICTURE_MAX_WIDTH = 1080;

  private CompressParamUtils() {
  }

  public static MediaCompressParam getDefaultCompressParam() {
    return new MediaCompressParam(new MediaCompressParam.Platform(DEFAULT_PICTURE_MAX_WIDTH));
  }
}
