/*
 * Builds a root template node with one image child. The root's visibility and the child's height,
 * width and source all come from entry 0 of the list reached by the key path "undefined",
 * "imageProps", "itemFlags", "components". getProperty creates both nodes from the factory and
 * stores fixed values with put. It registers the private resolvers with putExpr as method
 * references run against the data, then appends the child. The public getters return the same
 * results as those resolvers.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_eff4d76f {
    /**
     * The type check of entry 0 against "ImageFlag" picks the display string: true gives "flex"
     * and false gives "none".
     */
    private static Object resolveImageFlagDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemFlags", "components"), "type", "ImageFlag") ? "flex" : "none";
    }

    /**
     * Each value resolver repeats the whole walk and reads data, then height, width or source,
     * from entry 0. Nothing is cached between calls.
     */
    private static Object resolveImageHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemFlags", "components"), "data", "height");
    }

    private static Object resolveImageWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemFlags", "components"), "data", "width");
    }

    private static Object resolveImageSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemFlags", "components"), "data", "source");
    }

    public static Object getImageHeight(com.alibaba.fastjson.JSON data) {
        return resolveImageHeight(data);
    }

    public static Object getImageWidth(com.alibaba.fastjson.JSON data) {
        return resolveImageWidth(data);
    }

    public static Object getImageSource(com.alibaba.fastjson.JSON data) {
        return resolveImageSource(data);
    }

    public static Object getImageFlagDisplay(com.alibaba.fastjson.JSON data) {
        return resolveImageFlagDisplay(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // The pair 3355/"eff4d76f" given to create matches this class's suffix.
        IPropertyCollection p0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "eff4d76f");
        p0.putExpr(1671764162, AOT_eff4d76f::resolveImageFlagDisplay);
        IPropertyCollection p1 = AotNewNode.create(factory, 3575610, "image", 3355, "07dbf642");
        p1.put(2086035242, "5");
        p1.put(1970025654, "4");
        p1.putExpr(-1221029593, AOT_eff4d76f::resolveImageHeight);
        p1.putExpr(113126854, AOT_eff4d76f::resolveImageWidth);
        p1.putExpr(111972721, AOT_eff4d76f::resolveImageSource);
        // The child is appended only after its own properties are set, and the returned root holds
        // it in its children.
        p0.getChildren().add(p1);
        return p0;
    }
}
