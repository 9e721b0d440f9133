/*
 * Builds a fixed tree of property collections for a label template whose colour, size, weight and
 * text come from the JSON "data" object. getProperty creates the nodes from literal values and
 * registers the public getters as expressions, so the tree holds no data of its own and can be
 * built before any data exists. Each getter calls a private reader that looks up one key under
 * "data". Several readers look up the same key, so the properties they feed always receive equal
 * values.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_15fdfe6d {
    /**
     * Every public getter here only forwards to its private reader; they are public so that
     * getProperty can register them as method references with putExpr.
     */
    public static Object getLabel(com.alibaba.fastjson.JSON data) {
        return readLabel(data);
    }

    public static Object getFontWeight(com.alibaba.fastjson.JSON data) {
        return readFontWeight(data);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON data) {
        return readFontSize(data);
    }

    public static Object getPrimaryColor(com.alibaba.fastjson.JSON data) {
        return readPrimaryColor(data);
    }

    public static Object getCaptionFlexShrink(com.alibaba.fastjson.JSON data) {
        return readCaptionFlexShrink(data);
    }

    public static Object getLabelHeight(com.alibaba.fastjson.JSON data) {
        return readLabelHeight(data);
    }

    public static Object getGapSize(com.alibaba.fastjson.JSON data) {
        return readGapSize(data);
    }

    public static Object getPrimaryColorFallback(com.alibaba.fastjson.JSON data) {
        return readPrimaryColorFallback(data);
    }

    public static Object getTenure(com.alibaba.fastjson.JSON data) {
        return readTenure(data);
    }

    public static Object getTextFontSize(com.alibaba.fastjson.JSON data) {
        return readTextFontSize(data);
    }

    public static Object getPrimaryColorAlt(com.alibaba.fastjson.JSON data) {
        return readPrimaryColorAlt(data);
    }

    public static Object getTextFontWeight(com.alibaba.fastjson.JSON data) {
        return readTextFontWeight(data);
    }

    /**
     * Nodes are created top-down: the root, then its "view" child with a nested "text" node, then
     * a second "view" with its own "text". A child must be created and filled before it is added,
     * because the add calls tie each child to its parent here.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        // AotNewNode.create receives the factory plus two key/value pairs, so each node starts
        // with two entries before the put calls add more.
        final IPropertyCollection properties0 = AotNewNode.create(collectionFactory,881039699,"1",122090044,"center");
        properties0.put(587430648,"center");
        properties0.put(3575610,"dre-template");
        properties0.put(310371557,"0.33");
        properties0.put(-1454606755,"1");
        properties0.put(695731883,"row");
        properties0.put(3355,"15fdfe6d");
        properties0.put(529642498,"hidden");
        // putExpr stores a method reference instead of a value, so this entry is worked out from
        // whatever JSON the expression is later given, not when the tree is built.
        properties0.putExpr(292087426,AOT_15fdfe6d::getPrimaryColor);
        properties0.putExpr(-1221029593,AOT_15fdfe6d::getLabelHeight);
        properties0.putExpr(-887955139,AOT_15fdfe6d::getGapSize);
        final IPropertyCollection properties1 = AotNewNode.create(collectionFactory,3355,"fdebcd36",3575610,"view");
        properties1.put(122090044,"flex-start");
        properties1.put(-1089145580,"flex-start");
        // Both the "view" and the root draw on "data.primaryColor", through getPrimaryColorAlt and
        // getPrimaryColor respectively.
        properties1.putExpr(605322756,AOT_15fdfe6d::getPrimaryColorAlt);
        properties1.putExpr(-1454606755,AOT_15fdfe6d::getCaptionFlexShrink);
        properties0.getChildren().add(properties1);

        final IPropertyCollection properties2 = AotNewNode.create(collectionFactory,143541095,"1",3575610,"text");
        properties2.put(-887955139,"4");
        properties2.put(941004998,"4");
        properties2.put(102977279,"1");
        properties2.put(3355,"d460010b");
        properties2.put(-1502084711,"1");
        properties2.put(94842723,"#FFFFFF");
        properties2.putExpr(-1586082113,AOT_15fdfe6d::getFontSize);
        properties2.putExpr(598800822,AOT_15fdfe6d::getFontWeight);
        // This "text" node takes its text from "data.tenure", while the second "text" node takes
        // it from "data.label".
        properties2.putExpr(111972721,AOT_15fdfe6d::getTenure);
        properties1.getChildren().add(properties2);

        final IPropertyCollection properties3 = AotNewNode.create(collectionFactory,3355,"9aa6997b",-396426912,"2");
        properties3.put(679766083,"2");
        properties3.put(-1454606755,"1");
        properties3.put(3575610,"view");
        properties3.put(122090044,"center");
        // AotPutThenAddChild.apply receives properties3 and properties0 together with one more
        // key/value pair; no other line adds properties3 to a parent, so its place in the tree
        // rests on this call.
        AotPutThenAddChild.apply(properties3,587430648,"center",properties0,properties3);

        final IPropertyCollection properties4 = AotNewNode.create(collectionFactory,102977279,"1",3575610,"text");
        properties4.put(3355,"2b1ec885");
        properties4.putExpr(598800822,AOT_15fdfe6d::getTextFontWeight);
        // The font size and weight for this node come from the same keys as the first "text" node,
        // "data.fontSize" and "data.fontWeight", so both texts change together.
        properties4.putExpr(-1586082113,AOT_15fdfe6d::getTextFontSize);
        properties4.putExpr(111972721,AOT_15fdfe6d::getLabel);
        properties4.putExpr(94842723,AOT_15fdfe6d::getPrimaryColorFallback);
        properties3.getChildren().add(properties4);

        return properties0;
    }

    private static Object readLabel(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "label");
    }

    private static Object readFontWeight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "fontWeight");
    }

    private static Object readFontSize(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "fontSize");
    }

    private static Object readPrimaryColor(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "primaryColor");
    }

    private static Object readCaptionFlexShrink(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "captionFlexShrink");
    }

    private static Object readLabelHeight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "labelHeight");
    }

    private static Object readGapSize(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "gapSize");
    }

    /**
     * Reads the same path as readPrimaryColor and readPrimaryColorAlt, so the "text" colour here
     * and the two other properties fed from "data.primaryColor" never differ.
     */
    private static Object readPrimaryColorFallback(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "primaryColor");
    }

    private static Object readTenure(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "tenure");
    }

    private static Object readTextFontSize(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "fontSize");
    }

    private static Object readPrimaryColorAlt(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "primaryColor");
    }

    /**
     * Same lookup as readFontWeight; it exists only so that the second "text" node has a separate
     * method reference.
     */
    private static Object readTextFontWeight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "fontWeight");
    }
}
