/*
 * Builds a root template node with one text child. The root's visibility and the child's text both
 * come from the second entry, index 1, of the list at data, itemBottomRightProps, itemsToRender.
 * getProperty puts literal values on each node, registers the two resolvers with putExpr so they
 * are evaluated against the data, and appends the child. The public getters return the same
 * results.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_effe3ce5 {
    /**
     * Index 1, not 0, is checked. A list whose second entry has type "PaginationBadge" gives
     * "flex", and any other result gives "none".
     */
    private static Object resolvePaginationBadgeDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBottomRightProps", "itemsToRender"), "type", "PaginationBadge") ? "flex" : "none";
    }

    private static Object resolveBadgeText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBottomRightProps", "itemsToRender"), "data", "text");
    }

    public static Object getPaginationBadgeDisplay(com.alibaba.fastjson.JSON data) {
        return resolvePaginationBadgeDisplay(data);
    }

    public static Object getBadgeText(com.alibaba.fastjson.JSON data) {
        return resolveBadgeText(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // Here the pair 3355/"effe3ce5" is set with put after create rather than passed to create.
        IPropertyCollection p0 = AotNewNode.create(factory, 881039699, "10", -396426912, "7");
        p0.put(3355, "effe3ce5");
        p0.put(3575610, "dre-template");
        p0.put(605322756, "#0000007F");
        p0.put(679766083, "7");
        p0.put(-1502084711, "2");
        p0.put(143541095, "2");
        p0.putExpr(1671764162, AOT_effe3ce5::resolvePaginationBadgeDisplay);
        IPropertyCollection p1 = AotNewNode.create(factory, 94842723, "#FFFFFF", -1586082113, "10");
        p1.put(3575610, "text");
        p1.put(3355, "01b2b36f");
        p1.putExpr(111972721, AOT_effe3ce5::resolveBadgeText);
        p0.getChildren().add(p1);
        return p0;
    }
}
