/*
 * Builds an overlay template: a root holding one absolutely positioned "image" node. Every
 * expression reads the element at index 1 of "data.itemOverlayProps.itemOverlayImages", not index
 * 0. The root is shown ("flex") only when that element's "data.showLPGOverlay" is true, and the
 * image takes its source and sizes from the same element.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_1c4e4ecd {
    public static Object getWidth(com.alibaba.fastjson.JSON data) {
        return readWidth(data);
    }

    public static Object getImage(com.alibaba.fastjson.JSON data) {
        return readImage(data);
    }

    public static Object getOverlayWidth(com.alibaba.fastjson.JSON data) {
        return readOverlayWidth(data);
    }

    public static Object getLpgOverlayDisplay(com.alibaba.fastjson.JSON data) {
        return readLpgOverlayDisplay(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        final IPropertyCollection properties0 = AotNewNode.create(collectionFactory,3575610,"dre-template",3355,"1c4e4ecd");
        // Display is the root's only expression, so when the flag is not true the whole overlay,
        // image included, is set to "none".
        properties0.putExpr(1671764162,AOT_1c4e4ecd::getLpgOverlayDisplay);
        // Among the literal entries, the "0" values are given twice: under 3317767 at creation and
        // under 115029 just below.
        final IPropertyCollection properties1 = AotNewNode.create(collectionFactory,747804969,"absolute",3317767,"0");
        properties1.put(3575610,"image");
        properties1.put(3355,"f7574100");
        properties1.put(115029,"0");
        properties1.putExpr(113126854,AOT_1c4e4ecd::getWidth);
        // readWidth and readOverlayWidth read the same path, so both keys get the same "width"
        // value; for example, a width of 40 yields 40 in each.
        properties1.putExpr(-1221029593,AOT_1c4e4ecd::getOverlayWidth);
        properties1.putExpr(111972721,AOT_1c4e4ecd::getImage);
        properties0.getChildren().add(properties1);

        return properties0;
    }

    private static Object readWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    private static Object readImage(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "image");
    }

    private static Object readOverlayWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    private static Object readLpgOverlayDisplay(com.alibaba.fastjson.JSON data) {
        // Index 1 is used here as well, so the overlay is only shown when the list has an element
        // at that position whose flag tests true.
        return AotItemTwoKeysTrue.test(1,
                AotDataThreeKeyPath.walk(data, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "showLPGOverlay") ? "flex" : "none";
    }
}
