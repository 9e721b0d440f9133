/*
 * Builds a property tree for a two-part label: a root with a left view holding a text node and a
 * right view holding another text node. Every data-driven value comes from a field under the
 * "data" object of the JSON passed to a getter. Fixed styling is stored with put as literal
 * strings under integer keys. Each data-driven attribute is registered with putExpr as a reference
 * to a public getter, which forwards to a private reader that builds its own ExpRT chain. There
 * are no fields, so the getters are independent of each other and of getProperty, which needs only
 * a factory.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_2c4fae2e {
    /**
     * Every reader in this class steps into "data" before reading one named field, so the
     * effective path here is data.labelMaxWidth, not a top-level labelMaxWidth.
     */
    private static Object readLabelMaxWidth(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelMaxWidth").value();
    }

    public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON data) {
        return readLabelMaxWidth(data);
    }

    private static Object readLabelMarginRight(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelMarginRight").value();
    }

    public static Object getLabelMarginRight(com.alibaba.fastjson.JSON data) {
        return readLabelMarginRight(data);
    }

    /**
     * Reads the same data.leftFillColor path as readLeftFillColor. The left view uses that reader
     * under key 605322756, and the right view uses this one under key 292087426, so both views
     * draw on one field.
     */
    private static Object readLeftFillColorFallback(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("leftFillColor").value();
    }

    public static Object getLeftFillColorFallback(com.alibaba.fastjson.JSON data) {
        return readLeftFillColorFallback(data);
    }

    /**
     * Four readers read data.labelBorderRadius: readLabelRadius, readLabelCornerRadius,
     * readLabelBorderRadius and readLabelRadiusOverride. That single field therefore feeds keys
     * 609634231 and 1466337535 on the left view and keys -1032412580 and -1820411228 on the right
     * view.
     */
    private static Object readLabelRadius(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelBorderRadius").value();
    }

    public static Object getLabelRadius(com.alibaba.fastjson.JSON data) {
        return readLabelRadius(data);
    }

    private static Object readLabelBorderWidth(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelBorderWidth").value();
    }

    public static Object getLabelBorderWidth(com.alibaba.fastjson.JSON data) {
        return readLabelBorderWidth(data);
    }

    /**
     * readRightPadding and readRightPaddingFallback share the data.rightPadding path. The right
     * view stores it under keys 679766083 and -396426912, the same two keys the left view fills
     * with the constant "4".
     */
    private static Object readRightPadding(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("rightPadding").value();
    }

    public static Object getRightPadding(com.alibaba.fastjson.JSON data) {
        return readRightPadding(data);
    }

    private static Object readLabelCornerRadius(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelBorderRadius").value();
    }

    public static Object getLabelCornerRadius(com.alibaba.fastjson.JSON data) {
        return readLabelCornerRadius(data);
    }

    private static Object readRightPaddingFallback(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("rightPadding").value();
    }

    public static Object getRightPaddingFallback(com.alibaba.fastjson.JSON data) {
        return readRightPaddingFallback(data);
    }

    private static Object readRightText(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("rightText").value();
    }

    public static Object getRightText(com.alibaba.fastjson.JSON data) {
        return readRightText(data);
    }

    private static Object readRightFontSize(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("rightFontSize").value();
    }

    public static Object getRightFontSize(com.alibaba.fastjson.JSON data) {
        return readRightFontSize(data);
    }

    private static Object readRightFontWeight(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("rightFontWeight").value();
    }

    public static Object getRightFontWeight(com.alibaba.fastjson.JSON data) {
        return readRightFontWeight(data);
    }

    private static Object readRightTextColor(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("rightTextColor").value();
    }

    public static Object getRightTextColor(com.alibaba.fastjson.JSON data) {
        return readRightTextColor(data);
    }

    /**
     * data.labelFlexShrink is applied only on root under key -1454606755, while both label views
     * set that same key to the literal "1".
     */
    private static Object readLabelFlexShrink(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelFlexShrink").value();
    }

    public static Object getLabelFlexShrink(com.alibaba.fastjson.JSON data) {
        return readLabelFlexShrink(data);
    }

    private static Object readLabelBorderRadius(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelBorderRadius").value();
    }

    public static Object getLabelBorderRadius(com.alibaba.fastjson.JSON data) {
        return readLabelBorderRadius(data);
    }

    private static Object readLeftFillColor(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("leftFillColor").value();
    }

    public static Object getLeftFillColor(com.alibaba.fastjson.JSON data) {
        return readLeftFillColor(data);
    }

    private static Object readLabelRadiusOverride(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("labelBorderRadius").value();
    }

    public static Object getLabelRadiusOverride(com.alibaba.fastjson.JSON data) {
        return readLabelRadiusOverride(data);
    }

    private static Object readLeftTextColor(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("leftTextColor").value();
    }

    public static Object getLeftTextColor(com.alibaba.fastjson.JSON data) {
        return readLeftTextColor(data);
    }

    private static Object readLeftFontWeight(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("leftFontWeight").value();
    }

    public static Object getLeftFontWeight(com.alibaba.fastjson.JSON data) {
        return readLeftFontWeight(data);
    }

    private static Object readLeftFontSize(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("leftFontSize").value();
    }

    public static Object getLeftFontSize(com.alibaba.fastjson.JSON data) {
        return readLeftFontSize(data);
    }

    /**
     * leftText receives data.leftText under key 111972721, and rightText receives data.rightText
     * under the same key.
     */
    private static Object readLeftText(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("leftText").value();
    }

    public static Object getLeftText(com.alibaba.fastjson.JSON data) {
        return readLeftText(data);
    }

    /**
     * Root mixes literals such as "16", "row", "center" and "flex-start" with three data-driven
     * entries from data.labelMaxWidth, data.labelMarginRight and data.labelFlexShrink. leftLabel
     * and rightLabel are then attached directly to root, and each gets one text child.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection root = factory.createPropCollection();
        root.put(-1221029593, "16");
        root.put(3575610, "dre-template");
        root.put(695731883, "row");
        root.put(3355, "2c4fae2e");
        root.put(122090044, "center");
        root.put(-1089145580, "flex-start");
        root.putExpr(-1662432227, AOT_2c4fae2e::getLabelMaxWidth);
        root.putExpr(-887955139, AOT_2c4fae2e::getLabelMarginRight);
        root.putExpr(-1454606755, AOT_2c4fae2e::getLabelFlexShrink);
        // The left view fixes "4" under keys -396426912 and 679766083 and takes its radius and
        // fill color from data. Its text child is added further down.
        IPropertyCollection leftLabel = factory.createPropCollection();
        leftLabel.put(-1454606755, "1");
        leftLabel.put(-396426912, "4");
        leftLabel.put(3575610, "view");
        leftLabel.put(679766083, "4");
        leftLabel.put(3355, "b1f957d1");
        leftLabel.put(122090044, "center");
        leftLabel.putExpr(609634231, AOT_2c4fae2e::getLabelBorderRadius);
        leftLabel.putExpr(605322756, AOT_2c4fae2e::getLeftFillColor);
        leftLabel.putExpr(1466337535, AOT_2c4fae2e::getLabelRadiusOverride);
        root.getChildren().add(leftLabel);
        // Both text nodes carry the same fixed settings, "1" under key 102977279 and "ellipsis"
        // under key -930515806. They differ only in which data fields supply color, weight, size
        // and content.
        IPropertyCollection leftText = factory.createPropCollection();
        leftText.put(3575610, "text");
        leftText.put(3355, "24d77d57");
        leftText.put(102977279, "1");
        leftText.put(-930515806, "ellipsis");
        leftText.putExpr(94842723, AOT_2c4fae2e::getLeftTextColor);
        leftText.putExpr(598800822, AOT_2c4fae2e::getLeftFontWeight);
        leftText.putExpr(-1586082113, AOT_2c4fae2e::getLeftFontSize);
        leftText.putExpr(111972721, AOT_2c4fae2e::getLeftText);
        // leftText is attached to leftLabel, not to root, so it is nested one level below the row
        // of two views.
        leftLabel.getChildren().add(leftText);
        IPropertyCollection rightLabel = factory.createPropCollection();
        rightLabel.put(122090044, "center");
        rightLabel.put(-1454606755, "1");
        rightLabel.put(3355, "5e19a12b");
        rightLabel.put(3575610, "view");
        // Unlike leftLabel, rightLabel takes its values for keys 679766083 and -396426912 from
        // data.rightPadding instead of literals. It also adds a border width and two radius keys.
        // Key 292087426 here is fed from data.leftFillColor.
        rightLabel.putExpr(292087426, AOT_2c4fae2e::getLeftFillColorFallback);
        rightLabel.putExpr(-1032412580, AOT_2c4fae2e::getLabelRadius);
        rightLabel.putExpr(310371557, AOT_2c4fae2e::getLabelBorderWidth);
        rightLabel.putExpr(679766083, AOT_2c4fae2e::getRightPadding);
        rightLabel.putExpr(-1820411228, AOT_2c4fae2e::getLabelCornerRadius);
        rightLabel.putExpr(-396426912, AOT_2c4fae2e::getRightPaddingFallback);
        root.getChildren().add(rightLabel);
        IPropertyCollection rightText = factory.createPropCollection();
        rightText.put(102977279, "1");
        rightText.put(3575610, "text");
        rightText.put(-930515806, "ellipsis");
        rightText.put(3355, "a1e60103");
        rightText.putExpr(111972721, AOT_2c4fae2e::getRightText);
        rightText.putExpr(-1586082113, AOT_2c4fae2e::getRightFontSize);
        rightText.putExpr(598800822, AOT_2c4fae2e::getRightFontWeight);
        rightText.putExpr(94842723, AOT_2c4fae2e::getRightTextColor);
        // rightText becomes rightLabel's only child, mirroring how leftText sits under leftLabel.
        rightLabel.getChildren().add(rightText);
        return root;
    }

}
