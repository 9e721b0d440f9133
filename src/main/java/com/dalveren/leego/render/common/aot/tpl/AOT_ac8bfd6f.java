/*
 * Builds a three-level tree of property collections through a factory. Each node mixes fixed
 * string values, stored with put, with readers that take values from the JSON root's "data"
 * object, stored with putExpr. getProperty creates each node and links it under a parent. Each
 * public getter hands off to one private reader, and each reader calls AotDataTwoKeys.value with
 * "data" and one field name. The class has no fields, so every call to getProperty runs the
 * factory again and nothing is shared between calls.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ac8bfd6f {

    /**
     * Reader behind getLabelHeight; the key order matters: "data" first, then the field name.
     */
    private static Object readLabelHeight(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "labelHeight");
    }

    private static Object readGapSize(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "gapSize");
    }

    private static Object readFontSize(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "fontSize");
    }

    /**
     * readPrimaryColorAlt, readPrimaryColorSecond and readPrimaryColor pass identical arguments,
     * so the three expressions registered with them all follow the same data.primaryColor value;
     * changing the key in only one reader would split them apart.
     */
    private static Object readPrimaryColorAlt(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "primaryColor");
    }

    private static Object readPrimaryColorSecond(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "primaryColor");
    }

    private static Object readCaptionFlexShrink(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "captionFlexShrink");
    }

    /**
     * Same lookup as readFontSize; collection2 and collection4 each get their own font size
     * reader, so either one can be pointed at a different field without touching the other.
     */
    private static Object readFontSizeAlt(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "fontSize");
    }

    private static Object readLabel(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "label");
    }

    /**
     * Same lookup as readFontWeight, kept separate for collection4 in the same way as
     * readFontSizeAlt.
     */
    private static Object readFontWeightAlt(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "fontWeight");
    }

    private static Object readFontWeight(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "fontWeight");
    }

    private static Object readTenure(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "tenure");
    }

    private static Object readPrimaryColor(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeys.value(root, "data", "primaryColor");
    }

    /**
     * Returns the root node; collection1 goes under the root, collection2 under collection1,
     * collection3 goes to AotPutThenAddChild.apply with the root, and collection4 goes under
     * collection3.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // The root starts from two key/value pairs given to AotNewNode.create; key 3575610 holds
        // "dre-template" here, while the same key holds "view" or "text" on the nested nodes.
        IPropertyCollection collection = AotNewNode.create(factory, 695731883, "row", 3575610, "dre-template");
        collection.put(-1454606755, "1");
        collection.put(310371557, "0.33");
        // Key 3355 gets a different string on every node; the root's value matches the class name
        // suffix.
        collection.put(3355, "ac8bfd6f");
        collection.put(122090044, "center");
        collection.put(529642498, "hidden");
        collection.put(587430648, "center");
        collection.put(881039699, "1");
        // putExpr takes a method reference from a JSON root to a value instead of a fixed string,
        // so these three entries depend on the data supplied later, while the put entries above
        // are constants.
        collection.putExpr(292087426, AOT_ac8bfd6f::getPrimaryColor);
        collection.putExpr(-887955139, AOT_ac8bfd6f::getGapSize);
        collection.putExpr(-1221029593, AOT_ac8bfd6f::getLabelHeight);
        // collection1 gives key 122090044 the value "flex-start", where the root gives it
        // "center".
        IPropertyCollection collection1 = AotNewNode.create(factory, 122090044, "flex-start", 3575610, "view");
        collection1.put(-1089145580, "flex-start");
        collection1.put(3355, "dd61c85f");
        // Key -1454606755 is a constant "1" on the root but comes from data.captionFlexShrink
        // here.
        collection1.putExpr(-1454606755, AOT_ac8bfd6f::getCaptionFlexShrink);
        collection1.putExpr(605322756, AOT_ac8bfd6f::getPrimaryColorAlt);
        collection.getChildren().add(collection1);
        // Values that look numeric, such as "1" and "4", are passed as strings, like every
        // constant in this tree.
        IPropertyCollection collection2 = AotNewNode.create(factory, 102977279, "1", 941004998, "4");
        collection2.put(-1502084711, "1");
        collection2.put(94842723, "#FFFFFF");
        collection2.put(-887955139, "4");
        collection2.put(3355, "73078739");
        collection2.put(143541095, "1");
        collection2.put(3575610, "text");
        collection2.putExpr(-1586082113, AOT_ac8bfd6f::getFontSize);
        // Key 111972721 is fed by data.tenure here and by data.label on collection4.
        collection2.putExpr(111972721, AOT_ac8bfd6f::getTenure);
        collection2.putExpr(598800822, AOT_ac8bfd6f::getFontWeight);
        collection1.getChildren().add(collection2);
        IPropertyCollection collection3 = AotNewNode.create(factory, 679766083, "2", -396426912, "2");
        collection3.put(3575610, "view");
        collection3.put(3355, "12a819b8");
        collection3.put(587430648, "center");
        collection3.put(122090044, "center");
        // collection3 is the only node not linked through getChildren().add; it goes to
        // AotPutThenAddChild.apply together with a key/value pair and the root, and collection4 is
        // then nested under it.
        AotPutThenAddChild.apply(collection3, -1454606755, "1", collection, collection3);
        IPropertyCollection collection4 = AotNewNode.create(factory, 3355, "221f2059", 3575610, "text");
        collection4.put(102977279, "1");
        // collection4 uses the same expression keys as collection2 for font weight, font size and
        // 111972721, but through the Alt and Second readers, and it reads key 94842723 from
        // data.primaryColor where collection2 sets it to the constant "#FFFFFF".
        collection4.putExpr(598800822, AOT_ac8bfd6f::getFontWeightAlt);
        collection4.putExpr(111972721, AOT_ac8bfd6f::getLabel);
        collection4.putExpr(-1586082113, AOT_ac8bfd6f::getFontSizeAlt);
        collection4.putExpr(94842723, AOT_ac8bfd6f::getPrimaryColorSecond);
        collection3.getChildren().add(collection4);
        return collection;
    }

    /**
     * These public getters are the method references used in getProperty; each returns its
     * reader's result unchanged, e.g. getFontWeight returns what AotDataTwoKeys.value gives for
     * "data" then "fontWeight".
     */
    public static Object getFontWeight(com.alibaba.fastjson.JSON root) {
        return readFontWeight(root);
    }

    public static Object getPrimaryColor(com.alibaba.fastjson.JSON root) {
        return readPrimaryColor(root);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON root) {
        return readFontSize(root);
    }

    public static Object getLabelHeight(com.alibaba.fastjson.JSON root) {
        return readLabelHeight(root);
    }

    public static Object getTenure(com.alibaba.fastjson.JSON root) {
        return readTenure(root);
    }

    public static Object getPrimaryColorAlt(com.alibaba.fastjson.JSON root) {
        return readPrimaryColorAlt(root);
    }

    public static Object getFontSizeAlt(com.alibaba.fastjson.JSON root) {
        return readFontSizeAlt(root);
    }

    public static Object getGapSize(com.alibaba.fastjson.JSON root) {
        return readGapSize(root);
    }

    public static Object getLabel(com.alibaba.fastjson.JSON root) {
        return readLabel(root);
    }

    public static Object getPrimaryColorSecond(com.alibaba.fastjson.JSON root) {
        return readPrimaryColorSecond(root);
    }

    public static Object getCaptionFlexShrink(com.alibaba.fastjson.JSON root) {
        return readCaptionFlexShrink(root);
    }

    public static Object getFontWeightAlt(com.alibaba.fastjson.JSON root) {
        return readFontWeightAlt(root);
    }

}
