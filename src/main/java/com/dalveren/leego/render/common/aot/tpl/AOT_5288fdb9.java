/*
 * Builds a two-node render tree for an image flag: a root whose key 1671764162 holds a visibility
 * expression that yields "flex" or "none", and one image child whose three size and source keys
 * are also expressions. All four expressions read the same list,
 * context.item0.imageProps.itemFlags.components, and look only at index 2, so the image takes its
 * data from the same entry whose type the root checks. getProperty only stores method references
 * in the nodes and calls none of them; the public getters expose the same functions for direct
 * calls.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_5288fdb9 {

    /**
     * Returns the string "flex" when AotItemKeyEquals.test reports that entry 2 of the components
     * list has "type" equal to "ImageFlag", and "none" otherwise.
     */
    private static Object imageFlagVisibility(final com.alibaba.fastjson.JSON context) {
        return AotItemKeyEquals.test(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemFlags", "components"), "type", "ImageFlag") ? "flex" : "none";
    }

    /**
     * Reads data.width from entry 2 of the same list; imageSource and imageHeight differ from it
     * only in the final key.
     */
    private static Object imageWidth(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemFlags", "components"), "data", "width");
    }

    private static Object imageSource(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemFlags", "components"), "data", "source");
    }

    private static Object imageHeight(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(2, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemFlags", "components"), "data", "height");
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        IPropertyCollection self, child;

        // The root gets the id "5288fdb9", and key 1671764162 receives the visibility expression
        // rather than a fixed value.
        self = AotNewNode.create(factory, 3355, "5288fdb9", 3575610, "dre-template");
        self.putExpr(1671764162, AOT_5288fdb9::imageFlagVisibility);

            // The image child takes keys 113126854, 111972721 and -1221029593 from the three data
            // expressions, while 2086035242 and 1970025654 stay fixed at "5" and "4".
            child = AotNewNode.create(factory, 2086035242, "5", 1970025654, "4");
            child.put(3575610, "image");
            child.put(3355, "8903f3a0");
            child.putExpr(113126854, AOT_5288fdb9::imageWidth);
            child.putExpr(111972721, AOT_5288fdb9::imageSource);
            child.putExpr(-1221029593, AOT_5288fdb9::imageHeight);
            self.getChildren().add(child);

        return self;
    }

    /**
     * Each public getter forwards to the private expression with the same suffix, so both paths
     * give the same result for a given context.
     */
    public static Object getImageFlagVisibility(final com.alibaba.fastjson.JSON context) {
        return imageFlagVisibility(context);
    }

    public static Object getImageSource(final com.alibaba.fastjson.JSON context) {
        return imageSource(context);
    }

    public static Object getImageHeight(final com.alibaba.fastjson.JSON context) {
        return imageHeight(context);
    }

    public static Object getImageWidth(final com.alibaba.fastjson.JSON context) {
        return imageWidth(context);
    }
}
