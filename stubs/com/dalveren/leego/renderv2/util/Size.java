/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): the size (px) of the area an image shows in. */
package com.dalveren.leego.renderv2.util;

public class Size {
  public final int width;
  public final int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
