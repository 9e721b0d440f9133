/*
 * Builds an overlay node with one text child. Both carry mostly fixed style pairs, and their
 * changing entries are bound to getters over the raw fastjson data. Every getter reads under
 * overlay: the root's display comes from overlay.type and its width from overlay.data.width. The
 * text child takes its content from overlay.data.text and its font size and weight from
 * overlay.data.style. Each public getter only forwards to a private *Value method that holds the
 * key path.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class ComingSoonOverlayTemplate {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        IPropertyCollection root = AotNewNode.create(collectionFactory, -1383228885, "0", 747804969, "absolute");
        root.put(122090044, "center");
        root.put(587430648, "center");
        root.put(3575610, "dre-template");
        root.put(3317767, "3");
        root.put(-1221029593, "32");
        root.put(605322756, "#D0011B85");
        root.put(3355, "bbfb5937");
        // Display is bound to a getter rather than a fixed pair, so the same tree can be hidden or
        // shown per record without being rebuilt.
        root.putExpr(1671764162, ComingSoonOverlayTemplate::getOverlayDisplay);
        root.putExpr(113126854, ComingSoonOverlayTemplate::getWidth);
        IPropertyCollection text = AotNewNode.create(collectionFactory, 3575610, "text", 94842723, "#FFFFFF");
        text.put(3355, "06dba301");
        text.putExpr(598800822, ComingSoonOverlayTemplate::getFontWeight);
        text.putExpr(-1586082113, ComingSoonOverlayTemplate::getFontSize);
        text.putExpr(111972721, ComingSoonOverlayTemplate::getText);
        // The text node is attached only after all its entries are set, and it is root's only
        // child.
        root.getChildren().add(text);
        return root;
    }

    private static Object overlayDisplayValue(com.alibaba.fastjson.JSON rawData) {
        // The overlay shows only for one overlay type. When overlay.type equals
        // "ComingSoonOverlay" the result is "flex"; any other result of the test gives "none".
        return AotDataTwoKeysEquals.test(rawData, "overlay", "type", "ComingSoonOverlay") ? "flex" : "none";
    }

    private static Object widthValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataThreeKeys.value(rawData, "overlay", "data", "width");
    }

    private static Object fontWeightValue(com.alibaba.fastjson.JSON rawData) {
        // Font weight and font size share the overlay.data.style prefix, so moving that object in
        // the data means editing both paths.
        return AotDataFourKeys.value(rawData, "overlay", "data", "style", "fontWeight");
    }

    private static Object fontSizeValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataFourKeys.value(rawData, "overlay", "data", "style", "fontSize");
    }

    private static Object textValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataThreeKeys.value(rawData, "overlay", "data", "text");
    }

    public static Object getFontWeight(com.alibaba.fastjson.JSON rawData) {
        return fontWeightValue(rawData);
    }

    public static Object getWidth(com.alibaba.fastjson.JSON rawData) {
        return widthValue(rawData);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON rawData) {
        return fontSizeValue(rawData);
    }

    public static Object getOverlayDisplay(com.alibaba.fastjson.JSON rawData) {
        return overlayDisplayValue(rawData);
    }

    public static Object getText(com.alibaba.fastjson.JSON rawData) {
        return textValue(rawData);
    }
}
