/*
 * Builds a fixed tree of property collections for a rating row, and binds its changing values to
 * static expressions that read under data.itemRatingsProps in the JSON supplied when an expression
 * is evaluated. getProperty creates each node with AotNewNode from the given factory. It sets
 * literal properties with put and expression properties with putExpr, then links nodes through
 * getChildren or the AotPutThenAddChild helper. Each expression is a public static wrapper, passed
 * by method reference, that forwards to a private lambda walking the data path. The class has no
 * fields, so the tree stores no data and each call stands alone.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_288bef90 {

    /**
     * Returns the root of a new tree on every call, because no node is kept in a field. Every node
     * gets key 3355 with its own hex string, and the root's string matches the class name suffix.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection t0_tpl = AotNewNode.create(factory, 3575610, "dre-template", 3355, "288bef90");

        // The slot node carries a flex/none expression under 1671764162 computed from showRating.
        // It is the parent of the rating text t7, and it is passed to the helper together with the
        // star row t1.
        IPropertyCollection t0_slot = AotNewNode.create(factory, 695731883, "row", -396426912, "4");
        // Stored as plain text with put rather than bound through putExpr, so nothing in this
        // class evaluates the nested placeholders.
        t0_slot.put(114595, "${${data.onCardPress}}");
        t0_slot.put(3355, "35dced87");
        t0_slot.put(3575610, "view");
        t0_slot.putExpr(1671764162, AOT_288bef90::showRatingVisibility);

        t0_tpl.getChildren().add(t0_slot);

        // The star row t1 reaches the tree only through the AotPutThenAddChild call below, which
        // receives t1 twice with t0_slot as the other node. No other line adds t1 anywhere, so its
        // five star images depend on that call for their placement.
        IPropertyCollection t1 = AotNewNode.create(factory, 3355, "4d81a53c", 587430648, "center");
        t1.put(695731883, "row");
        AotPutThenAddChild.apply(t1, 3575610, "view", t0_slot, t1);

        // The first star, entry 0, has no expression under 1671764162, unlike the four stars after
        // it. Both -1221029593 and 113126854 read the same data.ratingSize of entry 0, so they
        // always get equal values.
        IPropertyCollection t2 = AotNewNode.create(factory, 3575610, "image", -887955139, "2");
        t2.put(3355, "29626122");
        t2.putExpr(111972721, AOT_288bef90::starSrcAt0);
        t2.putExpr(-1221029593, AOT_288bef90::ratingSizeAt0A);
        t2.putExpr(113126854, AOT_288bef90::ratingSizeAt0B);

        t1.getChildren().add(t2);

        // From entry 1 on, each star adds a flex/none expression whose threshold is its entry
        // index plus one. Here that is threshold 2 with entry 1, and the thresholds run 2, 3, 4, 5
        // for entries 1 to 4.
        IPropertyCollection t3 = AotNewNode.create(factory, 3575610, "image", -887955139, "2");
        t3.put(3355, "1bb9992b");
        t3.putExpr(1671764162, AOT_288bef90::ratingStarsVisibilityAt2);
        t3.putExpr(-1221029593, AOT_288bef90::ratingSizeAt1A);
        t3.putExpr(111972721, AOT_288bef90::starSrcAt1);
        t3.putExpr(113126854, AOT_288bef90::ratingSizeAt1B);

        t1.getChildren().add(t3);

        // The properties are set in a different order than on t3, but each star binds the same
        // four keys. Only the entry index (2) and the threshold (3) change.
        IPropertyCollection t4 = AotNewNode.create(factory, -887955139, "2", 3355, "2d7227f3");
        t4.put(3575610, "image");
        t4.putExpr(113126854, AOT_288bef90::ratingSizeAt2A);
        t4.putExpr(111972721, AOT_288bef90::starSrcAt2);
        t4.putExpr(-1221029593, AOT_288bef90::ratingSizeAt2B);
        t4.putExpr(1671764162, AOT_288bef90::ratingStarsVisibilityAt3);

        t1.getChildren().add(t4);

        IPropertyCollection t5 = AotNewNode.create(factory, -887955139, "2", 3355, "61b121e8");
        t5.put(3575610, "image");
        t5.putExpr(113126854, AOT_288bef90::ratingSizeAt3A);
        t5.putExpr(111972721, AOT_288bef90::starSrcAt3);
        t5.putExpr(1671764162, AOT_288bef90::ratingStarsVisibilityAt4);
        t5.putExpr(-1221029593, AOT_288bef90::ratingSizeAt3B);

        t1.getChildren().add(t5);

        // The last star, with entry 4 for its source and sizes, and threshold 5 for its flex/none
        // expression.
        IPropertyCollection t6 = AotNewNode.create(factory, 3355, "8c8d64e5", -887955139, "2");
        t6.put(3575610, "image");
        t6.putExpr(111972721, AOT_288bef90::ratingStarSrcAt4);
        t6.putExpr(-1221029593, AOT_288bef90::ratingSizeAt4A);
        t6.putExpr(1671764162, AOT_288bef90::ratingStarsVisibilityAt5);
        t6.putExpr(113126854, AOT_288bef90::ratingSizeAt4B);

        t1.getChildren().add(t6);

        // The rating text sits beside the star row in the slot, and its text is the raw
        // ratingValue. Its flex/none value comes from showRatingCount alone, apart from the slot's
        // showRating expression.
        IPropertyCollection t7 = AotNewNode.create(factory, -1586082113, "10", 3355, "fdfddfe6");
        t7.put(3575610, "text");
        t7.put(94842723, "#000000A6");
        t7.putExpr(111972721, AOT_288bef90::ratingValue);
        t7.putExpr(1671764162, AOT_288bef90::showRatingCountVisibility);

        t0_slot.getChildren().add(t7);

        // The second child of the root and a sibling of the slot, with its flex/none value
        // computed from showNoRatings. This flag is read separately from showRating, so nothing
        // here makes exactly one of the two branches yield flex.
        IPropertyCollection t8 = AotNewNode.create(factory, 3355, "84ffaffe", 3575610, "view");
        t8.putExpr(1671764162, AOT_288bef90::showNoRatingsVisibility);

        t0_tpl.getChildren().add(t8);

        // Every property of this text node is a literal except its text, which is read from
        // noRatingsText in the data.
        IPropertyCollection t9 = AotNewNode.create(factory, 3575610, "text", 3355, "b040c23f");
        t9.put(-1221029593, "12");
        t9.put(94842723, "#00000042");
        t9.put(-1586082113, "10");
        t9.putExpr(111972721, AOT_288bef90::noRatingsText);

        t8.getChildren().add(t9);

        return t0_tpl;
    }

    /**
     * Any result other than true from the test gives none, and the ternary never lets the method
     * return null.
     */
    private static Object showRatingVisibilityLambda(com.alibaba.fastjson.JSON data) {
        // showRating ? 'flex' : 'none'
        return AotDataThreeKeysTrue.test(data, "data", "itemRatingsProps", "showRating")
            ? "flex"
            : "none";
    }

    private static Object ratingStarSrcAt0Lambda(com.alibaba.fastjson.JSON data) {
        // Walks data.itemRatingsProps.ratingStarsView, then reads data.starSrc on entry 0. It is
        // reached through starSrcAt0 and bound to the first star image.
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "starSrc");
    }

    private static Object ratingSizeAt2BLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object ratingStarsVisibilityAt3Lambda(com.alibaba.fastjson.JSON data) {
        // Reads ratingStarsView through AotDataThreeKeys, not the walk helper used by the
        // per-entry reads. It passes that value as the only argument to the ExpRT call named size,
        // then tests the result against 3. The answer picks flex or none, so the method never
        // returns null.
        return AotCountAtLeast.test(
            3,
            ExpRT.create(data).call("size", new Object[] {AotDataThreeKeys.value(data, "data", "itemRatingsProps", "ratingStarsView")}).value()
        )
            ? "flex"
            : "none";
    }

    /**
     * Reached through ratingSizeAt3A. It reads the same data.ratingSize of entry 3 as
     * ratingSizeAt3Lambda2, so the two wrappers that use them return equal values.
     */
    private static Object ratingSizeAt3BLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object ratingStarSrcAt3Lambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "starSrc");
    }

    private static Object ratingStarsVisibilityAt4Lambda(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(
            4,
            ExpRT.create(data).call("size", new Object[] {AotDataThreeKeys.value(data, "data", "itemRatingsProps", "ratingStarsView")}).value()
        )
            ? "flex"
            : "none";
    }

    /**
     * Reached through ratingSizeAt3B and bound to key -1221029593 of the fourth star.
     */
    private static Object ratingSizeAt3Lambda2(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(3, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object ratingStarSrcAt4Lambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "starSrc");
    }

    private static Object ratingSizeAt4ALambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    /**
     * The highest threshold, 5, paired with entry 4. It evaluates the same path and the same size
     * call as the lower thresholds.
     */
    private static Object ratingStarsVisibilityAt5Lambda(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(
            5,
            ExpRT.create(data).call("size", new Object[] {AotDataThreeKeys.value(data, "data", "itemRatingsProps", "ratingStarsView")}).value()
        )
            ? "flex"
            : "none";
    }

    private static Object ratingSizeAt4BLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(4, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object ratingSizeAt0ALambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    /**
     * Returns the value at data.itemRatingsProps.ratingValue exactly as read, with no conversion
     * to text in this class.
     */
    private static Object ratingValueLambda(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "itemRatingsProps", "ratingValue");
    }

    private static Object showRatingCountVisibilityLambda(com.alibaba.fastjson.JSON data) {
        // showRatingCount ? 'flex' : 'none'
        return AotDataThreeKeysTrue.test(data, "data", "itemRatingsProps", "showRatingCount")
            ? "flex"
            : "none";
    }

    private static Object showNoRatingsVisibilityLambda(com.alibaba.fastjson.JSON data) {
        // showNoRatings ? 'flex' : 'none'
        return AotDataThreeKeysTrue.test(data, "data", "itemRatingsProps", "showNoRatings")
            ? "flex"
            : "none";
    }

    private static Object noRatingsTextLambda(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "itemRatingsProps", "noRatingsText");
    }

    private static Object ratingSizeAt0BLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object ratingSizeAt1ALambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    /**
     * The lowest threshold, 2, goes with entry 1. Entry 0 has no such expression at all.
     */
    private static Object ratingStarsVisibilityAt2Lambda(com.alibaba.fastjson.JSON data) {
        return AotCountAtLeast.test(
            2,
            ExpRT.create(data).call("size", new Object[] {AotDataThreeKeys.value(data, "data", "itemRatingsProps", "ratingStarsView")}).value()
        )
            ? "flex"
            : "none";
    }

    private static Object ratingSizeAt1BLambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object starSrcAt1Lambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "starSrc");
    }

    private static Object ratingSizeAt2ALambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "ratingSize");
    }

    private static Object starSrcAt2Lambda(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "data", "itemRatingsProps", "ratingStarsView"), "data", "starSrc");
    }

    /**
     * Each of these public targets for the method references in getProperty forwards data
     * unchanged to one private lambda. The pairing comes from each body, not from the names:
     * ratingSizeAt3A calls ratingSizeAt3BLambda, ratingSizeAt3B calls ratingSizeAt3Lambda2, and
     * starSrcAt0 calls ratingStarSrcAt0Lambda.
     */
    public static Object ratingSizeAt1A(com.alibaba.fastjson.JSON data) { return ratingSizeAt1ALambda(data); }
    public static Object ratingSizeAt0A(com.alibaba.fastjson.JSON data) { return ratingSizeAt0ALambda(data); }
    public static Object showRatingVisibility(com.alibaba.fastjson.JSON data) { return showRatingVisibilityLambda(data); }
    public static Object ratingSizeAt3A(com.alibaba.fastjson.JSON data) { return ratingSizeAt3BLambda(data); }
    public static Object ratingSizeAt0B(com.alibaba.fastjson.JSON data) { return ratingSizeAt0BLambda(data); }
    public static Object ratingStarSrcAt4(com.alibaba.fastjson.JSON data) { return ratingStarSrcAt4Lambda(data); }
    public static Object ratingSizeAt2A(com.alibaba.fastjson.JSON data) { return ratingSizeAt2ALambda(data); }
    public static Object ratingStarsVisibilityAt3(com.alibaba.fastjson.JSON data) { return ratingStarsVisibilityAt3Lambda(data); }
    public static Object ratingValue(com.alibaba.fastjson.JSON data) { return ratingValueLambda(data); }
    public static Object showRatingCountVisibility(com.alibaba.fastjson.JSON data) { return showRatingCountVisibilityLambda(data); }
    public static Object ratingStarsVisibilityAt4(com.alibaba.fastjson.JSON data) { return ratingStarsVisibilityAt4Lambda(data); }
    public static Object ratingSizeAt4A(com.alibaba.fastjson.JSON data) { return ratingSizeAt4ALambda(data); }
    public static Object ratingSizeAt1B(com.alibaba.fastjson.JSON data) { return ratingSizeAt1BLambda(data); }
    public static Object ratingStarsVisibilityAt5(com.alibaba.fastjson.JSON data) { return ratingStarsVisibilityAt5Lambda(data); }
    public static Object ratingSizeAt2B(com.alibaba.fastjson.JSON data) { return ratingSizeAt2BLambda(data); }
    public static Object starSrcAt0(com.alibaba.fastjson.JSON data) { return ratingStarSrcAt0Lambda(data); }
    public static Object starSrcAt3(com.alibaba.fastjson.JSON data) { return ratingStarSrcAt3Lambda(data); }
    public static Object ratingSizeAt3B(com.alibaba.fastjson.JSON data) { return ratingSizeAt3Lambda2(data); }
    public static Object ratingStarsVisibilityAt2(com.alibaba.fastjson.JSON data) { return ratingStarsVisibilityAt2Lambda(data); }
    public static Object showNoRatingsVisibility(com.alibaba.fastjson.JSON data) { return showNoRatingsVisibilityLambda(data); }
    public static Object ratingSizeAt4B(com.alibaba.fastjson.JSON data) { return ratingSizeAt4BLambda(data); }
    public static Object starSrcAt1(com.alibaba.fastjson.JSON data) { return starSrcAt1Lambda(data); }
    public static Object noRatingsText(com.alibaba.fastjson.JSON data) { return noRatingsTextLambda(data); }
    public static Object starSrcAt2(com.alibaba.fastjson.JSON data) { return starSrcAt2Lambda(data); }
}
