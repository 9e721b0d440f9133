/*
 * Builds a tile from the first related search: an image, plus two text rows whose visibility the
 * data picks. Every getter walks data.relatedSearchRows, takes index 0, then
 * data.relatedSearchQueries at index 0, then data. From there it reads one field through ExpRT's
 * read/readIndex chain: borderRightWidth, image, text, isIOS or isAndroid. Rows and queries after
 * the first are never read. The root's literal entry under 114595 names the same first-row,
 * first-query path as text.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class RelatedSearchTemplate {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        IPropertyCollection root = AotNewNode.create(collectionFactory, 587430648, "center", 122090044, "center");
        root.put(679766083, "8");
        root.put(-62830230, "0");
        root.put(-396426912, "8");
        // Stored as literal text, not a getter; it points at clickParams on the same element the
        // getters read.
        root.put(114595, "${${data.relatedSearchRows[0].data.relatedSearchQueries[0].data.clickParams}}");
        root.put(-1802976921, "1");
        root.put(-1221029593, "100%");
        root.put(3575610, "dre-template");
        root.put(419144785, "#00000017");
        root.put(-1454606755, "1");
        root.put(3355, "bda9ae51");
        // Only the right border width is computed, from borderRightWidth on the first query's
        // data.
        root.putExpr(437428916, RelatedSearchTemplate::getBorderRightWidth);
        IPropertyCollection image = AotNewNode.create(collectionFactory, 3355, "4d2bbe2a", 3575610, "image");
        image.put(113126854, "71.5");
        image.put(881039699, "4");
        image.put(-1221029593, "71.5");
        image.put(2086035242, "4");
        image.putExpr(111972721, RelatedSearchTemplate::getImage);
        root.getChildren().add(image);
        IPropertyCollection iosRow = AotNewNode.create(collectionFactory, 3355, "a861e60f", 695731883, "row");
        iosRow.put(122090044, "center");
        iosRow.put(3575610, "view");
        iosRow.put(587430648, "flex-start");
        iosRow.put(-1221029593, "32");
        // iosRow shows when isIOS tests true and androidRow when isAndroid tests true. The two
        // flags are tested separately, so both rows, or neither, can be shown.
        iosRow.putExpr(1671764162, RelatedSearchTemplate::getIosDisplay);
        root.getChildren().add(iosRow);
        IPropertyCollection iosText = AotNewNode.create(collectionFactory, -1586082113, "12", 94842723,
                "#000000DE");
        iosText.put(3355, "4dc6d1c0");
        iosText.put(3575610, "text");
        iosText.put(-1215680224, "14");
        iosText.put(102977279, "2");
        iosText.put(746232421, "center");
        // Both text nodes read the same text field and use the same fixed style values, set in a
        // different order. Only the row that holds each one and that row's visibility differ.
        iosText.putExpr(111972721, RelatedSearchTemplate::getRelatedQueryText);
        iosRow.getChildren().add(iosText);
        IPropertyCollection androidRow = AotNewNode.create(collectionFactory, 3575610, "view", 3355, "4a47bc91");
        androidRow.putExpr(1671764162, RelatedSearchTemplate::getAndroidDisplay);
        root.getChildren().add(androidRow);
        IPropertyCollection androidText = AotNewNode.create(collectionFactory, 94842723, "#000000DE", 102977279,
                "2");
        androidText.put(-1586082113, "12");
        androidText.put(746232421, "center");
        androidText.put(-1215680224, "14");
        androidText.put(3575610, "text");
        androidText.put(3355, "343b2168");
        androidText.putExpr(111972721, RelatedSearchTemplate::getRelatedQueryTextAlt);
        androidRow.getChildren().add(androidText);
        return root;
    }

    private static Object borderRightWidthValue(com.alibaba.fastjson.JSON rawData) {
        // AotDataTwoKeyPath.walk gives an ExpRT at data.relatedSearchRows, and the rest of the
        // chain steps into it one key or index at a time.
        ExpRT rows = AotDataTwoKeyPath.walk(rawData, "data", "relatedSearchRows");
        // The boxed 0 is passed to both readIndex calls, choosing the first row and then the first
        // query within it.
        Integer first = 0;
        return rows.readIndex(first).read("data").read("relatedSearchQueries").readIndex(first).read("data")
                .read("borderRightWidth").value();
    }

    private static Object imageValue(com.alibaba.fastjson.JSON rawData) {
        ExpRT rows = AotDataTwoKeyPath.walk(rawData, "data", "relatedSearchRows");
        Integer first = 0;
        return rows.readIndex(first).read("data").read("relatedSearchQueries").readIndex(first).read("data")
                .read("image").value();
    }

    private static Object iosDisplayValue(com.alibaba.fastjson.JSON rawData) {
        ExpRT rows = AotDataTwoKeyPath.walk(rawData, "data", "relatedSearchRows");
        Integer first = 0;
        // ExpRT.isTrue judges the isIOS value; a true result gives "flex" and anything else gives
        // "none".
        return ExpRT.isTrue(rows.readIndex(first).read("data").read("relatedSearchQueries").readIndex(first)
                .read("data").read("isIOS").value()) ? "flex" : "none";
    }

    private static Object relatedQueryTextValue(com.alibaba.fastjson.JSON rawData) {
        ExpRT rows = AotDataTwoKeyPath.walk(rawData, "data", "relatedSearchRows");
        Integer first = 0;
        return rows.readIndex(first).read("data").read("relatedSearchQueries").readIndex(first).read("data")
                .read("text").value();
    }

    private static Object androidDisplayValue(com.alibaba.fastjson.JSON rawData) {
        ExpRT rows = AotDataTwoKeyPath.walk(rawData, "data", "relatedSearchRows");
        Integer first = 0;
        // The same test as iosDisplayValue, applied to isAndroid instead.
        return ExpRT.isTrue(rows.readIndex(first).read("data").read("relatedSearchQueries").readIndex(first)
                .read("data").read("isAndroid").value()) ? "flex" : "none";
    }

    private static Object relatedQueryTextAltValue(com.alibaba.fastjson.JSON rawData) {
        ExpRT rows = AotDataTwoKeyPath.walk(rawData, "data", "relatedSearchRows");
        Integer first = 0;
        // Same path and field as relatedQueryTextValue, so for a given record the Android text
        // matches the iOS text.
        return rows.readIndex(first).read("data").read("relatedSearchQueries").readIndex(first).read("data")
                .read("text").value();
    }

    /**
     * Each public getter only forwards to its private *Value method, and getProperty binds the
     * public ones by method reference.
     */
    public static Object getBorderRightWidth(com.alibaba.fastjson.JSON rawData) {
        return borderRightWidthValue(rawData);
    }

    public static Object getRelatedQueryText(com.alibaba.fastjson.JSON rawData) {
        return relatedQueryTextValue(rawData);
    }

    public static Object getRelatedQueryTextAlt(com.alibaba.fastjson.JSON rawData) {
        return relatedQueryTextAltValue(rawData);
    }

    public static Object getAndroidDisplay(com.alibaba.fastjson.JSON rawData) {
        return androidDisplayValue(rawData);
    }

    public static Object getIosDisplay(com.alibaba.fastjson.JSON rawData) {
        return iosDisplayValue(rawData);
    }

    public static Object getImage(com.alibaba.fastjson.JSON rawData) {
        return imageValue(rawData);
    }
}
