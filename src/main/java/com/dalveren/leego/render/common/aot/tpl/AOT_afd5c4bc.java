/*
 * Builds a promotion badge tree whose data-driven values all come from the JSON root's "item"
 * object. The root is set to "flex" only when item.type equals "BadgePromotion". An image node and
 * a view node sit under collection1. Inside that view, two branches are switched on by the
 * separate flags isTH and isNotTH; each branch holds a percentage-off text and a discount text,
 * with the discount text controlled by showDiscountText. Readers use AotDataTwoKeysEquals,
 * AotDataThreeKeys, AotDataThreeKeysTrue or AotDataFourKeys, chosen by path depth, and each public
 * getter only hands off to one of them.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_afd5c4bc {

    /**
     * Compares item.type with "BadgePromotion": equal gives "flex", anything else gives "none";
     * the result feeds the root's key 1671764162.
     */
    private static Object readBadgePromotionDisplay(com.alibaba.fastjson.JSON root) {
        return AotDataTwoKeysEquals.test(root, "item", "type", "BadgePromotion") ? "flex" : "none";
    }

    /**
     * Four-key path item.data.badgeSize.height; it sets the image node's -1221029593 entry.
     */
    private static Object readBadgeHeight(com.alibaba.fastjson.JSON root) {
        return AotDataFourKeys.value(root, "item", "data", "badgeSize", "height");
    }

    /**
     * isNotTH and isTH are read as independent flags, so the two branches are not forced to be
     * opposites: if both pass, collection4 and collection7 both get "flex", and if neither passes,
     * both get "none".
     */
    private static Object readNonThDisplay(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeysTrue.test(root, "item", "data", "isNotTH") ? "flex" : "none";
    }

    private static Object readDiscountTextAlt(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "item", "data", "discountText");
    }

    private static Object readPercentageOffTextAlt(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "item", "data", "percentageOffText");
    }

    /**
     * Same test as readDiscountTextDisplay, so one flag, showDiscountText, controls the discount
     * text in both branches.
     */
    private static Object readDiscountTextDisplayAlt(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeysTrue.test(root, "item", "data", "showDiscountText") ? "flex" : "none";
    }

    /**
     * readBadgeWidth, readBadgeWidthAlt and readBadgeWidthSecond share one path.
     */
    private static Object readBadgeWidth(com.alibaba.fastjson.JSON root) {
        return AotDataFourKeys.value(root, "item", "data", "badgeSize", "width");
    }

    private static Object readSource(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "item", "data", "source");
    }

    /**
     * On collection3 this reader fills key -1221029593, the key the image fills from
     * badgeSize.height, so the view's two sizes both equal badgeSize.width; e.g. width 40 and
     * height 24 give 40 under both of the view's keys, while the image gets 40 and 24.
     */
    private static Object readBadgeWidthSecond(com.alibaba.fastjson.JSON root) {
        return AotDataFourKeys.value(root, "item", "data", "badgeSize", "width");
    }

    private static Object readBadgeWidthAlt(com.alibaba.fastjson.JSON root) {
        return AotDataFourKeys.value(root, "item", "data", "badgeSize", "width");
    }

    private static Object readThDisplay(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeysTrue.test(root, "item", "data", "isTH") ? "flex" : "none";
    }

    private static Object readPercentageOffText(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "item", "data", "percentageOffText");
    }

    private static Object readDiscountTextDisplay(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeysTrue.test(root, "item", "data", "showDiscountText") ? "flex" : "none";
    }

    private static Object readDiscountText(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "item", "data", "discountText");
    }

    /**
     * Returns the root; collection1 goes to AotPutThenAddChild.apply with the root, collection2
     * and collection3 go under collection1, collection4 goes under collection3, and collection7
     * goes with collection3 to a separate helper.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // The root starts with "0" under -1383228885 and 3317767, and 108511772 and 115029 are
        // also set to "0" below.
        IPropertyCollection collection = AotNewNode.create(factory, -1383228885, "0", 3317767, "0");
        collection.put(747804969, "absolute");
        collection.put(3575610, "dre-template");
        collection.put(3355, "afd5c4bc");
        collection.put(108511772, "0");
        collection.put(115029, "0");
        collection.putExpr(1671764162, AOT_afd5c4bc::getBadgePromotionDisplay);
        IPropertyCollection collection1 = AotNewNode.create(factory, 3355, "20a3d068", 108511772, "0");
        collection1.put(3575610, "view");
        collection1.put(747804969, "absolute");
        // collection1 is linked to the root only through this helper call; collection2 and
        // collection3 are then added to its children.
        AotPutThenAddChild.apply(collection1, 695731883, "row", collection, collection1);
        IPropertyCollection collection2 = AotNewNode.create(factory, 747804969, "absolute", 3575610, "image");
        collection2.put(3355, "eeceeec3");
        collection2.put(108511772, "0");
        // The image's two sizes and its 111972721 source come from item.data; only its 3355,
        // 108511772 and 747804969 values are constants.
        collection2.putExpr(-1221029593, AOT_afd5c4bc::getBadgeHeight);
        collection2.putExpr(113126854, AOT_afd5c4bc::getBadgeWidth);
        collection2.putExpr(111972721, AOT_afd5c4bc::getSource);
        collection1.getChildren().add(collection2);
        IPropertyCollection collection3 = AotNewNode.create(factory, 122090044, "center", 529642498, "hidden");
        collection3.put(3355, "46bf4647");
        collection3.put(587430648, "center");
        collection3.put(3575610, "view");
        collection3.putExpr(113126854, AOT_afd5c4bc::getBadgeWidthAlt);
        collection3.putExpr(-1221029593, AOT_afd5c4bc::getBadgeWidthSecond);
        collection1.getChildren().add(collection3);
        IPropertyCollection collection4 = AotNewNode.create(factory, 3355, "d78ef8da", 3575610, "view");
        // collection4 is the branch controlled by isTH; collection7 below is controlled by
        // isNotTH.
        collection4.putExpr(1671764162, AOT_afd5c4bc::getThDisplay);
        collection3.getChildren().add(collection4);
        IPropertyCollection collection5 = AotNewNode.create(factory, 94842723, "#FFFFFF", -1586082113, "11");
        collection5.put(3355, "151b3472");
        collection5.put(3575610, "text");
        // collection5's 111972721 reader and its link to collection4 are both handed to
        // AotPutExprThenAddChild.apply, which is why collection5 has no putExpr call of its own.
        AotPutExprThenAddChild.apply(collection5, 111972721, AOT_afd5c4bc::getPercentageOffText, collection4, collection5);
        IPropertyCollection collection6 = AotNewNode.create(factory, -1586082113, "11", 3575610, "text");
        collection6.put(94842723, "#EE4D2D");
        collection6.put(3355, "ffa6f0ac");
        // The visibility and the content of collection6 both come from data, with showDiscountText
        // deciding whether it is "flex".
        collection6.putExpr(1671764162, AOT_afd5c4bc::getDiscountTextDisplay);
        collection6.putExpr(111972721, AOT_afd5c4bc::getDiscountText);
        collection4.getChildren().add(collection6);
        IPropertyCollection collection7 = AotNewNode.create(factory, 3355, "9d1f4611", 3575610, "view");
        // collection7 is handed, with the isNotTH reader and collection3, to
        // AotDataThreeKeyPath.putExprThenAddChild; collection8 and collection9 are then nested
        // under it.
        AotDataThreeKeyPath.putExprThenAddChild(collection7, 1671764162, AOT_afd5c4bc::getNonThDisplay, collection3, collection7);
        // In the isNotTH branch the two texts are added in reverse order: discount text first,
        // percentage-off text second. Here the showDiscountText check sits on the percentage-off
        // node, while in the isTH branch it sits on the discount node.
        IPropertyCollection collection8 = AotNewNode.create(factory, 94842723, "#EE4D2D", -1586082113, "11");
        collection8.put(3355, "0204a349");
        collection8.put(3575610, "text");
        collection8.putExpr(111972721, AOT_afd5c4bc::getDiscountTextAlt);
        collection7.getChildren().add(collection8);
        IPropertyCollection collection9 = AotNewNode.create(factory, -1586082113, "11", 94842723, "#FFFFFF");
        collection9.put(3355, "5ced36a3");
        collection9.put(3575610, "text");
        collection9.putExpr(111972721, AOT_afd5c4bc::getPercentageOffTextAlt);
        collection9.putExpr(1671764162, AOT_afd5c4bc::getDiscountTextDisplayAlt);
        collection7.getChildren().add(collection9);
        return collection;
    }

    /**
     * These public getters are the method references passed in getProperty; each returns its
     * reader's value unchanged.
     */
    public static Object getDiscountTextDisplay(com.alibaba.fastjson.JSON root) {
        return readDiscountTextDisplay(root);
    }

    public static Object getBadgeWidth(com.alibaba.fastjson.JSON root) {
        return readBadgeWidth(root);
    }

    public static Object getPercentageOffText(com.alibaba.fastjson.JSON root) {
        return readPercentageOffText(root);
    }

    public static Object getDiscountText(com.alibaba.fastjson.JSON root) {
        return readDiscountText(root);
    }

    public static Object getBadgePromotionDisplay(com.alibaba.fastjson.JSON root) {
        return readBadgePromotionDisplay(root);
    }

    public static Object getSource(com.alibaba.fastjson.JSON root) {
        return readSource(root);
    }

    public static Object getNonThDisplay(com.alibaba.fastjson.JSON root) {
        return readNonThDisplay(root);
    }

    public static Object getBadgeHeight(com.alibaba.fastjson.JSON root) {
        return readBadgeHeight(root);
    }

    public static Object getThDisplay(com.alibaba.fastjson.JSON root) {
        return readThDisplay(root);
    }

    public static Object getBadgeWidthAlt(com.alibaba.fastjson.JSON root) {
        return readBadgeWidthAlt(root);
    }

    public static Object getDiscountTextDisplayAlt(com.alibaba.fastjson.JSON root) {
        return readDiscountTextDisplayAlt(root);
    }

    public static Object getDiscountTextAlt(com.alibaba.fastjson.JSON root) {
        return readDiscountTextAlt(root);
    }

    public static Object getPercentageOffTextAlt(com.alibaba.fastjson.JSON root) {
        return readPercentageOffTextAlt(root);
    }

    public static Object getBadgeWidthSecond(com.alibaba.fastjson.JSON root) {
        return readBadgeWidthSecond(root);
    }

}
