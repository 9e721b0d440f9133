package com.dalveren.leego.adapter.imageloader.impl;

import android.content.Context;

import java.io.File;

/** Image paths of a DRE module's own pictures. */
public final class DREImageLoaderAdapter {

  private DREImageLoaderAdapter() {
  }

  /**
   * The picture of the screen's density beside a module's picture, when the module has it: for
   * "img/top.png" on a 3x screen "img/top@3x.png"; else the path itself.
   */
  public static String getPicUrlReferToDensity(String path, Context context) {
    int density = Math.round(context.getResources().getDisplayMetrics().density);
    int dot = path.lastIndexOf('.');
    if (dot <= path.lastIndexOf(File.separatorChar)) {
      return path;
    }
    String scaled = path.substring(0, dot) + "@" + density + "x" + path.substring(dot);
    return new File(scaled).exists() ? scaled : path;
  }
}
