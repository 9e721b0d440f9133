/*
 * Builds a root holding one white text node whose text is the data.percentageOffText field of
 * entry 1 of context.data.itemBadgesProps.rightBadges. The child's 598800822 "700" and -1586082113
 * "11" are fixed.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_684fbb32 {

    private static Object percentageOffText(final com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(context, "data", "itemBadgesProps", "rightBadges"), "data", "percentageOffText");
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        IPropertyCollection self, child;

        self = AotNewNode.create(factory, 3355, "684fbb32", 3575610, "dre-template");
            // AOT_66858dbb computes keys 598800822 and -1586082113 from item.data.style, but here
            // they stay fixed strings.
            child = AotNewNode.create(factory, 94842723, "#FFFFFF", 598800822, "700");
            child.put(3575610, "text");
            child.put(3355, "f4b172b6");
            child.put(-1586082113, "11");
            child.putExpr(111972721, AOT_684fbb32::percentageOffText);
            self.getChildren().add(child);

        return self;
    }

    public static Object getPercentageOffText(final com.alibaba.fastjson.JSON context) {
        return percentageOffText(context);
    }
}
