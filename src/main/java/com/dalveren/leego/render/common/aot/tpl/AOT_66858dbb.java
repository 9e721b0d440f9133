/*
 * Builds a badge: an "absolute", centered root with fixed values, including 605322756 "#EE4D2D",
 * and one "text" child with 94842723 "#FFFFFF". Unlike the list-based templates, every expression
 * reads straight from context.item with no index. The root is "flex" only when item.type equals
 * "BadgeFree". The text, font size and font weight come from item.data and item.data.style.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_66858dbb {

    /**
     * Compares item.type with "BadgeFree" through AotDataTwoKeysEquals; a false result gives
     * "none".
     */
    private static Object badgeFreeVisibility(final com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeysEquals.test(context, "item", "type", "BadgeFree") ? "flex" : "none";
    }

    /**
     * Reads item.data.style.fontSize; badgeFontWeight reads fontWeight from the same object, and
     * each is passed on unchanged.
     */
    private static Object badgeFontSize(final com.alibaba.fastjson.JSON context) {
        return AotDataFourKeys.value(context, "item", "data", "style", "fontSize");
    }

    private static Object badgeFontWeight(final com.alibaba.fastjson.JSON context) {
        return AotDataFourKeys.value(context, "item", "data", "style", "fontWeight");
    }

    /**
     * Reads item.data.text, one level shallower than the style keys.
     */
    private static Object badgeText(final com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeys.value(context, "item", "data", "text");
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        IPropertyCollection self, child;

        // Keys -1221029593 and 113126854 are both "54", and 115029 and 108511772 are both "8";
        // only key 1671764162 is computed.
        self = AotNewNode.create(factory, -1221029593, "54", 113126854, "54");
        self.put(122090044, "center");
        self.put(747804969, "absolute");
        self.put(587430648, "center");
        self.put(605322756, "#EE4D2D");
        self.put(881039699, "27");
        self.put(115029, "8");
        self.put(3355, "66858dbb");
        self.put(108511772, "8");
        self.put(3575610, "dre-template");
        self.putExpr(1671764162, AOT_66858dbb::badgeFreeVisibility);
            child = AotNewNode.create(factory, 3575610, "text", 94842723, "#FFFFFF");
            child.put(3355, "3bddc5b6");
            child.putExpr(-1586082113, AOT_66858dbb::badgeFontSize);
            child.putExpr(598800822, AOT_66858dbb::badgeFontWeight);
            child.putExpr(111972721, AOT_66858dbb::badgeText);
            self.getChildren().add(child);

        return self;
    }

    public static Object getBadgeFontSize(final com.alibaba.fastjson.JSON context) {
        return badgeFontSize(context);
    }

    public static Object getBadgeFontWeight(final com.alibaba.fastjson.JSON context) {
        return badgeFontWeight(context);
    }

    public static Object getBadgeText(final com.alibaba.fastjson.JSON context) {
        return badgeText(context);
    }

    public static Object getBadgeFreeVisibility(final com.alibaba.fastjson.JSON context) {
        return badgeFreeVisibility(context);
    }
}
