/*
 * Builds a top-product flag: a root whose visibility is "flex" only when entry 1 of
 * context.item0.imageProps.itemFlags.components has type "TopProductFlag", and an image child
 * whose source is that entry's data.source. AOT_5288fdb9 reads the same list but checks entry 2
 * for "ImageFlag", so the two templates read different positions of one list.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_6cec9909 {

    /**
     * Index 1 must match the index in topFlagSource, so that the flag check and the image source
     * refer to the same entry.
     */
    private static Object topFlagVisibility(final com.alibaba.fastjson.JSON context) {
        return AotItemKeyEquals.test(1, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemFlags", "components"), "type", "TopProductFlag") ? "flex" : "none";
    }

    private static Object topFlagSource(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1, AotDataFourKeyPath.walk(context, "item0", "imageProps", "itemFlags", "components"), "data", "source");
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        IPropertyCollection self, child;

        self = AotNewNode.create(factory, 3355, "6cec9909", 3575610, "dre-template");
        self.putExpr(1671764162, AOT_6cec9909::topFlagVisibility);
            // Image id "e86da6dc"; keys 2086035242 and 941004998 are fixed at "5" and "3", and
            // only key 111972721 is computed.
            child = AotNewNode.create(factory, 3355, "e86da6dc", 3575610, "image");
            child.put(2086035242, "5");
            child.put(941004998, "3");
            child.putExpr(111972721, AOT_6cec9909::topFlagSource);
            self.getChildren().add(child);

        return self;
    }

    /**
     * Public forwarders to the two private expressions, returning the same values.
     */
    public static Object getTopFlagVisibility(final com.alibaba.fastjson.JSON context) {
        return topFlagVisibility(context);
    }

    public static Object getTopFlagSource(final com.alibaba.fastjson.JSON context) {
        return topFlagSource(context);
    }
}
