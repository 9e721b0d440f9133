/*
 * Builds a template node whose display and width come from the components list under item1,
 * imageProps, itemOverlay, and gives it one text child whose size, weight and content also come
 * from data. The root's fixed values are set with put after create. Every compute method walks the
 * same four-key path and reads with 4 as the leading argument. The public get methods registered
 * in getProperty only forward to these compute methods.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_42a81ded {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection ret0 = AotNewNode.create(factory, 3355, "42a81ded", 605322756, "#D0011B85");
        ret0.put(122090044, "center");
        ret0.put(747804969, "absolute");
        ret0.put(3575610, "dre-template");
        ret0.put(587430648, "center");
        ret0.put(3317767, "3");
        ret0.put(-1221029593, "32");
        ret0.put(-1383228885, "0");
        // Only the root gets a display expression; the text child has none of its own.
        ret0.putExpr(1671764162, AOT_42a81ded::getComingSoonDisplay);
        ret0.putExpr(113126854, AOT_42a81ded::getLabelWidth);
        IPropertyCollection ret1 = AotNewNode.create(factory, 3355, "789d1129", 94842723, "#FFFFFF");
        ret1.put(3575610, "text");
        ret1.putExpr(-1586082113, AOT_42a81ded::getFontSize);
        ret1.putExpr(598800822, AOT_42a81ded::getFontWeight);
        ret1.putExpr(111972721, AOT_42a81ded::getText);
        ret0.getChildren().add(ret1);
        return ret0;
    }

    private static Object computeComingSoonDisplay(com.alibaba.fastjson.JSON data) {
        // Returns flex when type equals ComingSoonOverlay and none when the test is false.
        return AotItemKeyEquals.test(4,
                AotDataFourKeyPath.walk(data, "item1", "imageProps", "itemOverlay", "components"),
                "type", "ComingSoonOverlay") ? "flex" : "none";
    }

    private static Object computeLabelWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4,
                AotDataFourKeyPath.walk(data, "item1", "imageProps", "itemOverlay", "components"),
                "data", "width");
    }

    private static Object computeFontSize(com.alibaba.fastjson.JSON data) {
        // Uses the three-key helper because fontSize is read one level deeper, under data then
        // style, whereas width and text are read directly under data.
        return AotItemThreeKeys.value(4,
                AotDataFourKeyPath.walk(data, "item1", "imageProps", "itemOverlay", "components"),
                "data", "style", "fontSize");
    }

    private static Object computeFontWeight(com.alibaba.fastjson.JSON data) {
        // Same depth and path as computeFontSize; only the last key differs, so both text styles
        // come from one style object.
        return AotItemThreeKeys.value(4,
                AotDataFourKeyPath.walk(data, "item1", "imageProps", "itemOverlay", "components"),
                "data", "style", "fontWeight");
    }

    private static Object computeText(com.alibaba.fastjson.JSON data) {
        // The value lands on the text child under key 111972721, the same key that the overlay
        // templates use for their image expressions.
        return AotItemTwoKeys.value(4,
                AotDataFourKeyPath.walk(data, "item1", "imageProps", "itemOverlay", "components"),
                "data", "text");
    }

    public static Object getComingSoonDisplay(com.alibaba.fastjson.JSON data) {
        return computeComingSoonDisplay(data);
    }

    public static Object getFontWeight(com.alibaba.fastjson.JSON data) {
        return computeFontWeight(data);
    }

    public static Object getLabelWidth(com.alibaba.fastjson.JSON data) {
        return computeLabelWidth(data);
    }

    public static Object getText(com.alibaba.fastjson.JSON data) {
        return computeText(data);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON data) {
        return computeFontSize(data);
    }
}
