/*
 * Builds a "taglist" template root whose value is data → facet, read through AotDataTwoKeys.value.
 * A single "custom" cell with no value expression of its own is passed with the root to
 * AotPutThenAddChild.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_eeb26654 {

  public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {

    final IPropertyCollection property = AotNewNode.create(factory, 3355, "eeb26654", -331317367, "8");

    property.put(-266008752, "8");

    property.put(3575610, "dre-template");

    property.put(-2125735257, "taglist");

    property.putExpr(111972721, AOT_eeb26654::dataFacetImpl);

    final IPropertyCollection tagItem = AotNewNode.create(factory, -2125735257, "custom", 3575610,
        "dre-template");
    // The cell's id is set through this call, which also receives the root.
    AotPutThenAddChild.apply(tagItem, 3355, "5753e08e", property, tagItem);

    return property;
  }

  /**
   * Returns whatever AotDataTwoKeys.value finds at data → facet.
   */
  private static Object dataFacetImpl(final com.alibaba.fastjson.JSON jParam) {
    return AotDataTwoKeys.value(jParam, "data", "facet");
  }
}
