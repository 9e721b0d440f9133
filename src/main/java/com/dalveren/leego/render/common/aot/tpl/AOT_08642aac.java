/*
 * Builds template 08642aac: a root node whose 1671764162 value is computed from JSON, with one
 * text child whose 111972721 value is computed too. Both getters walk data, itemBottomRightProps,
 * itemsToRender and then use index 2 of the result. One tests whether type equals PaginationBadge;
 * the other reads data, then text.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_08642aac {

    private static Object getPaginationBadgeDisplay(com.alibaba.fastjson.JSON jsonObject) {
        // A true result from AotItemKeyEquals.test gives "flex" and a false one gives "none". Here
        // the index is 2, where template 00ea3aeb uses 0.
        return AotItemKeyEquals.test(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemBottomRightProps", "itemsToRender"), "type",
                "PaginationBadge") ? "flex" : "none";
    }

    private static Object getBadgeText(com.alibaba.fastjson.JSON jsonObject) {
        // Passes index 2 and the keys data and text to AotItemTwoKeys.value; the result becomes
        // the text child's 111972721 value.
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonObject, "data", "itemBottomRightProps", "itemsToRender"), "data",
                "text");
    }

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        final IPropertyCollection value = AotNewNode.create(factory, -396426912, "7", 881039699, "10");
        value.put(143541095, "2");
        value.put(-1502084711, "2");
        value.put(605322756, "#0000007F");
        value.put(3575610, "dre-template");
        value.put(3355, "08642aac");
        value.put(679766083, "7");
        value.putExpr(1671764162, AOT_08642aac::resolvePaginationBadgeDisplay);
        // The text child gets two pairs through AotNewNode.create, two puts and one expression,
        // and is then added to the root's children list as its only child.
        final IPropertyCollection textProps = AotNewNode.create(factory, 94842723, "#FFFFFF", -1586082113, "10");
        textProps.put(3575610, "text");
        textProps.put(3355, "274914fa");
        textProps.putExpr(111972721, AOT_08642aac::resolveBadgeText);
        value.getChildren().add(textProps);
        return value;
    }

    // Entry points used by the expression bindings of this template.
    public static Object resolvePaginationBadgeDisplay(com.alibaba.fastjson.JSON jsonObject) {
        return getPaginationBadgeDisplay(jsonObject);
    }

    public static Object resolveBadgeText(com.alibaba.fastjson.JSON jsonObject) {
        return getBadgeText(jsonObject);
    }
}
