/*
 * Holds the single styleable attribute resource id for this attribute set.
 */
package com.dalveren.androidx.sdk.combine;

public final class CombineAttrs {

  // Styleable attribute resource ids.
  public static final int[] ATTR_IDS =
      new int[] {
        2130970679
      };
}
