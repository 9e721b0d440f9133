/*
 * Stand-in for the template renderer's list layout library, the maker's own, which no registry
 * serves (README.md, "Stand-ins"): how a range of a list's items is laid out. It keeps the settings
 * that the app gives it; the stand-in list lays its items out one under another.
 */
package com.dalveren.leego.dre.vlayout;

public abstract class LayoutHelper {

  protected float mAspectRatio = Float.NaN;

  public void setAspectRatio(float aspectRatio) {
    mAspectRatio = aspectRatio;
  }
}
