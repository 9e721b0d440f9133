/*
 * Builds a root template node with fixed row-layout strings and one nested template child. The
 * root's only computed entry reads labelRowMaxWidth straight from the top level of the data. The
 * child receives the whole data object as its props, so the nested template gets exactly the input
 * this one was given.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template dfa4d88a; expressions are evaluated against the template data.
 */
public final class AOT_dfa4d88a {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection rootProperty =
        AotNewNode.create(factory, 587430648, "center", 3355, "dfa4d88a");
    rootProperty.put(529642498, "hidden");
    rootProperty.put(122090044, "flex-start");
    rootProperty.put(695731883, "row");
    rootProperty.put(-1221029593, "18");
    rootProperty.put(3575610, "dre-template");
    rootProperty.putExpr(113126854, AOT_dfa4d88a::getLabelRowMaxWidth);
    {
      IPropertyCollection childProperty =
          AotNewNode.create(factory, 3355, "186a696b", 3575610, "dre-template");
      childProperty.put(-2125735257, "custom");
      // The nested template's props come from getDefaultProps, which hands over this template's
      // data object itself.
      childProperty.putExpr(111972721, AOT_dfa4d88a::getDefaultProps);
      rootProperty.getChildren().add(childProperty);
    }
    return rootProperty;
  }

  /**
   * Returns the same object it receives, with no copy or filtering.
   */
  private static Object defaultProps(com.alibaba.fastjson.JSON data) {
    return data;
  }

  private static Object labelRowMaxWidth(com.alibaba.fastjson.JSON data) {
    // A single top-level lookup with no nested path, unlike the imageProps reads in the other
    // templates.
    return AotDataOneKey.value(data, "labelRowMaxWidth");
  }

  public static Object getLabelRowMaxWidth(com.alibaba.fastjson.JSON data) {
    return labelRowMaxWidth(data);
  }

  public static Object getDefaultProps(com.alibaba.fastjson.JSON data) {
    return defaultProps(data);
  }
}
