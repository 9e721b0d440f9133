package com.dalveren.leego.render.common;

/** How an image is to be loaded: the size it is shown at and its blur. */
public class VVImageOptions {

  public int width;
  public int height;
  public float blur;
}
