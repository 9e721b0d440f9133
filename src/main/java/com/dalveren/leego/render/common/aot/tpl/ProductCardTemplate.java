/*
 * Builds a product card: a root column holds a header row (logo image, name text, arrow image) and
 * an image container with one image inside. Every data value comes from the data object of the raw
 * fastjson record: logo, name, rightArrowIcon, image, and imageH for both heights. Two root
 * entries are literal text naming data.clickEventKey and data.impression rather than bound
 * getters. Public getters only forward to private *Value methods.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class ProductCardTemplate {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        IPropertyCollection root = AotNewNode.create(collectionFactory, 113126854, "100%", 695731883, "column");
        root.put(3575610, "dre-template");
        // These two entries are stored as literal strings as written; only the putExpr entries run
        // Java getters against the data.
        root.put(114595, "${${data.clickEventKey}}");
        root.put(946376719, "${${data.impression}}");
        root.put(605322756, "#ffffff");
        root.put(3355, "b5696fbc");
        IPropertyCollection header = AotNewNode.create(collectionFactory, -1802976921, "1", -1221029593, "48");
        header.put(-396426912, "8");
        header.put(-1454606755, "1");
        header.put(3355, "59c1500a");
        header.put(679766083, "8");
        header.put(587430648, "center");
        header.put(695731883, "row");
        header.put(3575610, "view");
        // header receives its last fixed pair and is attached to root only through this call.
        // Because it is attached before imageContainer, it comes first in root's child list.
        AotPutThenAddChild.apply(header, -62830230, "0", root, header);
        IPropertyCollection logo = AotNewNode.create(collectionFactory, 3575610, "image", 881039699, "14");
        logo.put(292087426, "#00000016");
        logo.put(113126854, "28");
        logo.put(-1221029593, "28");
        logo.put(3355, "564281f4");
        logo.put(310371557, "0.5");
        logo.putExpr(111972721, ProductCardTemplate::getLogo);
        // Header children are added in the order logo, name, rightArrow, which is their order in
        // header's child list.
        header.getChildren().add(logo);
        IPropertyCollection name = AotNewNode.create(collectionFactory, -62830230, "0", -1586082113, "14");
        name.put(941004998, "14");
        name.put(-887955139, "14");
        name.put(94842723, "#000000DD");
        name.put(3355, "713a3da0");
        name.put(-1802976921, "1");
        name.put(3575610, "text");
        name.put(-1454606755, "1");
        name.put(102977279, "1");
        name.putExpr(111972721, ProductCardTemplate::getName);
        header.getChildren().add(name);
        IPropertyCollection rightArrow = AotNewNode.create(collectionFactory, -1221029593, "12", 113126854, "12");
        rightArrow.put(3575610, "image");
        rightArrow.put(3355, "c2bdaafa");
        rightArrow.put(3357091, "contain");
        rightArrow.putExpr(111972721, ProductCardTemplate::getRightArrowIcon);
        header.getChildren().add(rightArrow);
        IPropertyCollection imageContainer = AotNewNode.create(collectionFactory, 3575610, "view", 3355, "410834d2");
        // The container's height comes from data.imageH, the same key the inner image reads
        // through a separate getter. The two heights match only while both paths stay the same.
        imageContainer.putExpr(-1221029593, ProductCardTemplate::getImageHeight);
        root.getChildren().add(imageContainer);
        IPropertyCollection image = AotNewNode.create(collectionFactory, 3355, "288c9d85", 3357091, "cover");
        image.put(3575610, "image");
        // Same source as the container's height, data.imageH, bound through its own getter.
        image.putExpr(-1221029593, ProductCardTemplate::getImageHeightForIcon);
        image.putExpr(111972721, ProductCardTemplate::getImage);
        // The image is the only child of imageContainer; imageContainer itself was already added
        // to root above.
        imageContainer.getChildren().add(image);
        return root;
    }

    private static Object logoValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "data", "logo");
    }

    private static Object nameValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "data", "name");
    }

    private static Object rightArrowIconValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "data", "rightArrowIcon");
    }

    private static Object imageHeightValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "data", "imageH");
    }

    private static Object imageHeightForIconValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "data", "imageH");
    }

    private static Object imageValue(com.alibaba.fastjson.JSON rawData) {
        return AotDataTwoKeys.value(rawData, "data", "image");
    }

    public static Object getName(com.alibaba.fastjson.JSON rawData) {
        return nameValue(rawData);
    }

    public static Object getImageHeight(com.alibaba.fastjson.JSON rawData) {
        return imageHeightValue(rawData);
    }

    public static Object getLogo(com.alibaba.fastjson.JSON rawData) {
        return logoValue(rawData);
    }

    public static Object getImage(com.alibaba.fastjson.JSON rawData) {
        return imageValue(rawData);
    }

    public static Object getRightArrowIcon(com.alibaba.fastjson.JSON rawData) {
        return rightArrowIconValue(rawData);
    }

    public static Object getImageHeightForIcon(com.alibaba.fastjson.JSON rawData) {
        return imageHeightForIconValue(rawData);
    }
}
