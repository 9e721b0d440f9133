/*
 * Builds a template root with one display expression and a single child that holds three literals
 * and three data-driven expressions. getProperty registers each expression as a reference to a
 * public get method, which forwards to its private compute method. Every compute method walks
 * data, itemOverlayProps, itemOverlayImages and then reads under data with 0 as the leading
 * argument, so the root and the child are driven by the same subtree.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_41ffa219 {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection ret0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "41ffa219");
        ret0.putExpr(1671764162, AOT_41ffa219::getLpgOverlayDisplay);
        // The root passes the 3575610 and 3355 pairs to create, but this child sets them
        // afterwards with put, after creating with two other pairs.
        IPropertyCollection ret1 = AotNewNode.create(factory, 3317767, "0", 115029, "0");
        ret1.put(3355, "525b2da3");
        ret1.put(747804969, "absolute");
        ret1.put(3575610, "image");
        ret1.putExpr(-1221029593, AOT_41ffa219::getOverlayWidth);
        ret1.putExpr(111972721, AOT_41ffa219::getImageSource);
        ret1.putExpr(113126854, AOT_41ffa219::getImageWidth);
        ret0.getChildren().add(ret1);
        return ret0;
    }

    private static Object computeLpgOverlayDisplay(com.alibaba.fastjson.JSON data) {
        // Uses the true-test helper on data then showLPGOverlay: a true result gives flex and a
        // false result gives none.
        return AotItemTwoKeysTrue.test(0,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "showLPGOverlay") ? "flex" : "none";
    }

    private static Object computeOverlayWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    private static Object computeImageSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "image");
    }

    private static Object computeImageWidth(com.alibaba.fastjson.JSON data) {
        // Same path, leading argument and keys as computeOverlayWidth, so the child's keys
        // -1221029593 and 113126854 receive equal values.
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    public static Object getOverlayWidth(com.alibaba.fastjson.JSON data) {
        return computeOverlayWidth(data);
    }

    public static Object getImageSource(com.alibaba.fastjson.JSON data) {
        return computeImageSource(data);
    }

    public static Object getImageWidth(com.alibaba.fastjson.JSON data) {
        return computeImageWidth(data);
    }

    public static Object getLpgOverlayDisplay(com.alibaba.fastjson.JSON data) {
        return computeLpgOverlayDisplay(data);
    }
}
