/*
 * Builds a root node with fixed literal values, including the string ${${data.clickParams}}, and
 * one text child whose content is read from props under data, keyword.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3e265acc {

  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection property0 = AotNewNode.create(factory, -396426912, "8", 605322756, "#f5f5f5");
    property0.put(3355, "3e265acc");
    property0.put(881039699, "2");
    // Stored as written with put rather than putExpr, so no getter of this class computes it.
    property0.put(114595, "${${data.clickParams}}");
    property0.put(-1221029593, "28");
    property0.put(679766083, "8");
    property0.put(3575610, "dre-template");
    property0.put(122090044, "center");

    IPropertyCollection property1 = AotNewNode.create(factory, -1586082113, "12", 3355, "ecf7b5b5");
    property1.put(3575610, "text");
    property1.putExpr(111972721, AOT_3e265acc::getKeyword);
    property0.getChildren().add(property1);

    return property0;
  }

  public static Object getKeyword(com.alibaba.fastjson.JSON props) {
    return fetchKeyword(props);
  }

  private static Object fetchKeyword(com.alibaba.fastjson.JSON props) {
    return AotDataTwoKeys.value(props, "data", "keyword");
  }
}
