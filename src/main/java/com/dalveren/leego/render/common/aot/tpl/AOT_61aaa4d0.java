/*
 * Builds an overlay: an "absolute" root with keys 115029, -1383228885 and 108511772 at "0" and
 * 3317767 at "3", holding one image child. All five expressions read entry 2 of
 * context.item0.imageProps.itemOverlay.components. The root's visibility becomes "flex" only when
 * that entry's "type" is "ImageOverlay". The image's four expression keys all come from that
 * entry's "data" object.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_61aaa4d0 {

    /**
     * Returns "flex" when AotItemKeyEquals.test matches "type" against "ImageOverlay" at index 2,
     * and "none" otherwise. Every other method here uses the same index, so changing it in one
     * place would make the check and the data refer to different entries.
     */
    private static Object overlayVisibility(final com.alibaba.fastjson.JSON context) {
        return AotItemKeyEquals.test(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemOverlay", "components"), "type", "ImageOverlay") ? "flex" : "none";
    }

    private static Object overlaySource(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemOverlay", "components"), "data", "source");
    }

    private static Object overlayWidth(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemOverlay", "components"), "data", "width");
    }

    /**
     * Makes the same call as overlayWidth and also reads "width", so for one context the image's
     * keys 113126854 and -1221029593 get the same value.
     */
    private static Object overlayFallbackWidth(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemOverlay", "components"), "data", "width");
    }

    /**
     * Reads data.maxWidth from the same entry; the result is stored under -1662432227.
     */
    private static Object overlayMaxWidth(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemOverlay", "components"), "data", "maxWidth");
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        IPropertyCollection self, child;

        // Root id "61aaa4d0"; the positioning keys are fixed strings, and only the visibility is
        // computed.
        self = AotNewNode.create(factory, 3355, "61aaa4d0", 3317767, "3");
        self.put(115029, "0");
        self.put(-1383228885, "0");
        self.put(747804969, "absolute");
        self.put(3575610, "dre-template");
        self.put(108511772, "0");
        self.putExpr(1671764162, AOT_61aaa4d0::overlayVisibility);
            child = AotNewNode.create(factory, 3575610, "image", 3355, "c0bc4776");
            child.putExpr(111972721, AOT_61aaa4d0::overlaySource);
            child.putExpr(113126854, AOT_61aaa4d0::overlayWidth);
            child.putExpr(-1221029593, AOT_61aaa4d0::overlayFallbackWidth);
            child.putExpr(-1662432227, AOT_61aaa4d0::overlayMaxWidth);
            self.getChildren().add(child);

        return self;
    }

    public static Object getOverlaySource(final com.alibaba.fastjson.JSON context) {
        return overlaySource(context);
    }

    public static Object getOverlayWidth(final com.alibaba.fastjson.JSON context) {
        return overlayWidth(context);
    }

    public static Object getOverlayVisibility(final com.alibaba.fastjson.JSON context) {
        return overlayVisibility(context);
    }

    public static Object getOverlayFallbackWidth(final com.alibaba.fastjson.JSON context) {
        return overlayFallbackWidth(context);
    }

    public static Object getOverlayMaxWidth(final com.alibaba.fastjson.JSON context) {
        return overlayMaxWidth(context);
    }
}
