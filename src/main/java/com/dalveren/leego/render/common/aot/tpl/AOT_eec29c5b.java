/*
 * Builds a flag-image template whose one image child takes its width, height and source from the
 * element at index 1 (the second entry) of data → itemFlagsProps → flags. The root shows ("flex")
 * only when the size of that flags value passes AotCountAtLeast.test with threshold 2. Two
 * elements is also the length at which index 1 first exists. The display expression reads the list
 * with AotDataThreeKeys.value, while the image expressions use AotDataThreeKeyPath.walk on the
 * same path.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_eec29c5b {

  public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {

    final IPropertyCollection property = AotNewNode.create(factory, 3575610, "dre-template", 1970025654, "4");

    property.put(3355, "eec29c5b");

    property.put(587430648, "flex-start");

    property.putExpr(1671764162, AOT_eec29c5b::flexIfTwoFlagsImpl);

    // All three computed values of the image come from the same flags element.
    final IPropertyCollection flagImage = AotNewNode.create(factory, 3355, "3e69b333", 3575610, "image");
    flagImage.putExpr(113126854, AOT_eec29c5b::flagsWidthImpl);
    flagImage.putExpr(-1221029593, AOT_eec29c5b::flagsHeightImpl);
    flagImage.putExpr(111972721, AOT_eec29c5b::flagsImageImpl);
    property.getChildren().add(flagImage);

    return property;
  }

  /**
   * Walks to the flags list and reads data.image from element 1. Changing this index to 0 would
   * move it out of step with the threshold in flexIfTwoFlagsImpl.
   */
  private static Object flagsImageImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(1,
        AotDataThreeKeyPath.walk(jParam, "data", "itemFlagsProps", "flags"), "data", "image");
  }

  /**
   * This is the same element and walk as flagsImageImpl, reading data.height.
   */
  private static Object flagsHeightImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(1,
        AotDataThreeKeyPath.walk(jParam, "data", "itemFlagsProps", "flags"), "data", "height");
  }

  /**
   * This is the same element and walk, reading data.width.
   */
  private static Object flagsWidthImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotItemTwoKeys.value(1,
        AotDataThreeKeyPath.walk(jParam, "data", "itemFlagsProps", "flags"), "data", "width");
  }

  /**
   * Passes the flags value to ExpRT's "size" call and tests the result against 2, returning "flex"
   * when the test passes and "none" otherwise.
   */
  private static Object flexIfTwoFlagsImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotCountAtLeast.test(2,
        ExpRT.create(jParam)
            .call("size", new Object[]{AotDataThreeKeys.value(jParam, "data", "itemFlagsProps", "flags")}).value())
        ? "flex" : "none";
  }
}
