/*
 * Builds an eight-node tree for an item's icon row: a root whose display follows
 * data.itemIconProps.showIcons, a container under it, and two row groups, each holding two custom
 * dre-template children. The first group shows when the size of data.itemIconProps.icons passes
 * AotCountAtLeast with 1, the second when it passes with 2. Both groups take their right margin
 * from data.itemIconProps.iconMarginRight, and all four custom children receive the whole context
 * unchanged. Public getters expose each expression for direct evaluation.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class ItemIconTemplate {
    /**
     * propertyCollection1 joins the tree only through the AotPutThenAddChild call, paired with the
     * root; every other node is linked with getChildren().add.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyCollectionFactory) {
        final IPropertyCollection propertyCollection0 = AotNewNode.create(propertyCollectionFactory, 695731883, "row", 3355, "255dad58");
        propertyCollection0.put(3575610, "dre-template");
        propertyCollection0.putExpr(1671764162, ItemIconTemplate::getShowIconsDisplayExpr);
        final IPropertyCollection propertyCollection1 = AotNewNode.create(propertyCollectionFactory, 587430648, "center", 3355, "b857fe32");
        propertyCollection1.put(695731883, "row");
        AotPutThenAddChild.apply(propertyCollection1, 3575610, "view", propertyCollection0, propertyCollection1);
        // First group: its display expression uses threshold 1, and its two custom children are
        // added in the order shown.
        final IPropertyCollection propertyCollection2 = AotNewNode.create(propertyCollectionFactory, 3355, "49b60d40", 3575610, "view");
        propertyCollection2.put(695731883, "row");
        propertyCollection2.putExpr(-887955139, ItemIconTemplate::getIconMarginRightExpr);
        propertyCollection2.putExpr(1671764162, ItemIconTemplate::getIconsSingleDisplayExpr);
        propertyCollection1.getChildren().add(propertyCollection2);
        // Both children of this group register key 111972721 with an expression returning the
        // context itself, so each nested template gets the same full data as this template, not
        // one icon entry.
        final IPropertyCollection propertyCollection3 = AotNewNode.create(propertyCollectionFactory, 3355, "1416ea81", -2125735257, "custom");
        propertyCollection3.put(3575610, "dre-template");
        propertyCollection3.putExpr(111972721, ItemIconTemplate::getRawRowDataExpr);
        propertyCollection2.getChildren().add(propertyCollection3);
        final IPropertyCollection propertyCollection4 = AotNewNode.create(propertyCollectionFactory, 3355, "111f9ca5", 3575610, "dre-template");
        propertyCollection4.put(-2125735257, "custom");
        propertyCollection4.putExpr(111972721, ItemIconTemplate::getRawItemDataExpr);
        propertyCollection2.getChildren().add(propertyCollection4);
        // Second group: same layout and margin as the first, but its display uses threshold 2.
        final IPropertyCollection propertyCollection5 = AotNewNode.create(propertyCollectionFactory, 3575610, "view", 695731883, "row");
        propertyCollection5.put(3355, "fc42692a");
        propertyCollection5.putExpr(-887955139, ItemIconTemplate::getIconMarginRightSpacingExpr);
        propertyCollection5.putExpr(1671764162, ItemIconTemplate::getIconsPairDisplayExpr);
        propertyCollection1.getChildren().add(propertyCollection5);
        final IPropertyCollection propertyCollection6 = AotNewNode.create(propertyCollectionFactory, 3355, "7a2d521e", -2125735257, "custom");
        propertyCollection6.put(3575610, "dre-template");
        propertyCollection6.putExpr(111972721, ItemIconTemplate::getRawDataExpr);
        propertyCollection5.getChildren().add(propertyCollection6);
        final IPropertyCollection propertyCollection7 = AotNewNode.create(propertyCollectionFactory, -2125735257, "custom", 3575610,
                "dre-template");
        propertyCollection7.put(3355, "e107935d");
        propertyCollection7.putExpr(111972721, ItemIconTemplate::getRawIconDataExpr);
        propertyCollection5.getChildren().add(propertyCollection7);
        return propertyCollection0;
    }

    /**
     * flex only when AotDataThreeKeysTrue.test accepts data.itemIconProps.showIcons; any other
     * outcome gives none.
     */
    private static Object getShowIconsDisplayExpr(com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeysTrue.test(context, "data", "itemIconProps", "showIcons") ? "flex" : "none";
    }

    private static Object getIconMarginRightExpr(com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeys.value(context, "data", "itemIconProps", "iconMarginRight");
    }

    /**
     * Gets the icon count by calling the size function through ExpRT with the icons value as its
     * one argument, then tests it with threshold 1. For a given context both group expressions see
     * the same size value and differ only in the threshold.
     */
    private static Object getIconsSingleDisplayExpr(com.alibaba.fastjson.JSON context) {
        return AotCountAtLeast.test(1, ExpRT.create(context)
                .call("size", new Object[]{AotDataThreeKeys.value(context, "data", "itemIconProps", "icons")})
                .value()) ? "flex" : "none";
    }

    /**
     * Same lookup as getIconMarginRightExpr; the groups share one margin source only while these
     * two methods stay identical.
     */
    private static Object getIconMarginRightSpacingExpr(com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeys.value(context, "data", "itemIconProps", "iconMarginRight");
    }

    private static Object getIconsPairDisplayExpr(com.alibaba.fastjson.JSON context) {
        return AotCountAtLeast.test(2, ExpRT.create(context)
                .call("size", new Object[]{AotDataThreeKeys.value(context, "data", "itemIconProps", "icons")})
                .value()) ? "flex" : "none";
    }

    public static Object getRawData(com.alibaba.fastjson.JSON context) {
        return getRawDataExpr(context);
    }

    public static Object getIconsSingleDisplay(com.alibaba.fastjson.JSON context) {
        return getIconsSingleDisplayExpr(context);
    }

    public static Object getIconsPairDisplay(com.alibaba.fastjson.JSON context) {
        return getIconsPairDisplayExpr(context);
    }

    public static Object getIconMarginRightSpacing(com.alibaba.fastjson.JSON context) {
        return getIconMarginRightSpacingExpr(context);
    }

    public static Object getIconMarginRight(com.alibaba.fastjson.JSON context) {
        return getIconMarginRightExpr(context);
    }

    public static Object getRawIconData(com.alibaba.fastjson.JSON context) {
        return getRawIconDataExpr(context);
    }

    public static Object getShowIconsDisplay(com.alibaba.fastjson.JSON context) {
        return getShowIconsDisplayExpr(context);
    }

    public static Object getRawRowData(com.alibaba.fastjson.JSON context) {
        return getRawRowDataExpr(context);
    }

    public static Object getRawItemData(com.alibaba.fastjson.JSON context) {
        return getRawItemDataExpr(context);
    }

    /**
     * Returns the context object itself, with no lookup; the three methods below do the same, so
     * all four custom children receive identical data.
     */
    private static Object getRawRowDataExpr(com.alibaba.fastjson.JSON context) {
        return context;
    }

    private static Object getRawItemDataExpr(com.alibaba.fastjson.JSON context) {
        return context;
    }

    private static Object getRawDataExpr(com.alibaba.fastjson.JSON context) {
        return context;
    }

    private static Object getRawIconDataExpr(com.alibaba.fastjson.JSON context) {
        return context;
    }
}
