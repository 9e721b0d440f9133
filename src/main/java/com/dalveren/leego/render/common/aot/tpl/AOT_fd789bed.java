/*
 * Builds a root template node with one image child, driven by entry 0 of
 * data.itemOverlayProps.itemOverlayImages. The root takes a maximum width from that entry's data
 * and is shown only when the entry's type is "CustomOverlay". The child takes width values and an
 * image from the same data object. getProperty sets one literal on the root, registers the
 * resolvers with putExpr and appends the child. Each resolver repeats the walk on every call, and
 * the public getters return the same values.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_fd789bed {
    private static Object resolveOverlayMaxWidth(com.alibaba.fastjson.JSON data) {
        // The root's max width comes from entry 0's data.maxWidth.
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data", "maxWidth");
    }

    private static Object resolveCustomOverlayDisplay(com.alibaba.fastjson.JSON data) {
        // A true check of entry 0's type against "CustomOverlay" gives "flex"; false gives "none".
        return AotItemKeyEquals.test(0, AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "type", "CustomOverlay") ? "flex" : "none";
    }

    /**
     * resolveOverlayBoxWidth and resolveOverlayWidth read the same path, entry 0's data.width.
     */
    private static Object resolveOverlayBoxWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data", "width");
    }

    private static Object resolveOverlayImage(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data", "image");
    }

    private static Object resolveOverlayWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data", "width");
    }

    public static Object getOverlayWidth(com.alibaba.fastjson.JSON data) {
        return resolveOverlayWidth(data);
    }

    public static Object getOverlayMaxWidth(com.alibaba.fastjson.JSON data) {
        return resolveOverlayMaxWidth(data);
    }

    public static Object getOverlayBoxWidth(com.alibaba.fastjson.JSON data) {
        return resolveOverlayBoxWidth(data);
    }

    public static Object getOverlayImage(com.alibaba.fastjson.JSON data) {
        return resolveOverlayImage(data);
    }

    public static Object getCustomOverlayDisplay(com.alibaba.fastjson.JSON data) {
        return resolveCustomOverlayDisplay(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection p0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "fd789bed");
        // The only fixed value on the root besides what create sets is "3" under key 941004998.
        p0.put(941004998, "3");
        p0.putExpr(-1662432227, AOT_fd789bed::resolveOverlayMaxWidth);
        p0.putExpr(1671764162, AOT_fd789bed::resolveCustomOverlayDisplay);
        IPropertyCollection p1 = AotNewNode.create(factory, 3575610, "image", 3355, "0c91307a");
        // data.width is registered under -1221029593 here and, through resolveOverlayWidth, under
        // 113126854, so both keys draw from one field.
        p1.putExpr(-1221029593, AOT_fd789bed::resolveOverlayBoxWidth);
        p1.putExpr(111972721, AOT_fd789bed::resolveOverlayImage);
        p1.putExpr(113126854, AOT_fd789bed::resolveOverlayWidth);
        // The child is appended only after its three resolvers are registered.
        p0.getChildren().add(p1);
        return p0;
    }
}
