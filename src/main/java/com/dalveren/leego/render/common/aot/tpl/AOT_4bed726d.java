/*
 * Builds a label: a row view with two children, one a view holding an icon image and the other a
 * view holding a single-line text. Every data-driven property is a direct two-key read under data,
 * such as iconImage, text or labelBorderColor, with no path walk and no leading number.
 * getProperty creates the nodes top-down and attaches each to its parent right after setting its
 * properties: ret1 to the root, ret2 and ret4 to ret1, ret3 to ret2 and ret5 to ret4. Several
 * compute methods read the same field.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_4bed726d {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection ret0 = AotNewNode.create(factory, 3355, "4bed726d", 3575610, "dre-template");
        IPropertyCollection ret1 = AotNewNode.create(factory, 3355, "3e70af8f", 3575610, "view");
        ret1.put(529642498, "hidden");
        ret1.put(-1089145580, "flex-start");
        ret1.put(122090044, "center");
        ret1.put(695731883, "row");
        // The three row expressions read labelFlexShrink, labelMaxWidth and labelMarginRight under
        // data, so the row's sizing changes with each payload while the four literals above stay
        // fixed.
        ret1.putExpr(-1454606755, AOT_4bed726d::getLabelFlexShrink);
        ret1.putExpr(-1662432227, AOT_4bed726d::getLabelMaxWidth);
        ret1.putExpr(-887955139, AOT_4bed726d::getLabelMarginRight);
        ret0.getChildren().add(ret1);

        IPropertyCollection ret2 = AotNewNode.create(factory, 587430648, "center", 609634231, "1");
        ret2.put(1466337535, "1");
        ret2.put(122090044, "center");
        ret2.put(3355, "0148903b");
        ret2.put(3575610, "view");
        // Reads labelBorderColor, the same field that computeLabelBorderColorFallback reads for
        // ret4, so both views take one value from the same data.
        ret2.putExpr(605322756, AOT_4bed726d::getLabelBorderColor);
        ret1.getChildren().add(ret2);

        IPropertyCollection ret3 = AotNewNode.create(factory, 3575610, "image", 3355, "d82a7c8a");
        // The icon's width, height and source come from iconWidth, iconHeight and iconImage; no
        // literal default is set for any of them on this node.
        ret3.putExpr(113126854, AOT_4bed726d::getIconWidth);
        ret3.putExpr(-1221029593, AOT_4bed726d::getIconHeight);
        ret3.putExpr(111972721, AOT_4bed726d::getIconImage);
        ret2.getChildren().add(ret3);

        IPropertyCollection ret4 = AotNewNode.create(factory, 3575610, "view", -1032412580, "1");
        ret4.put(-1820411228, "1");
        ret4.put(-396426912, "4");
        ret4.put(-567450431, "0");
        ret4.put(122090044, "center");
        ret4.put(-1454606755, "1");
        ret4.put(3355, "359d4470");
        ret4.put(679766083, "4");
        // Three of these four expressions, under keys 437428916, 974989221 and 162135789, read the
        // same labelBorderWidth field, and the fourth reads labelBorderColor, so one change to
        // either data field changes several properties of this view at once.
        ret4.putExpr(437428916, AOT_4bed726d::getLabelBorderWidthFallback);
        ret4.putExpr(292087426, AOT_4bed726d::getLabelBorderColorFallback);
        ret4.putExpr(974989221, AOT_4bed726d::getLabelBorderWidth);
        ret4.putExpr(162135789, AOT_4bed726d::getLabelBorderWidthSecondary);
        ret1.getChildren().add(ret4);

        IPropertyCollection ret5 = AotNewNode.create(factory, 3355, "4a1f5965", 3575610, "text");
        // These two literals are the same for every payload; the colour, weight, content and size
        // below all come from data.
        ret5.put(-930515806, "ellipsis");
        ret5.put(102977279, "1");
        ret5.putExpr(94842723, AOT_4bed726d::getTextColor);
        ret5.putExpr(598800822, AOT_4bed726d::getFontWeight);
        ret5.putExpr(111972721, AOT_4bed726d::getText);
        ret5.putExpr(-1586082113, AOT_4bed726d::getFontSize);
        // ret5 is attached to ret4, so the text sits inside the second child view rather than
        // directly in the row.
        ret4.getChildren().add(ret5);
        // Only the root is returned; the rest of the tree is reached through getChildren.
        return ret0;
    }

    private static Object computeLabelFlexShrink(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "labelFlexShrink");
    }

    private static Object computeLabelMaxWidth(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "labelMaxWidth");
    }

    private static Object computeLabelBorderWidthSecondary(com.alibaba.fastjson.JSON data) {
        // One of three compute methods with identical bodies that read data then labelBorderWidth;
        // they differ only in which key of ret4 they feed.
        return AotDataTwoKeys.value(data, "data", "labelBorderWidth");
    }

    private static Object computeTextColor(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "textColor");
    }

    private static Object computeFontWeight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "fontWeight");
    }

    private static Object computeText(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "text");
    }

    private static Object computeFontSize(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "fontSize");
    }

    private static Object computeLabelMarginRight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "labelMarginRight");
    }

    private static Object computeLabelBorderColor(com.alibaba.fastjson.JSON data) {
        // Feeds ret2, while computeLabelBorderColorFallback reads the same field for ret4.
        return AotDataTwoKeys.value(data, "data", "labelBorderColor");
    }

    private static Object computeIconWidth(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "iconWidth");
    }

    private static Object computeIconHeight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "iconHeight");
    }

    private static Object computeIconImage(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "iconImage");
    }

    private static Object computeLabelBorderWidthFallback(com.alibaba.fastjson.JSON data) {
        // Identical to computeLabelBorderWidth and computeLabelBorderWidthSecondary; a change to
        // one does not change the others, so keep the three in step if they must match.
        return AotDataTwoKeys.value(data, "data", "labelBorderWidth");
    }

    private static Object computeLabelBorderColorFallback(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "labelBorderColor");
    }

    private static Object computeLabelBorderWidth(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "labelBorderWidth");
    }

    /**
     * Each public getter below only forwards to the compute method of the matching name. These are
     * the methods getProperty registers, so renaming one also means changing its reference there.
     */
    public static Object getLabelBorderWidth(com.alibaba.fastjson.JSON data) {
        return computeLabelBorderWidth(data);
    }

    public static Object getLabelBorderWidthFallback(com.alibaba.fastjson.JSON data) {
        return computeLabelBorderWidthFallback(data);
    }

    public static Object getLabelBorderColor(com.alibaba.fastjson.JSON data) {
        return computeLabelBorderColor(data);
    }

    public static Object getLabelMarginRight(com.alibaba.fastjson.JSON data) {
        return computeLabelMarginRight(data);
    }

    public static Object getText(com.alibaba.fastjson.JSON data) {
        return computeText(data);
    }

    public static Object getLabelFlexShrink(com.alibaba.fastjson.JSON data) {
        return computeLabelFlexShrink(data);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON data) {
        return computeFontSize(data);
    }

    public static Object getFontWeight(com.alibaba.fastjson.JSON data) {
        return computeFontWeight(data);
    }

    public static Object getLabelBorderColorFallback(com.alibaba.fastjson.JSON data) {
        return computeLabelBorderColorFallback(data);
    }

    public static Object getIconWidth(com.alibaba.fastjson.JSON data) {
        return computeIconWidth(data);
    }

    public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON data) {
        return computeLabelMaxWidth(data);
    }

    public static Object getTextColor(com.alibaba.fastjson.JSON data) {
        return computeTextColor(data);
    }

    public static Object getIconImage(com.alibaba.fastjson.JSON data) {
        return computeIconImage(data);
    }

    public static Object getLabelBorderWidthSecondary(com.alibaba.fastjson.JSON data) {
        return computeLabelBorderWidthSecondary(data);
    }

    public static Object getIconHeight(com.alibaba.fastjson.JSON data) {
        return computeIconHeight(data);
    }
}
