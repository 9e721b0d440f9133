package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer;

/** A width and a height in pixels. */
public class Size {

  public float width;
  public float height;

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }
}
