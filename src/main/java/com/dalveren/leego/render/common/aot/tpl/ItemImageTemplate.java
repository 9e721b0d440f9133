/*
 * Builds a two-node tree: a dre-template container with fixed literal values (center, flex-start,
 * transparent, and 16 under key -1221029593) and one image child. The container's flex shrink, max
 * width and right margin, and the image's source, width and height, are read from direct fields of
 * the context's data object. Public getters expose each lookup for direct evaluation.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class ItemImageTemplate {
    /**
     * The container fixes key -1221029593 at 16 while the image child registers an expression
     * under that same key, so the two values can differ per data.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyCollectionFactory) {
        final IPropertyCollection propertyCollection0 = AotNewNode.create(propertyCollectionFactory, 122090044, "center", 3355, "2418cde4");
        propertyCollection0.put(-1089145580, "flex-start");
        propertyCollection0.put(3575610, "dre-template");
        propertyCollection0.put(605322756, "transparent");
        propertyCollection0.put(-1221029593, "16");
        propertyCollection0.putExpr(-1454606755, ItemImageTemplate::getLabelFlexShrinkExpr);
        propertyCollection0.putExpr(-1662432227, ItemImageTemplate::getLabelMaxWidthExpr);
        propertyCollection0.putExpr(-887955139, ItemImageTemplate::getLabelMarginRightExpr);
        final IPropertyCollection propertyCollection1 = AotNewNode.create(propertyCollectionFactory, 3575610, "image", 3355, "3e2d469a");
        propertyCollection1.putExpr(113126854, ItemImageTemplate::getImageWidthExpr);
        propertyCollection1.putExpr(111972721, ItemImageTemplate::getImageExpr);
        propertyCollection1.putExpr(-1221029593, ItemImageTemplate::getImageHeightExpr);
        propertyCollection0.getChildren().add(propertyCollection1);
        return propertyCollection0;
    }

    /**
     * Every lookup in this class goes two keys deep, data then one field, with no index argument.
     */
    private static Object getLabelFlexShrinkExpr(com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeys.value(context, "data", "labelFlexShrink");
    }

    /**
     * Reads data.labeMaxWidth exactly as spelled; the supplied JSON must use that key for this
     * value to be found.
     */
    private static Object getLabelMaxWidthExpr(com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeys.value(context, "data", "labeMaxWidth");
    }

    private static Object getLabelMarginRightExpr(com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeys.value(context, "data", "labelMarginRight");
    }

    private static Object getImageWidthExpr(com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeys.value(context, "data", "imageWidth");
    }

    /**
     * Image source for the child node, stored under key 111972721.
     */
    private static Object getImageExpr(com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeys.value(context, "data", "image");
    }

    private static Object getImageHeightExpr(com.alibaba.fastjson.JSON context) {
        return AotDataTwoKeys.value(context, "data", "imageHeight");
    }

    /**
     * Public methods from here down return their private expression's result unchanged for the
     * given context.
     */
    public static Object getLabelFlexShrink(com.alibaba.fastjson.JSON context) {
        return getLabelFlexShrinkExpr(context);
    }

    public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON context) {
        return getLabelMaxWidthExpr(context);
    }

    public static Object getImageWidth(com.alibaba.fastjson.JSON context) {
        return getImageWidthExpr(context);
    }

    public static Object getLabelMarginRight(com.alibaba.fastjson.JSON context) {
        return getLabelMarginRightExpr(context);
    }

    public static Object getImageHeight(com.alibaba.fastjson.JSON context) {
        return getImageHeightExpr(context);
    }

    public static Object getImage(com.alibaba.fastjson.JSON context) {
        return getImageExpr(context);
    }
}
