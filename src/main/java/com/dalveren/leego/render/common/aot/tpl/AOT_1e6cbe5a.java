/*
 * Builds a fixed tree of property collections through the given factory and returns its root t0.
 * Each node starts from AotNewNode.create with two integer-keyed pairs. It then takes more
 * constant pairs from put and computed ones from putExpr as method references. The nodes nest as
 * t0, then t1, then t3 and t4 under t1, with t4 holding three branches (t5, t7, t9) that carry
 * further nodes. Most bound methods walk the input along data, itemBadgesProps, rightBadges and
 * then read or test fields of that result, while four return the input unchanged. No fields are
 * kept, so each call repeats the whole build against the factory.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_1e6cbe5a {
    /**
     * Each child is added to its parent only after its own pairs are set. t1 has no
     * getChildren().add call of its own and is handed, together with t0, to AotPutThenAddChild, so
     * that call is the only link from the returned root to everything below t1.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection t0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "1e6cbe5a");
        // The root's value under this key is "flex" or "none", chosen by the BadgePromotion test
        // in resolveBadgePromotionDisplay.
        t0.putExpr(1671764162, AOT_1e6cbe5a::evalBadgePromotionDisplay);
        IPropertyCollection t1 = AotNewNode.create(factory, 747804969, "absolute", 3575610, "view");
        t1.put(108511772, "0");
        t1.put(695731883, "row");
        AotPutThenAddChild.apply(t1, 3355, "87af23c5", t0, t1);
        IPropertyCollection t3 = AotNewNode.create(factory, 108511772, "0", 3575610, "image");
        t3.put(747804969, "absolute");
        t3.put(3355, "c5daf53c");
        t3.putExpr(-1221029593, AOT_1e6cbe5a::evalBadgeHeight);
        t3.putExpr(111972721, AOT_1e6cbe5a::evalBadgeSource);
        t3.putExpr(113126854, AOT_1e6cbe5a::evalBadgeWidth);
        t1.getChildren().add(t3);
        IPropertyCollection t4 = AotNewNode.create(factory, 122090044, "center", 587430648, "center");
        t4.put(3355, "c88e4649");
        t4.put(3575610, "view");
        t4.put(529642498, "hidden");
        // evalBadgeWidthSetting and evalBadgeWidthValue both resolve rightBadges, then
        // data.badgeSize.width. The second is bound under the same key that t3 uses for
        // evalBadgeHeight, so t4 holds the width value under that key.
        t4.putExpr(113126854, AOT_1e6cbe5a::evalBadgeWidthSetting);
        t4.putExpr(-1221029593, AOT_1e6cbe5a::evalBadgeWidthValue);
        t1.getChildren().add(t4);
        IPropertyCollection t5 = AotNewNode.create(factory, 3575610, "view", 3355, "255dbe83");
        // t5 and t7 are gated by two separate flags, isTH and isNotTH, not by one flag and its
        // negation. If both test true, both branches get "flex"; if both test false, both get
        // "none".
        t5.putExpr(1671764162, AOT_1e6cbe5a::evalThDisplay);
        t4.getChildren().add(t5);
        IPropertyCollection t6 = AotNewNode.create(factory, 3355, "684fbb32", -2125735257, "custom");
        t6.put(3575610, "dre-template");
        // The custom templates t6, t8, t11 and t13 each get the whole input back unchanged from
        // their bound method.
        t6.putExpr(111972721, AOT_1e6cbe5a::evalRootData);
        t5.getChildren().add(t6);
        IPropertyCollection t7 = AotNewNode.create(factory, 3575610, "view", 3355, "7da54c6d");
        t7.putExpr(1671764162, AOT_1e6cbe5a::evalNotThDisplay);
        t4.getChildren().add(t7);
        IPropertyCollection t8 = AotNewNode.create(factory, -2125735257, "custom", 3575610, "dre-template");
        t8.put(3355, "894c5fdf");
        t8.putExpr(111972721, AOT_1e6cbe5a::evalDataRoot);
        t7.getChildren().add(t8);
        IPropertyCollection t9 = AotNewNode.create(factory, 3355, "dbb2c5a7", 3575610, "view");
        // t9 is "flex" only when showDiscountText tests true. Inside it, t10 and t12 repeat the
        // isTH / isNotTH split of t5 and t7 through their own identically resolved methods.
        t9.putExpr(1671764162, AOT_1e6cbe5a::evalDiscountTextDisplay);
        t4.getChildren().add(t9);
        IPropertyCollection t10 = AotNewNode.create(factory, 3575610, "view", 3355, "4cf57eb0");
        t10.putExpr(1671764162, AOT_1e6cbe5a::evalThVisibility);
        t9.getChildren().add(t10);
        IPropertyCollection t11 = AotNewNode.create(factory, 3355, "3a3190de", 3575610, "dre-template");
        t11.put(-2125735257, "custom");
        t11.putExpr(111972721, AOT_1e6cbe5a::evalItemData);
        t10.getChildren().add(t11);
        IPropertyCollection t12 = AotNewNode.create(factory, 3575610, "view", 3355, "c4f8abad");
        t12.putExpr(1671764162, AOT_1e6cbe5a::evalNotThVisibility);
        t9.getChildren().add(t12);
        IPropertyCollection t13 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
        t13.put(3355, "784a22df");
        t13.putExpr(111972721, AOT_1e6cbe5a::evalSourceData);
        t12.getChildren().add(t13);
        return t0;
    }

    private static Object resolveBadgePromotionDisplay(com.alibaba.fastjson.JSON data) {
        // Tests the walked rightBadges value, with the extra argument 1, for key "type" equal to
        // "BadgePromotion". A true result gives "flex" and a false one "none", so this method
        // returns one of those two strings whatever the input holds.
        return AotItemKeyEquals.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "type", "BadgePromotion") ? "flex" : "none";
    }

    private static Object resolveBadgeHeight(com.alibaba.fastjson.JSON data) {
        // Whatever AotItemThreeKeys yields for data.badgeSize.height is passed through with no
        // default or conversion.
        return AotItemThreeKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "height");
    }

    private static Object resolveDiscountTextDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "showDiscountText") ? "flex" : "none";
    }

    private static Object resolveThDisplay(com.alibaba.fastjson.JSON data) {
        // resolveThDisplay and resolveThVisibility make identical calls, as do
        // resolveNotThVisibility and resolveNotThDisplay. An edit to one method of a pair leaves
        // its twin, and the node bound to that twin, unchanged.
        return AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isTH") ? "flex" : "none";
    }

    private static Object resolveNotThVisibility(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isNotTH") ? "flex" : "none";
    }

    private static Object resolveBadgeSource(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "source");
    }

    private static Object resolveBadgeWidthSetting(com.alibaba.fastjson.JSON data) {
        // resolveBadgeWidthSetting, resolveBadgeWidthValue and resolveBadgeWidth read the same
        // path. t4 uses the first two and t3 the last, so a width change must be made in all three
        // to keep t3 and t4 in step.
        return AotItemThreeKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "width");
    }

    private static Object resolveBadgeWidthValue(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "width");
    }

    private static Object resolveBadgeWidth(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "badgeSize", "width");
    }

    private static Object resolveThVisibility(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isTH") ? "flex" : "none";
    }

    private static Object resolveNotThDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "isNotTH") ? "flex" : "none";
    }

    /**
     * Returns the input itself rather than a sub-object, so the nested template bound to it sees
     * the same JSON as this class's own expressions.
     */
    private static Object resolveDataRoot(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object resolveRootData(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object resolveItemData(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object resolveSourceData(com.alibaba.fastjson.JSON data) {
        return data;
    }

    // Entry points invoked by the expression objects bound in getProperty.
    public static Object evalRootData(com.alibaba.fastjson.JSON data) { return resolveRootData(data); }

    public static Object evalBadgeWidth(com.alibaba.fastjson.JSON data) { return resolveBadgeWidth(data); }

    public static Object evalDataRoot(com.alibaba.fastjson.JSON data) { return resolveDataRoot(data); }

    public static Object evalBadgePromotionDisplay(com.alibaba.fastjson.JSON data) { return resolveBadgePromotionDisplay(data); }

    public static Object evalThDisplay(com.alibaba.fastjson.JSON data) { return resolveThDisplay(data); }

    public static Object evalDiscountTextDisplay(com.alibaba.fastjson.JSON data) { return resolveDiscountTextDisplay(data); }

    public static Object evalBadgeSource(com.alibaba.fastjson.JSON data) { return resolveBadgeSource(data); }

    public static Object evalBadgeWidthSetting(com.alibaba.fastjson.JSON data) { return resolveBadgeWidthSetting(data); }

    public static Object evalItemData(com.alibaba.fastjson.JSON data) { return resolveItemData(data); }

    public static Object evalBadgeWidthValue(com.alibaba.fastjson.JSON data) { return resolveBadgeWidthValue(data); }

    public static Object evalSourceData(com.alibaba.fastjson.JSON data) { return resolveSourceData(data); }

    public static Object evalThVisibility(com.alibaba.fastjson.JSON data) { return resolveThVisibility(data); }

    public static Object evalBadgeHeight(com.alibaba.fastjson.JSON data) { return resolveBadgeHeight(data); }

    public static Object evalNotThDisplay(com.alibaba.fastjson.JSON data) { return resolveNotThDisplay(data); }

    public static Object evalNotThVisibility(com.alibaba.fastjson.JSON data) { return resolveNotThVisibility(data); }
}
