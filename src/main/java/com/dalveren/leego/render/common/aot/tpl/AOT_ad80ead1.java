/*
 * Builds a three-node tree: a root, one view node and one text node. The root's size and display
 * values and the text content are read from an entry picked, using the argument 1, out of the
 * value at data.itemOverlayProps.itemOverlayImages. All three readers walk the same path with the
 * same selector, so they all see the same entry.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ad80ead1 {

    /**
     * Walks the three keys from the root, then asks AotItemTwoKeys.value for "data" then "text"
     * inside the selected entry.
     */
    private static Object readText(com.alibaba.fastjson.JSON root) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(root, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "text");
    }

    private static Object readWidth(com.alibaba.fastjson.JSON root) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(root, "data", "itemOverlayProps", "itemOverlayImages"), "data",
                "width");
    }

    /**
     * Returns "flex" when the entry's "type" equals "ComingSoonOverlay" and "none" otherwise; e.g.
     * a type of "ComingSoonOverlay" gives "flex", and any other type gives "none".
     */
    private static Object readComingSoonOverlayDisplay(com.alibaba.fastjson.JSON root) {
        return AotItemKeyEquals.test(1,
                AotDataThreeKeyPath.walk(root, "data", "itemOverlayProps", "itemOverlayImages"), "type",
                "ComingSoonOverlay") ? "flex" : "none";
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection collection = AotNewNode.create(factory, -1221029593, "32", 3575610, "dre-template");
        collection.put(3355, "ad80ead1");
        collection.putExpr(113126854, AOT_ad80ead1::getWidth);
        collection.putExpr(1671764162, AOT_ad80ead1::getComingSoonOverlayDisplay);
        IPropertyCollection collection1 = AotNewNode.create(factory, 3355, "0eb7b718", 605322756, "#D0011B85");
        collection1.put(587430648, "center");
        collection1.put(122090044, "center");
        // collection1 is handed with the root to AotPutThenAddChild.apply instead of
        // getChildren().add; collection2 is nested under it.
        AotPutThenAddChild.apply(collection1, 3575610, "view", collection, collection1);
        IPropertyCollection collection2 = AotNewNode.create(factory, 3355, "e3b87605", 746232421, "center");
        collection2.put(94842723, "#FFFFFF");
        collection2.put(3575610, "text");
        collection2.put(-1586082113, "14");
        collection2.put(-930515806, "ellipsis");
        // Only the text content here comes from data; font size, color and the "ellipsis" value
        // are fixed strings.
        collection2.putExpr(111972721, AOT_ad80ead1::getText);
        collection1.getChildren().add(collection2);
        return collection;
    }

    public static Object getText(com.alibaba.fastjson.JSON root) {
        return readText(root);
    }

    public static Object getWidth(com.alibaba.fastjson.JSON root) {
        return readWidth(root);
    }

    public static Object getComingSoonOverlayDisplay(com.alibaba.fastjson.JSON root) {
        return readComingSoonOverlayDisplay(root);
    }

}
