/*
 * Builds the fixed property tree for template "4cfad1c3". The tree is a root node with one row
 * child. Under the row sit an image node and a wrapper node, and the wrapper holds a rich-text
 * node. Constant values are stored as strings with put. Only the image and rich-text nodes get a
 * data-driven value, registered with putExpr as a method reference to a getter that reads from the
 * JSON passed in later. Each node is attached to its parent once its own entries are set, so the
 * returned root already carries the whole tree.
 */
package com.dalveren.leego.render.common.aot.tpl;

public final class AOT_4cfad1c3 {
  public static com.dalveren.leego.render.common.IPropertyCollection getProperty(com.dalveren.leego.render.common.IPropertyCollectionFactory factory) {
    // The root's 3355 entry is the same string as the class suffix. The other nodes get their own
    // eight-character values under that key.
    com.dalveren.leego.render.common.IPropertyCollection __root = AotNewNode.create(factory, 3575610, "dre-template", 3355, "4cfad1c3");
    com.dalveren.leego.render.common.IPropertyCollection __a0 = AotNewNode.create(factory, 695731883, "row", 3355, "2bbe037f");
    __a0.put(679766083, "8");
    __a0.put(1970025654, "12");
    __a0.put(113126854, "100%");
    __a0.put(2086035242, "4");
    __a0.put(2043213058, "20");
    // This string is stored as written, nested placeholder included. Nothing in this method
    // resolves it.
    __a0.put(946376719, "${${data.impression}}");
    __a0.put(-396426912, "8");
    // sets the view type and attaches the row to the root
    AotPutThenAddChild.apply(__a0, 3575610, "view", __root, __a0);
    // Here the image node is created from two pairs that start with 3355, not 3575610. It still
    // receives both keys.
    com.dalveren.leego.render.common.IPropertyCollection __a1 = AotNewNode.create(factory, 3355, "be8668b5", 3575610, "image");
    __a1.put(113126854, "15");
    __a1.put(3357091, "contain");
    __a1.put(-887955139, "4");
    __a1.put(-1221029593, "20");
    // Both getters in this class pass the keys data and then a field name to AotDataTwoKeys, so
    // they read one field under the top-level data object.
    __a1.putExpr(111972721, AOT_4cfad1c3::getSearchTipsIcon);
    __a0.getChildren().add(__a1);
    com.dalveren.leego.render.common.IPropertyCollection __a2 = AotNewNode.create(factory, -62830230, "0", 695731883, "row");
    __a2.put(-1802500706, "wrap");
    __a2.put(3575610, "view");
    __a2.put(-1802976921, "1");
    __a2.put(3355, "47de1778");
    // The wrapper is attached to the row, not the root, so the rich-text node ends up two levels
    // below the row.
    AotPutThenAddChild.apply(__a2, -1454606755, "0", __a0, __a2);
    com.dalveren.leego.render.common.IPropertyCollection __a3 = AotNewNode.create(factory, -1454606755, "1", 102977279, "3");
    __a3.put(3355, "af93e1f2");
    __a3.put(-62830230, "0");
    // This literal is stored unevaluated, like the placeholder on the row.
    __a3.put(1753789151, "@{''}");
    __a3.put(-1802976921, "1");
    __a3.put(3575610, "richtext");
    __a3.putExpr(111972721, AOT_4cfad1c3::getRichTextNode);
    __a2.getChildren().add(__a3);
    return __root;
  }
  private static Object readSearchTipsIcon(com.alibaba.fastjson.JSON a) {
    return AotDataTwoKeys.value(a, "data", "searchTipsIcon");
  }

  public static Object getSearchTipsIcon(com.alibaba.fastjson.JSON a) {
    return readSearchTipsIcon(a);
  }
  private static Object readRichTextNode(com.alibaba.fastjson.JSON a) {
    return AotDataTwoKeys.value(a, "data", "richTextNode");
  }

  public static Object getRichTextNode(com.alibaba.fastjson.JSON a) {
    return readRichTextNode(a);
  }
}
