/*
 * Builds template 0fca95cb: a root node and one image child, with five JSON-bound values. Every
 * getter walks data, itemOverlayProps, itemOverlayImages and then works on index 2 of the result.
 * One compares type with CustomOverlay to pick "flex" or "none"; the rest read data, then width,
 * image or maxWidth. The root takes the display and maxWidth expressions, and the image takes
 * width twice plus image.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_0fca95cb {

    private static Object getCustomOverlayWidth(com.alibaba.fastjson.JSON jsonObject) {
        // Passes index 2 and the keys data and width to AotItemTwoKeys.value.
        // getCustomOverlayWidthValue makes the identical call.
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    private static Object getCustomOverlayImage(com.alibaba.fastjson.JSON jsonObject) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "image");
    }

    private static Object getCustomOverlayDisplay(com.alibaba.fastjson.JSON jsonObject) {
        // A true result from AotItemKeyEquals.test gives "flex" and a false one gives "none"; this
        // becomes the root's 1671764162 value.
        return AotItemKeyEquals.test(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemOverlayProps", "itemOverlayImages"), "type",
                "CustomOverlay") ? "flex" : "none";
    }

    private static Object getCustomOverlayWidthValue(com.alibaba.fastjson.JSON jsonObject) {
        // Same call as getCustomOverlayWidth, so the image's 113126854 and -1221029593 keys
        // resolve alike. For example, a width of 40 at index 2 yields 40 for both.
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    private static Object getCustomOverlayMaxWidth(com.alibaba.fastjson.JSON jsonObject) {
        // maxWidth goes to the root's -1662432227 key here. Template 0a0faa30 binds that key on
        // its image child instead.
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "maxWidth");
    }

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        final IPropertyCollection value = AotNewNode.create(factory, 941004998, "3", 3575610, "dre-template");
        value.put(3355, "0fca95cb");
        value.putExpr(1671764162, AOT_0fca95cb::resolveCustomOverlayDisplay);
        // The root ends up with two expression keys, 1671764162 and -1662432227, besides its fixed
        // pairs from AotNewNode.create and put.
        value.putExpr(-1662432227, AOT_0fca95cb::resolveCustomOverlayMaxWidth);

        final IPropertyCollection imageProps = AotNewNode.create(factory, 3575610, "image", 3355, "9c59a7db");
        // The image's three expressions use distinct keys, so none replaces another. The two width
        // keys share one path, and the 111972721 key takes the image value.
        imageProps.putExpr(113126854, AOT_0fca95cb::resolveCustomOverlayWidth);
        imageProps.putExpr(-1221029593, AOT_0fca95cb::resolveCustomOverlayWidthValue);
        imageProps.putExpr(111972721, AOT_0fca95cb::resolveCustomOverlayImage);
        value.getChildren().add(imageProps);
        return value;
    }

    // Entry points used by the expression bindings of this template.
    public static Object resolveCustomOverlayWidth(com.alibaba.fastjson.JSON jsonObject) {
        return getCustomOverlayWidth(jsonObject);
    }

    public static Object resolveCustomOverlayImage(com.alibaba.fastjson.JSON jsonObject) {
        return getCustomOverlayImage(jsonObject);
    }

    public static Object resolveCustomOverlayDisplay(com.alibaba.fastjson.JSON jsonObject) {
        return getCustomOverlayDisplay(jsonObject);
    }

    public static Object resolveCustomOverlayWidthValue(com.alibaba.fastjson.JSON jsonObject) {
        return getCustomOverlayWidthValue(jsonObject);
    }

    /**
     * Bound to the root's -1662432227 key; it only delegates to getCustomOverlayMaxWidth.
     */
    public static Object resolveCustomOverlayMaxWidth(com.alibaba.fastjson.JSON jsonObject) {
        return getCustomOverlayMaxWidth(jsonObject);
    }
}
