/*
 * Builds template cbd97642, a root holding one image node, where the root's visibility and all the
 * image attributes come from a single component entry. Every resolver walks item1, imageProps,
 * itemOverlay and components from the JSON argument, then hands the result and the literal 4 to an
 * AotItem helper. The root's visibility is flex only when that entry's type equals ImageOverlay,
 * and none otherwise. getProperty stores the getters by reference and never reads JSON itself.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_cbd97642 {
    private static Object resolveOverlayVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemKeyEquals.test(4,
                AotDataFourKeyPath.walk(jsonBridge, "item1", "imageProps", "itemOverlay", "components"),
                "type", "ImageOverlay") ? "flex" : "none";
    }

    private static Object resolveMaxWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(4,
                AotDataFourKeyPath.walk(jsonBridge, "item1", "imageProps", "itemOverlay", "components"),
                "data", "maxWidth");
    }

    /**
     * resolveWidth and resolveImageWidth make the same data.width lookup and are bound to two
     * different image keys, 113126854 and -1221029593. Whatever width the lookup returns, say 120,
     * appears under both keys.
     */
    private static Object resolveWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(4,
                AotDataFourKeyPath.walk(jsonBridge, "item1", "imageProps", "itemOverlay", "components"),
                "data", "width");
    }

    private static Object resolveSource(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(4,
                AotDataFourKeyPath.walk(jsonBridge, "item1", "imageProps", "itemOverlay", "components"),
                "data", "source");
    }

    private static Object resolveImageWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(4,
                AotDataFourKeyPath.walk(jsonBridge, "item1", "imageProps", "itemOverlay", "components"),
                "data", "width");
    }

    public static Object getWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveWidth(jsonBridge);
    }

    public static Object getImageWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveImageWidth(jsonBridge);
    }

    public static Object getOverlayVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveOverlayVisibility(jsonBridge);
    }

    public static Object getSource(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveSource(jsonBridge);
    }

    public static Object getMaxWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveMaxWidth(jsonBridge);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyFactory) {
        // Property keys are the hash codes of the property names.
        IPropertyCollection director = AotNewNode.create(propertyFactory, 108511772, "0", 3317767, "3");
        director.put(747804969, "absolute");
        director.put(3355, "cbd97642");
        director.put(115029, "0");
        director.put(-1383228885, "0");
        director.put(3575610, "dre-template");
        director.putExpr(1671764162, AOT_cbd97642::getOverlayVisibility);

        // The image node has no literal size: its maximum width, both dimension keys and its
        // source are all lookups deferred to the stored getters.
        IPropertyCollection template1 = AotNewNode.create(propertyFactory, 3575610, "image", 3355, "be362fe1");
        template1.putExpr(-1662432227, AOT_cbd97642::getMaxWidth);
        template1.putExpr(-1221029593, AOT_cbd97642::getImageWidth);
        template1.putExpr(111972721, AOT_cbd97642::getSource);
        template1.putExpr(113126854, AOT_cbd97642::getWidth);
        director.getChildren().add(template1);
        return director;
    }
}
