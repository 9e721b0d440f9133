/*
 * Builds a row holding a shop icon image and a location text. Every changing value is read from
 * data.shopeeFoodItemBottomSectionProps in the raw fastjson data. The icon takes its source from
 * shopIcon and shows only when showShopIcon tests true. The text takes its content from
 * locationText and its line height, font size and color from locationTextStyle. Public getters
 * only forward to private *Value methods that hold the key paths.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class FoodLocationTemplate {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        IPropertyCollection root = AotNewNode.create(collectionFactory, 3575610, "dre-template", -887955139, "8");
        root.put(-1454606755, "1");
        root.put(3355, "bdb1e261");
        root.put(587430648, "center");
        root.put(-1221029593, "12");
        root.put(1970025654, "4");
        root.put(695731883, "row");
        // The icon's fixed pairs are set before its two getters, and both its source and its
        // visibility change per record.
        IPropertyCollection shopIcon = AotNewNode.create(collectionFactory, 113126854, "8", 3355, "26bb11ac");
        shopIcon.put(-887955139, "2");
        shopIcon.put(-1221029593, "8");
        shopIcon.put(3575610, "image");
        shopIcon.putExpr(111972721, FoodLocationTemplate::getShopIcon);
        // Visibility is computed, so a record can hide the icon while the text node stays in the
        // row.
        shopIcon.putExpr(1671764162, FoodLocationTemplate::getShopIconDisplay);
        root.getChildren().add(shopIcon);
        // Besides the one fixed pair given at creation, all four of the text node's other entries
        // that vary come from getters, so its look follows each record's locationTextStyle.
        IPropertyCollection locationText = AotNewNode.create(collectionFactory, 941004998, "2", 3575610, "text");
        locationText.put(3355, "cbd863f0");
        locationText.putExpr(-1221029593, FoodLocationTemplate::getLocationLineHeight);
        locationText.putExpr(111972721, FoodLocationTemplate::getLocationText);
        locationText.putExpr(-1586082113, FoodLocationTemplate::getLocationFontSize);
        locationText.putExpr(94842723, FoodLocationTemplate::getLocationTextColor);
        // The icon is added before the text, which fixes their order in root's child list.
        root.getChildren().add(locationText);
        return root;
    }

    private static Object shopIconValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataThreeKeys.value(rawData, "data", "shopeeFoodItemBottomSectionProps", "shopIcon");
    }

    private static Object shopIconDisplayValue(com.alibaba.fastjson.JSON rawData) {
        // Gives "flex" when AotDataThreeKeysTrue reports true for showShopIcon and "none"
        // otherwise.
        return AotDataThreeKeysTrue.test(rawData, "data", "shopeeFoodItemBottomSectionProps", "showShopIcon")
                ? "flex"
                : "none";
    }

    private static Object locationLineHeightValue(com.alibaba.fastjson.JSON rawData) {
        // Line height, font size and color share the same four-key prefix up to locationTextStyle,
        // so renaming any level of that path means editing all three methods.
        return AotDataFourKeys.value(rawData, "data", "shopeeFoodItemBottomSectionProps", "locationTextStyle",
                "lineHeight");
    }

    private static Object locationTextValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataThreeKeys.value(rawData, "data", "shopeeFoodItemBottomSectionProps", "locationText");
    }

    private static Object locationFontSizeValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataFourKeys.value(rawData, "data", "shopeeFoodItemBottomSectionProps", "locationTextStyle",
                "fontSize");
    }

    private static Object locationTextColorValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataFourKeys.value(rawData, "data", "shopeeFoodItemBottomSectionProps", "locationTextStyle",
                "color");
    }

    public static Object getShopIcon(com.alibaba.fastjson.JSON rawData) {
        return shopIconValue(rawData);
    }

    public static Object getLocationLineHeight(com.alibaba.fastjson.JSON rawData) {
        return locationLineHeightValue(rawData);
    }

    public static Object getLocationText(com.alibaba.fastjson.JSON rawData) {
        return locationTextValue(rawData);
    }

    public static Object getLocationTextColor(com.alibaba.fastjson.JSON rawData) {
        return locationTextColorValue(rawData);
    }

    public static Object getShopIconDisplay(com.alibaba.fastjson.JSON rawData) {
        return shopIconDisplayValue(rawData);
    }

    public static Object getLocationFontSize(com.alibaba.fastjson.JSON rawData) {
        return locationFontSizeValue(rawData);
    }
}
