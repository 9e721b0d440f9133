/*
 * Builds a two-level property tree for one template and attaches expressions that read from a JSON
 * object when they are invoked. getProperty passes two key/value pairs to AotNewNode.create for
 * the root. It then sets one literal and two expressions on the root, builds one child with three
 * expressions, appends the child to the root's children and returns the root. Each compute method
 * walks data, itemOverlayProps, itemOverlayImages and then reads with 3 as the leading argument,
 * so all five expressions share one path and one leading argument.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_3fdbbbce {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection ret0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "3fdbbbce");
        ret0.put(941004998, "3");
        // This is a method reference rather than a value, so nothing is read from data here; the
        // lookup happens only when the registered expression is invoked.
        ret0.putExpr(-1662432227, AOT_3fdbbbce::getMaxWidth);
        ret0.putExpr(1671764162, AOT_3fdbbbce::getOverlayDisplay);
        IPropertyCollection ret1 = AotNewNode.create(factory, 3355, "52892617", 3575610, "image");
        ret1.putExpr(111972721, AOT_3fdbbbce::getImageSource);
        ret1.putExpr(113126854, AOT_3fdbbbce::getOverlayWidth);
        ret1.putExpr(-1221029593, AOT_3fdbbbce::getFallbackWidth);
        // The child is attached after its three expressions are set, and only the root is
        // returned, so callers reach the child through getChildren.
        ret0.getChildren().add(ret1);
        return ret0;
    }

    private static Object computeMaxWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "maxWidth");
    }

    private static Object computeOverlayDisplay(com.alibaba.fastjson.JSON data) {
        // Turns the boolean test of type against CustomOverlay into the string flex when it is
        // true and none when it is false.
        return AotItemKeyEquals.test(3,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "type",
                "CustomOverlay") ? "flex" : "none";
    }

    private static Object computeImageSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "image");
    }

    private static Object computeOverlayWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    private static Object computeFallbackWidth(com.alibaba.fastjson.JSON data) {
        // Reads exactly the same path and keys as computeOverlayWidth, so the child's keys
        // 113126854 and -1221029593 get the same value from the same data.
        return AotItemTwoKeys.value(3,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    public static Object getFallbackWidth(com.alibaba.fastjson.JSON data) {
        return computeFallbackWidth(data);
    }

    public static Object getImageSource(com.alibaba.fastjson.JSON data) {
        return computeImageSource(data);
    }

    public static Object getOverlayWidth(com.alibaba.fastjson.JSON data) {
        return computeOverlayWidth(data);
    }

    public static Object getOverlayDisplay(com.alibaba.fastjson.JSON data) {
        return computeOverlayDisplay(data);
    }

    public static Object getMaxWidth(com.alibaba.fastjson.JSON data) {
        return computeMaxWidth(data);
    }
}
