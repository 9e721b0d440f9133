/*
 * Builds one fixed tree of property collections: a root, a view under it holding an image and an
 * input, and a further view inside that view holding a second image. Literal strings go in through
 * put. Both icon sources, the input's placeholder and keyword, and the inner view's visibility go
 * in through putExpr as method references over a JSON value, and each of those reads a two-key
 * path that begins at data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_8fb84cbe {
  public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
    IPropertyCollection collection = AotNewNode.create(factory, 587430648, "center", 143541095, "8");
    collection.put(-396426912, "12");
    collection.put(695731883, "row");
    collection.put(3575610, "dre-template");
    collection.put(605322756, "#ffffff");
    collection.put(3355, "8fb84cbe");
    collection.put(679766083, "12");
    IPropertyCollection collection1 = AotNewNode.create(factory, -1221029593, "36", 679766083, "8");
    collection1.put(-396426912, "8");
    collection1.put(3575610, "view");
    collection1.put(3355, "23bf793b");
    collection1.put(605322756, "#F5F5F5");
    collection1.put(-62830230, "0");
    collection1.put(695731883, "row");
    collection1.put(-1454606755, "1");
    collection1.put(-1502084711, "4");
    collection1.put(-1802976921, "1");
    collection1.put(587430648, "center");
    // collection1 is handed to this call together with the root, and no other line here links
    // collection1 to the returned root, so its whole subtree (collection2 to collection5) reaches
    // the result only through this call.
    AotPutThenAddChild.apply(collection1, 143541095, "4", collection, collection1);
    IPropertyCollection collection2 = AotNewNode.create(factory, 3355, "7e31348b", 113126854, "14");
    collection2.put(-1221029593, "14");
    collection2.put(-887955139, "6");
    collection2.put(3575610, "image");
    collection2.putExpr(111972721, AOT_8fb84cbe::getSearchIcon);
    // Children are appended to collection1 in the order image, input, inner view; these lines set
    // no other ordering.
    collection1.getChildren().add(collection2);
    IPropertyCollection collection3 = AotNewNode.create(factory, 3355, "6533a2e7", 1036773999, "@{''}");
    collection3.put(-1454606755, "1");
    collection3.put(1889098060, "10");
    collection3.put(-62830230, "0");
    collection3.put(-1221029593, "28");
    collection3.put(-1802976921, "1");
    collection3.put(3575610, "input");
    collection3.put(310371557, "0");
    collection3.put(94842723, "#00000085");
    // Placeholder and keyword are bound as expressions, while key 1036773999 keeps the literal
    // @{''} given at creation.
    collection3.putExpr(598246771, AOT_8fb84cbe::getPlaceholder);
    collection3.putExpr(111972721, AOT_8fb84cbe::getKeyword);
    collection1.getChildren().add(collection3);
    IPropertyCollection collection4 = AotNewNode.create(factory, 3575610, "view", 3355, "a6d239e0");
    collection4.put(114595, "@{''}");
    collection4.putExpr(1671764162, AOT_8fb84cbe::getClearIconVisibility);
    collection1.getChildren().add(collection4);
    IPropertyCollection collection5 = AotNewNode.create(factory, 3355, "75928328", 3575610, "image");
    collection5.put(113126854, "18");
    collection5.put(941004998, "6");
    collection5.put(-1221029593, "18");
    collection5.putExpr(111972721, AOT_8fb84cbe::getClearIcon);
    // collection5 is added under collection4, not collection1, so the second image sits inside the
    // view whose visibility is computed.
    collection4.getChildren().add(collection5);
    return collection;
  }

  /**
   * Yields the string flex when the test on data.showClearIcon passes and none in every other
   * case, so this visibility value is always one of those two strings.
   */
  private static Object clearIconVisibilityValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeysTrue.test(json, "data", "showClearIcon") ? "flex" : "none";
  }

  private static Object clearIconValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "data", "clearIcon");
  }

  /**
   * Public getters such as this one are the putExpr targets and only forward to their private
   * Value method, so a path change belongs in that method.
   */
  public static Object getPlaceholder(com.alibaba.fastjson.JSON json) {
    return placeholderValue(json);
  }

  private static Object searchIconValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "data", "searchIcon");
  }

  public static Object getClearIcon(com.alibaba.fastjson.JSON json) {
    return clearIconValue(json);
  }

  private static Object keywordValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "data", "keyword");
  }

  public static Object getSearchIcon(com.alibaba.fastjson.JSON json) {
    return searchIconValue(json);
  }

  public static Object getClearIconVisibility(com.alibaba.fastjson.JSON json) {
    return clearIconVisibilityValue(json);
  }

  public static Object getKeyword(com.alibaba.fastjson.JSON json) {
    return keywordValue(json);
  }

  private static Object placeholderValue(com.alibaba.fastjson.JSON json) {
    return AotDataTwoKeys.value(json, "data", "placeholder");
  }
}
