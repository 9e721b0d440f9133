/*
 * Builds the template tree for one badge, where every expression reads entry 0 of
 * data.itemBadgesProps.rightBadges. The root's flex/none expression compares that entry's type
 * with BadgePromotion. Under the root, an image node takes the badge's source and size, and a
 * container holds four nested custom dre-template nodes. Those nodes sit under views whose
 * flex/none values come from the isTH and isNotTH flags, with the second pair inside a view gated
 * by showDiscountText. Each nested template receives the input data unchanged, and the class has
 * no fields, so every getProperty call builds new nodes.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_289e2eab {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection t0_tpl = AotNewNode.create(factory, 3575610, "dre-template", 3355, "289e2eab");
        
        // The root's own expression reads the type field directly on entry 0. Every other
        // expression in this class reads under that entry's data key instead.
        t0_tpl.putExpr(1671764162, AOT_289e2eab::badgePromotionVisibility);
        

        // The row node reaches the tree only through the AotPutThenAddChild call below, which
        // receives the root and the row. No other line adds it, so its image and container
        // children depend on that call to be placed.
        IPropertyCollection t0_row = AotNewNode.create(factory, 695731883, "row", 747804969, "absolute");
        t0_row.put(3355, "26cf2728");
        t0_row.put(108511772, "0");
        AotPutThenAddChild.apply(t0_row, 3575610, "view", t0_tpl, t0_row);
        
        // The image for the first badge: its source comes from data.source, 113126854 from
        // badgeSize.width, and -1221029593 from badgeSize.height, all on entry 0.
        IPropertyCollection t2 = AotNewNode.create(factory, 3575610, "image", 3355, "3ae3d55a");
        t2.put(108511772, "0");
        t2.put(747804969, "absolute");
        t2.putExpr(111972721, AOT_289e2eab::badgeSource);
        t2.putExpr(113126854, AOT_289e2eab::badgeWidthA);
        t2.putExpr(-1221029593, AOT_289e2eab::badgeHeight);

        t0_row.getChildren().add(t2);
        
        // The container for both branch groups. t4 and t6 hold the first isTH/isNotTH pair
        // directly, and t8 wraps the second pair.
        IPropertyCollection t3 = AotNewNode.create(factory, 3575610, "view", 122090044, "center");
        t3.put(529642498, "hidden");
        t3.put(587430648, "center");
        t3.put(3355, "a5d2f2fc");
        t3.putExpr(-1221029593, AOT_289e2eab::badgeWidthB);
        t3.putExpr(113126854, AOT_289e2eab::badgeWidthC);

        t0_row.getChildren().add(t3);
        
        // isTH and isNotTH are separate fields, not one flag and its negation. So both views, or
        // neither, can yield flex when the data sets them that way.
        IPropertyCollection t4 = AotNewNode.create(factory, 3575610, "view", 3355, "39ee0049");
        t4.putExpr(1671764162, AOT_289e2eab::isThVisibilityA);

        t3.getChildren().add(t4);
        
        // A nested custom dre-template node. Its expression under 111972721 hands down the same
        // data object this template received.
        IPropertyCollection t5 = AotNewNode.create(factory, 3355, "e293c1b2", -2125735257, "custom");
        t5.put(3575610, "dre-template");
        t5.putExpr(111972721, AOT_289e2eab::passThroughOne);

        t4.getChildren().add(t5);
        
        IPropertyCollection t6 = AotNewNode.create(factory, 3575610, "view", 3355, "f770a8da");
        t6.putExpr(1671764162, AOT_289e2eab::isNotThVisibilityA);

        t3.getChildren().add(t6);
        
        IPropertyCollection t7 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
        t7.put(3355, "a9d6bcec");
        t7.putExpr(111972721, AOT_289e2eab::passThroughTwo);

        t6.getChildren().add(t7);
        
        // Gated by showDiscountText of entry 0. Its two children repeat the isTH/isNotTH pair, and
        // each wraps its own custom dre-template.
        IPropertyCollection t8 = AotNewNode.create(factory, 3355, "21aaf832", 3575610, "view");
        t8.putExpr(1671764162, AOT_289e2eab::showDiscountTextVisibility);

        t3.getChildren().add(t8);
        
        IPropertyCollection t9 = AotNewNode.create(factory, 3575610, "view", 3355, "197fca3a");
        t9.putExpr(1671764162, AOT_289e2eab::isThVisibilityB);

        t8.getChildren().add(t9);
        
        IPropertyCollection t10 = AotNewNode.create(factory, 3355, "53a8e81e", -2125735257, "custom");
        t10.put(3575610, "dre-template");
        t10.putExpr(111972721, AOT_289e2eab::passThroughThree);

        t9.getChildren().add(t10);
        
        IPropertyCollection t11 = AotNewNode.create(factory, 3355, "ac30ec8f", 3575610, "view");
        t11.putExpr(1671764162, AOT_289e2eab::isNotThVisibilityB);

        t8.getChildren().add(t11);
        
        IPropertyCollection t12 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "c92f2c13");
        t12.put(-2125735257, "custom");
        t12.putExpr(111972721, AOT_289e2eab::passThroughFour);

        t11.getChildren().add(t12);
        
        return t0_tpl;
    }

    /**
     * A three-key read on entry 0: data, then badgeSize, then width. badgeWidthB and badgeWidthC
     * read the same path, so all three return equal values for the same input.
     */
    private static Object badgeWidthALambda(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "width");
    }

    /**
     * Compares entry 0's type with the literal BadgePromotion. Any other type, or any failed test,
     * gives none, so the method never returns null.
     */
    private static Object badgePromotionVisibilityLambda(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "type", "BadgePromotion")
            ? "flex"
            : "none";
    }

    private static Object badgeSourceLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "source");
    }

    private static Object badgeHeightLambda(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "height");
    }

    private static Object badgeWidthCLambda(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "width");
    }

    private static Object badgeWidthBLambda(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "width");
    }

    /**
     * Each visibility lambda walks the rightBadges path again on every call instead of sharing a
     * cached list. Because of that, the A and B variants of isTH give the same answer for the same
     * data.
     */
    private static Object isThVisibilityALambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isTH")
            ? "flex"
            : "none";
    }

    private static Object isNotThVisibilityALambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isNotTH")
            ? "flex"
            : "none";
    }

    private static Object showDiscountTextVisibilityLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "showDiscountText")
            ? "flex"
            : "none";
    }

    private static Object isThVisibilityBLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isTH")
            ? "flex"
            : "none";
    }

    private static Object isNotThVisibilityBLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isNotTH")
            ? "flex"
            : "none";
    }

    /**
     * Returns its argument as is, which is the same reference rather than a copy. The nested
     * template therefore sees exactly the JSON passed to this expression, and the other three
     * pass-through lambdas behave the same way.
     */
    private static Object passThroughOneLambda(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object passThroughTwoLambda(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object passThroughThreeLambda(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object passThroughFourLambda(com.alibaba.fastjson.JSON data) {
        return data;
    }

    /**
     * Each of these targets for the method references in getProperty forwards data to the lambda
     * with the matching name and does no other work.
     */
    public static Object badgeWidthA(com.alibaba.fastjson.JSON data) { return badgeWidthALambda(data); }
    public static Object passThroughOne(com.alibaba.fastjson.JSON data) { return passThroughOneLambda(data); }
    public static Object badgeWidthB(com.alibaba.fastjson.JSON data) { return badgeWidthBLambda(data); }
    public static Object badgeHeight(com.alibaba.fastjson.JSON data) { return badgeHeightLambda(data); }
    public static Object isNotThVisibilityA(com.alibaba.fastjson.JSON data) { return isNotThVisibilityALambda(data); }
    public static Object showDiscountTextVisibility(com.alibaba.fastjson.JSON data) { return showDiscountTextVisibilityLambda(data); }
    public static Object badgeWidthC(com.alibaba.fastjson.JSON data) { return badgeWidthCLambda(data); }
    public static Object isThVisibilityA(com.alibaba.fastjson.JSON data) { return isThVisibilityALambda(data); }
    public static Object badgePromotionVisibility(com.alibaba.fastjson.JSON data) { return badgePromotionVisibilityLambda(data); }
    public static Object isThVisibilityB(com.alibaba.fastjson.JSON data) { return isThVisibilityBLambda(data); }
    public static Object badgeSource(com.alibaba.fastjson.JSON data) { return badgeSourceLambda(data); }
    public static Object passThroughTwo(com.alibaba.fastjson.JSON data) { return passThroughTwoLambda(data); }
    public static Object isNotThVisibilityB(com.alibaba.fastjson.JSON data) { return isNotThVisibilityBLambda(data); }
    public static Object passThroughThree(com.alibaba.fastjson.JSON data) { return passThroughThreeLambda(data); }
    public static Object passThroughFour(com.alibaba.fastjson.JSON data) { return passThroughFourLambda(data); }
}
