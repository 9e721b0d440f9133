/*
 * Builds a two-node property tree for template 00ea3aeb: a root node and one image child. Only two
 * values come from JSON. The root's 1671764162 value is set through resolveTopProductFlagDisplay
 * and the child's 111972721 value through resolveItemSource. Both getters walk the same four-key
 * path, starting with the literal key "undefined", and then work on index 0 of what the walk
 * returns.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_00ea3aeb {

    /**
     * Passes index 0, the walked value and the keys data and source to AotItemTwoKeys.value, and
     * returns its result as is.
     */
    private static Object getItemSource(com.alibaba.fastjson.JSON jsonObject) {
        return AotItemTwoKeys.value(0,
                AotDataFourKeyPath.walk(jsonObject, "undefined", "imageProps", "itemFlags", "components"),
                "data", "source");
    }

    private static Object getTopProductFlagDisplay(com.alibaba.fastjson.JSON jsonObject) {
        // Turns the boolean from AotItemKeyEquals.test (index 0, key type, expected
        // TopProductFlag) into "flex" for true and "none" for false. So the root's 1671764162
        // value is only ever one of these two strings.
        return AotItemKeyEquals.test(0,
                AotDataFourKeyPath.walk(jsonObject, "undefined", "imageProps", "itemFlags", "components"),
                "type", "TopProductFlag") ? "flex" : "none";
    }

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        final IPropertyCollection value = AotNewNode.create(factory, 3355, "00ea3aeb", 3575610, "dre-template");
        value.putExpr(1671764162, AOT_00ea3aeb::resolveTopProductFlagDisplay);

        final IPropertyCollection imageProps = AotNewNode.create(factory, 3355, "33f90048", 941004998, "3");
        imageProps.put(3575610, "image");
        imageProps.put(2086035242, "5");
        imageProps.putExpr(111972721, AOT_00ea3aeb::resolveItemSource);
        value.getChildren().add(imageProps);
        return value;
    }

    // Entry points used by the expression bindings of this template.
    public static Object resolveItemSource(com.alibaba.fastjson.JSON jsonObject) {
        return getItemSource(jsonObject);
    }

    public static Object resolveTopProductFlagDisplay(com.alibaba.fastjson.JSON jsonObject) {
        return getTopProductFlagDisplay(jsonObject);
    }
}
