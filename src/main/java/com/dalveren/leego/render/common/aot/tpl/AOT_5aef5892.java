/*
 * Builds a price row: a root laid out with "row", "center" and "flex-start", holding four view
 * children. Each view is switched on by one boolean flag under context.item1.itemPriceProps and
 * wraps a single custom dre-template grandchild. The visibility methods map the result of
 * AotDataThreeKeysTrue.test to "flex" when true and "none" when false. The four slot methods hand
 * the whole context, unchanged, to their grandchild under key 111972721. The views come in the
 * order shouldHidePrice, showSinglePrice, showPriceRange, showDiscount, and nothing here stops
 * several of them from being "flex" at once.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_5aef5892 {

    /**
     * Returns context as is; priceSlot, rangeSlot, discountSlot and labelSlot are identical, so
     * the four grandchildren all receive the same object and differ only by their ids and the view
     * that holds them.
     */
    private static Object priceSlot(final com.alibaba.fastjson.JSON context) {
        return context;
    }

    /**
     * A true item1.itemPriceProps.shouldHidePrice yields "flex", so this view is shown when that
     * flag is set; it gates the first view, which holds the priceSlot grandchild.
     */
    private static Object priceHiddenVisibility(final com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeysTrue.test(context, "item1", "itemPriceProps", "shouldHidePrice") ? "flex" : "none";
    }

    private static Object rangeSlot(final com.alibaba.fastjson.JSON context) {
        return context;
    }

    /**
     * Gates the second view, whose grandchild is bound to rangeSlot.
     */
    private static Object singlePriceVisibility(final com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeysTrue.test(context, "item1", "itemPriceProps", "showSinglePrice") ? "flex" : "none";
    }

    /**
     * Gates the third view, whose grandchild is bound to discountSlot.
     */
    private static Object priceRangeVisibility(final com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeysTrue.test(context, "item1", "itemPriceProps", "showPriceRange") ? "flex" : "none";
    }

    private static Object discountSlot(final com.alibaba.fastjson.JSON context) {
        return context;
    }

    private static Object labelSlot(final com.alibaba.fastjson.JSON context) {
        return context;
    }

    /**
     * Gates the fourth view, whose grandchild is bound to labelSlot.
     */
    private static Object discountVisibility(final com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeysTrue.test(context, "item1", "itemPriceProps", "showDiscount") ? "flex" : "none";
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        // child and grandchild are reused for each branch: every grandchild must be added to child
        // before child is reassigned, or it would land under the next view instead.
        IPropertyCollection self, child, grandchild;

        // Which key pairs go into create and which into put varies between nodes; here "type" is
        // set by put.
        self = AotNewNode.create(factory, 3355, "5aef5892", 122090044, "flex-start");
        self.put(695731883, "row");
        self.put(587430648, "center");
        self.put(3575610, "dre-template");
            child = AotNewNode.create(factory, 3355, "84876a41", 3575610, "view");
            child.putExpr(1671764162, AOT_5aef5892::priceHiddenVisibility);
            self.getChildren().add(child);

                // Each grandchild carries -2125735257 "custom" and has key 111972721 bound to a
                // slot method; only the id changes from branch to branch.
                grandchild = AotNewNode.create(factory, -2125735257, "custom", 3355, "5c8ef0e3");
                grandchild.put(3575610, "dre-template");
                grandchild.putExpr(111972721, AOT_5aef5892::priceSlot);
                child.getChildren().add(grandchild);
            child = AotNewNode.create(factory, 3575610, "view", 3355, "a8c1fcbd");
            child.putExpr(1671764162, AOT_5aef5892::singlePriceVisibility);
            self.getChildren().add(child);

                grandchild = AotNewNode.create(factory, 3575610, "dre-template", 3355, "dad77474");
                grandchild.put(-2125735257, "custom");
                grandchild.putExpr(111972721, AOT_5aef5892::rangeSlot);
                child.getChildren().add(grandchild);
            child = AotNewNode.create(factory, 3355, "1e568d0c", 3575610, "view");
            child.putExpr(1671764162, AOT_5aef5892::priceRangeVisibility);
            self.getChildren().add(child);

                grandchild = AotNewNode.create(factory, -2125735257, "custom", 3575610, "dre-template");
                grandchild.put(3355, "868547cb");
                grandchild.putExpr(111972721, AOT_5aef5892::discountSlot);
                child.getChildren().add(grandchild);
            child = AotNewNode.create(factory, 3575610, "view", 3355, "23099e1a");
            child.putExpr(1671764162, AOT_5aef5892::discountVisibility);
            self.getChildren().add(child);

                grandchild = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
                grandchild.put(3355, "82e6588b");
                grandchild.putExpr(111972721, AOT_5aef5892::labelSlot);
                child.getChildren().add(grandchild);

        return self;
    }

    public static Object getDiscountVisibility(final com.alibaba.fastjson.JSON context) {
        return discountVisibility(context);
    }

    public static Object getPriceSlot(final com.alibaba.fastjson.JSON context) {
        return priceSlot(context);
    }

    public static Object getPriceRangeVisibility(final com.alibaba.fastjson.JSON context) {
        return priceRangeVisibility(context);
    }

    public static Object getDiscountSlot(final com.alibaba.fastjson.JSON context) {
        return discountSlot(context);
    }

    public static Object getPriceHiddenVisibility(final com.alibaba.fastjson.JSON context) {
        return priceHiddenVisibility(context);
    }

    public static Object getRangeSlot(final com.alibaba.fastjson.JSON context) {
        return rangeSlot(context);
    }

    public static Object getSinglePriceVisibility(final com.alibaba.fastjson.JSON context) {
        return singlePriceVisibility(context);
    }

    public static Object getLabelSlot(final com.alibaba.fastjson.JSON context) {
        return labelSlot(context);
    }
}
