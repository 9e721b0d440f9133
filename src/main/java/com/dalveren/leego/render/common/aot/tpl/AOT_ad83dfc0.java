/*
 * Builds a tree with an image node and two branches under one root, each branch holding a text
 * node. Every data-driven value is read under relatedSearchQuery.data, through AotDataThreeKeys
 * for plain values and AotDataThreeKeysTrue for flags. The isIOS flag sets the first branch's key
 * 1671764162 and the isAndroid flag sets the second's. Both text nodes show the same data.text
 * value. Click parameters are stored as a literal placeholder string, not as a reader.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ad83dfc0 {

    private static Object readBorderRightWidth(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "relatedSearchQuery", "data", "borderRightWidth");
    }

    private static Object readImage(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "relatedSearchQuery", "data", "image");
    }

    /**
     * Returns "flex" when relatedSearchQuery.data.isIOS passes AotDataThreeKeysTrue.test and
     * "none" otherwise; readAndroidDisplay does the same with isAndroid, so if both flags pass,
     * both branches get "flex".
     */
    private static Object readIosDisplay(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeysTrue.test(root, "relatedSearchQuery", "data", "isIOS") ? "flex" : "none";
    }

    private static Object readText(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "relatedSearchQuery", "data", "text");
    }

    private static Object readAndroidDisplay(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeysTrue.test(root, "relatedSearchQuery", "data", "isAndroid") ? "flex" : "none";
    }

    /**
     * Same lookup as readText; the two text nodes get separate readers but always receive the same
     * relatedSearchQuery.data.text.
     */
    private static Object readSecondaryText(com.alibaba.fastjson.JSON root) {
        return AotDataThreeKeys.value(root, "relatedSearchQuery", "data", "text");
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection collection = AotNewNode.create(factory, 587430648, "center", -62830230, "0");
        collection.put(-1802976921, "1");
        collection.put(3575610, "dre-template");
        collection.put(122090044, "center");
        collection.put(419144785, "#00000017");
        collection.put(-1454606755, "1");
        collection.put(-396426912, "8");
        collection.put(679766083, "8");
        collection.put(3355, "ad83dfc0");
        // Stored through put as a literal string, so this class never resolves the ${...}
        // placeholder; only putExpr entries get values from the data.
        collection.put(114595, "${${relatedSearchQuery.data.clickParams}}");
        collection.put(-1221029593, "100%");
        collection.putExpr(437428916, AOT_ad83dfc0::getBorderRightWidth);
        // The image node gets "71.5" under both -1221029593 and 113126854, and its 111972721 entry
        // comes from data.image.
        IPropertyCollection collection1 = AotNewNode.create(factory, 881039699, "4", -1221029593, "71.5");
        collection1.put(2086035242, "4");
        collection1.put(3355, "2004d20f");
        collection1.put(113126854, "71.5");
        collection1.put(3575610, "image");
        collection1.putExpr(111972721, AOT_ad83dfc0::getImage);
        collection.getChildren().add(collection1);
        IPropertyCollection collection2 = AotNewNode.create(factory, 3575610, "view", 587430648, "flex-start");
        collection2.put(695731883, "row");
        collection2.put(122090044, "center");
        collection2.put(-1221029593, "32");
        collection2.put(3355, "17365269");
        // This branch is controlled by isIOS through key 1671764162; collection4 uses the same key
        // with isAndroid.
        collection2.putExpr(1671764162, AOT_ad83dfc0::getIosDisplay);
        collection.getChildren().add(collection2);
        IPropertyCollection collection3 = AotNewNode.create(factory, 3575610, "text", -1586082113, "12");
        collection3.put(746232421, "center");
        collection3.put(102977279, "2");
        collection3.put(94842723, "#000000DE");
        collection3.put(3355, "f2c92f7c");
        collection3.put(-1215680224, "14");
        collection3.putExpr(111972721, AOT_ad83dfc0::getText);
        collection2.getChildren().add(collection3);
        IPropertyCollection collection4 = AotNewNode.create(factory, 3575610, "view", 3355, "b64a6f96");
        collection4.putExpr(1671764162, AOT_ad83dfc0::getAndroidDisplay);
        collection.getChildren().add(collection4);
        // collection5 repeats collection3's constants in a different order, so the two text nodes
        // differ only in their 3355 value and their reader; collection2 adds row layout and a
        // height of "32" that collection4 lacks.
        IPropertyCollection collection5 = AotNewNode.create(factory, -1586082113, "12", 94842723, "#000000DE");
        collection5.put(-1215680224, "14");
        collection5.put(746232421, "center");
        collection5.put(3355, "80d7a52a");
        collection5.put(102977279, "2");
        collection5.put(3575610, "text");
        collection5.putExpr(111972721, AOT_ad83dfc0::getSecondaryText);
        collection4.getChildren().add(collection5);
        return collection;
    }

    /**
     * The getters return their readers' results unchanged; getText and getSecondaryText give equal
     * results for the same root.
     */
    public static Object getImage(com.alibaba.fastjson.JSON root) {
        return readImage(root);
    }

    public static Object getBorderRightWidth(com.alibaba.fastjson.JSON root) {
        return readBorderRightWidth(root);
    }

    public static Object getText(com.alibaba.fastjson.JSON root) {
        return readText(root);
    }

    public static Object getIosDisplay(com.alibaba.fastjson.JSON root) {
        return readIosDisplay(root);
    }

    public static Object getSecondaryText(com.alibaba.fastjson.JSON root) {
        return readSecondaryText(root);
    }

    public static Object getAndroidDisplay(com.alibaba.fastjson.JSON root) {
        return readAndroidDisplay(root);
    }

}
