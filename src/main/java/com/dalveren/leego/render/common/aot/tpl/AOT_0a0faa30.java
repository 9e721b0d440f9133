/*
 * Builds template 0a0faa30: a root node with fixed values and one JSON-driven value (1671764162),
 * plus one image child whose four keys are all bound to expressions. Every getter starts at the
 * top-level key overlay, not at data. The display getter passes overlay, type and ImageOverlay to
 * AotDataTwoKeysEquals.test. The other four read width, width again, source and maxWidth under
 * overlay, data.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_0a0faa30 {

    private static Object getOverlayWidth(com.alibaba.fastjson.JSON jsonObject) {
        return AotDataThreeKeys.value(jsonObject, "overlay", "data", "width");
    }

    private static Object getImageOverlayDisplay(com.alibaba.fastjson.JSON jsonObject) {
        // A true test gives "flex" and a false one gives "none", so the root's 1671764162 value is
        // only ever one of these two strings.
        return AotDataTwoKeysEquals.test(jsonObject, "overlay", "type", "ImageOverlay") ? "flex" : "none";
    }

    private static Object getOverlayItemWidth(com.alibaba.fastjson.JSON jsonObject) {
        // Reads the same overlay, data, width path as getOverlayWidth. The image's 113126854 and
        // -1221029593 keys therefore get the same value; for example, a width of 40 yields 40 for
        // both.
        return AotDataThreeKeys.value(jsonObject, "overlay", "data", "width");
    }

    private static Object getOverlaySource(com.alibaba.fastjson.JSON jsonObject) {
        return AotDataThreeKeys.value(jsonObject, "overlay", "data", "source");
    }

    private static Object getOverlayMaxWidth(com.alibaba.fastjson.JSON jsonObject) {
        // Returns the maxWidth found under overlay, data; it feeds the image's -1662432227 key.
        return AotDataThreeKeys.value(jsonObject, "overlay", "data", "maxWidth");
    }

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        final IPropertyCollection value = AotNewNode.create(factory, 3355, "0a0faa30", 108511772, "0");
        value.put(747804969, "absolute");
        value.put(115029, "0");
        value.put(3575610, "dre-template");
        value.put(3317767, "3");
        value.put(-1383228885, "0");
        value.putExpr(1671764162, AOT_0a0faa30::resolveImageOverlayDisplay);

        final IPropertyCollection imageProps = AotNewNode.create(factory, 3355, "70ec1abc", 3575610, "image");
        // All four keys of the image are registered as expressions, with none set as a fixed
        // string. Each resolver delegates to exactly one private getter, so changing a path means
        // editing only that getter.
        imageProps.putExpr(-1662432227, AOT_0a0faa30::resolveOverlayMaxWidth);
        imageProps.putExpr(111972721, AOT_0a0faa30::resolveOverlaySource);
        imageProps.putExpr(-1221029593, AOT_0a0faa30::resolveOverlayItemWidth);
        imageProps.putExpr(113126854, AOT_0a0faa30::resolveOverlayWidth);
        value.getChildren().add(imageProps);
        return value;
    }

    // Entry points used by the expression bindings of this template.
    public static Object resolveOverlayWidth(com.alibaba.fastjson.JSON jsonObject) {
        return getOverlayWidth(jsonObject);
    }

    public static Object resolveImageOverlayDisplay(com.alibaba.fastjson.JSON jsonObject) {
        return getImageOverlayDisplay(jsonObject);
    }

    public static Object resolveOverlayItemWidth(com.alibaba.fastjson.JSON jsonObject) {
        return getOverlayItemWidth(jsonObject);
    }

    public static Object resolveOverlaySource(com.alibaba.fastjson.JSON jsonObject) {
        return getOverlaySource(jsonObject);
    }

    /**
     * Bound to the image's -1662432227 key in getProperty; it only delegates to
     * getOverlayMaxWidth.
     */
    public static Object resolveOverlayMaxWidth(com.alibaba.fastjson.JSON jsonObject) {
        return getOverlayMaxWidth(jsonObject);
    }
}
