/*
 * Builds a small absolutely positioned badge: a root node holding one white "text" node. All three
 * expressions read item 0 of the list at "undefined.imageProps.itemBottomRight.components". The
 * root's display is "flex" only when that item's "type" equals "AdsBadge" and "none" otherwise,
 * and its text and font size come from the same item.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_1833cab8 {
    public static Object getText(com.alibaba.fastjson.JSON data) {
        return readText(data);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON data) {
        return readFontSize(data);
    }

    public static Object getAdsBadgeDisplay(com.alibaba.fastjson.JSON data) {
        return readAdsBadgeDisplay(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        // The root starts with two literal entries; the ones after it are literal too, except the
        // display expression.
        final IPropertyCollection properties0 = AotNewNode.create(collectionFactory,881039699,"2",605322756,"#00000042");
        properties0.put(3355,"1833cab8");
        properties0.put(679766083,"4");
        properties0.put(-396426912,"4");
        properties0.put(747804969,"absolute");
        properties0.put(108511772,"8");
        properties0.put(3575610,"dre-template");
        properties0.put(-1383228885,"5");
        properties0.putExpr(1671764162,AOT_1833cab8::getAdsBadgeDisplay);
        final IPropertyCollection properties1 = AotNewNode.create(collectionFactory,3355,"26c46228",94842723,"#FFFFFF");
        properties1.put(3575610,"text");
        properties1.putExpr(111972721,AOT_1833cab8::getText);
        properties1.putExpr(-1586082113,AOT_1833cab8::getFontSize);
        properties0.getChildren().add(properties1);

        return properties0;
    }

    private static Object readText(com.alibaba.fastjson.JSON data) {
        // Walks four keys down from the data object to reach the component list, then reads
        // "data.text" of the element at index 0.
        return AotItemTwoKeys.value(0,
                AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemBottomRight",
                "components"), "data", "text");
    }

    private static Object readFontSize(com.alibaba.fastjson.JSON data) {
        // Same list and index as readText, but goes three keys deep to reach
        // "data.textStyle.fontSize".
        return AotItemThreeKeys.value(0,
                AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemBottomRight",
                "components"), "data", "textStyle", "fontSize");
    }

    private static Object readAdsBadgeDisplay(com.alibaba.fastjson.JSON data) {
        // Only the two strings "flex" and "none" can come out; when item 0's type is not
        // "AdsBadge", the badge is hidden while its text node stays in the tree.
        return AotItemKeyEquals.test(0,
                AotDataFourKeyPath.walk(data, "undefined", "imageProps", "itemBottomRight",
                "components"), "type", "AdsBadge") ? "flex" : "none";
    }
}
