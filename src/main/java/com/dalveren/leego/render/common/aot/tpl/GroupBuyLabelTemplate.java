/*
 * Builds a fixed tree of seven property collections for a group-buy label and supplies the
 * expressions that fill its data-driven values. getProperty creates each node through the factory,
 * sets literal values by numeric key, registers method references with putExpr, and links children
 * beneath the root. Every expression reads from the list found at
 * item1.itemLabelsProps.renderComponents in the fastjson context, and every one passes 1 as the
 * first argument of its item helper. The public getters at the end evaluate single expressions
 * without building the tree.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class GroupBuyLabelTemplate {
    /**
     * Only the root is returned, so any node reaches the caller solely through getChildren links
     * or the AotPutThenAddChild calls; a node created here but never linked is lost. Children are
     * added in call order, so moving a link line changes sibling order.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyCollectionFactory) {
        // Root node: besides the two key/value pairs passed to AotNewNode.create, it fixes key
        // 3575610 to dre-template and takes five values from the context.
        final IPropertyCollection propertyCollection0 = AotNewNode.create(propertyCollectionFactory, 3355, "1fdb7fce", 881039699, "1");
        propertyCollection0.put(3575610, "dre-template");
        // putExpr stores a method reference that takes the JSON context instead of a literal, so
        // this key's value depends on the data supplied when the expression is run.
        propertyCollection0.putExpr(1671764162, GroupBuyLabelTemplate::getGroupBuyLabelDisplayExpr);
        propertyCollection0.putExpr(-1662432227, GroupBuyLabelTemplate::getLabelMaxWidthExpr);
        propertyCollection0.putExpr(-1454606755, GroupBuyLabelTemplate::getLabelFlexShrinkExpr);
        propertyCollection0.putExpr(-1221029593, GroupBuyLabelTemplate::getHeightExpr);
        propertyCollection0.putExpr(-887955139, GroupBuyLabelTemplate::getLabelMarginRightExpr);
        // Second node, added to the root below; it becomes the parent of propertyCollection2 and
        // is also the node passed with propertyCollection5 to AotPutThenAddChild further down.
        final IPropertyCollection propertyCollection1 = AotNewNode.create(propertyCollectionFactory, 695731883, "row", 529642498, "hidden");
        propertyCollection1.put(3355, "1c7aef2a");
        propertyCollection1.put(122090044, "center");
        propertyCollection1.put(587430648, "center");
        propertyCollection1.put(881039699, "1");
        propertyCollection1.put(3575610, "view");
        propertyCollection1.putExpr(310371557, GroupBuyLabelTemplate::getHairlineWidthExpr);
        // getBadgePrimaryColorExpr reads the same data.primaryColor as the label and text colour
        // expressions, so all three nodes share one colour source.
        propertyCollection1.putExpr(292087426, GroupBuyLabelTemplate::getBadgePrimaryColorExpr);
        propertyCollection0.getChildren().add(propertyCollection1);
        final IPropertyCollection propertyCollection2 = AotNewNode.create(propertyCollectionFactory, -396426912, "1", -1502084711, "1");
        propertyCollection2.put(122090044, "center");
        propertyCollection2.put(3575610, "view");
        propertyCollection2.put(143541095, "1");
        propertyCollection2.put(679766083, "1");
        propertyCollection2.put(587430648, "center");
        propertyCollection2.put(3355, "0a06d86e");
        propertyCollection2.putExpr(605322756, GroupBuyLabelTemplate::getLabelPrimaryColorExpr);
        propertyCollection1.getChildren().add(propertyCollection2);
        final IPropertyCollection propertyCollection3 = AotNewNode.create(propertyCollectionFactory, 587430648, "center", 122090044, "center");
        propertyCollection3.put(-1221029593, "13");
        propertyCollection3.put(3575610, "view");
        propertyCollection3.put(113126854, "13");
        // No other line links propertyCollection3; this call hands it over together with
        // propertyCollection2 and the key 3355 value, and propertyCollection4 is added under it
        // next.
        AotPutThenAddChild.apply(propertyCollection3, 3355, "d9d0f3e3", propertyCollection2, propertyCollection3);
        final IPropertyCollection propertyCollection4 = AotNewNode.create(propertyCollectionFactory, 3575610, "image", -1802976921, "1");
        propertyCollection4.put(3355, "a7f99d17");
        propertyCollection4.put(-1454606755, "1");
        propertyCollection4.put(-62830230, "0");
        // Key 111972721 carries data.image here, while the text node below uses the same key for
        // data.text.
        propertyCollection4.putExpr(111972721, GroupBuyLabelTemplate::getImageExpr);
        propertyCollection3.getChildren().add(propertyCollection4);
        final IPropertyCollection propertyCollection5 = AotNewNode.create(propertyCollectionFactory, -1454606755, "1", 122090044, "center");
        propertyCollection5.put(3355, "f5b35367");
        propertyCollection5.put(679766083, "4");
        propertyCollection5.put(-396426912, "4");
        // propertyCollection5 is paired with propertyCollection1, not with the image node created
        // just above, so the text branch is not placed under the image.
        AotPutThenAddChild.apply(propertyCollection5, 3575610, "view", propertyCollection1, propertyCollection5);
        // Text node: key -930515806 fixed to ellipsis, with font weight, text, colour and font
        // size all taken from the context.
        final IPropertyCollection propertyCollection6 = AotNewNode.create(propertyCollectionFactory, -930515806, "ellipsis", 102977279, "1");
        propertyCollection6.put(3355, "70a7a8a3");
        propertyCollection6.put(3575610, "text");
        propertyCollection6.putExpr(598800822, GroupBuyLabelTemplate::getFontWeightExpr);
        propertyCollection6.putExpr(111972721, GroupBuyLabelTemplate::getTextExpr);
        propertyCollection6.putExpr(94842723, GroupBuyLabelTemplate::getPrimaryColorExpr);
        propertyCollection6.putExpr(-1586082113, GroupBuyLabelTemplate::getFontSizeExpr);
        propertyCollection5.getChildren().add(propertyCollection6);
        return propertyCollection0;
    }

    /**
     * Result is always one of two literals: flex when AotItemKeyEquals.test reports type equal to
     * GroupBuyLabel for the list with argument 1, otherwise none; it is never null.
     */
    private static Object getGroupBuyLabelDisplayExpr(com.alibaba.fastjson.JSON context) {
        return AotItemKeyEquals.test(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "type",
                "GroupBuyLabel") ? "flex" : "none";
    }

    /**
     * Reads labelStyle then maxWidth and returns the value as is, with no conversion or default,
     * so whatever the helper yields for a missing key reaches the node.
     */
    private static Object getLabelMaxWidthExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "labelStyle",
                "maxWidth");
    }

    private static Object getTextExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "text");
    }

    /**
     * Same lookup as getBadgePrimaryColorExpr and getLabelPrimaryColorExpr; changing only one of
     * the three makes the text, badge and label colours diverge.
     */
    private static Object getPrimaryColorExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "primaryColor");
    }

    private static Object getFontSizeExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "fontSize");
    }

    private static Object getLabelFlexShrinkExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "labelStyle",
                "flexShrink");
    }

    private static Object getHeightExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "height");
    }

    /**
     * Path is data, then labelStyle, then marginRight, three keys deep, while maxWidth and
     * flexShrink read labelStyle without data.
     */
    private static Object getLabelMarginRightExpr(com.alibaba.fastjson.JSON context) {
        return AotItemThreeKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "labelStyle",
                "marginRight");
    }

    /**
     * Only lookup here using a single key: hairlineWidth sits directly on the item, not under data
     * or labelStyle.
     */
    private static Object getHairlineWidthExpr(com.alibaba.fastjson.JSON context) {
        return AotItemOneKey.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "hairlineWidth");
    }

    private static Object getBadgePrimaryColorExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "primaryColor");
    }

    private static Object getLabelPrimaryColorExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "primaryColor");
    }

    private static Object getImageExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "image");
    }

    private static Object getFontWeightExpr(com.alibaba.fastjson.JSON context) {
        return AotItemTwoKeys.value(1,
                AotDataThreeKeyPath.walk(context, "item1", "itemLabelsProps", "renderComponents"),
                "data",
                "fontWeight");
    }

    /**
     * Each public method from here down returns its private expression's result for the given
     * context unchanged, letting a caller read one property without building the tree.
     */
    public static Object getGroupBuyLabelDisplay(com.alibaba.fastjson.JSON context) {
        return getGroupBuyLabelDisplayExpr(context);
    }

    public static Object getPrimaryColor(com.alibaba.fastjson.JSON context) {
        return getPrimaryColorExpr(context);
    }

    public static Object getText(com.alibaba.fastjson.JSON context) {
        return getTextExpr(context);
    }

    public static Object getHeight(com.alibaba.fastjson.JSON context) {
        return getHeightExpr(context);
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON context) {
        return getFontSizeExpr(context);
    }

    public static Object getFontWeight(com.alibaba.fastjson.JSON context) {
        return getFontWeightExpr(context);
    }

    public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON context) {
        return getLabelMaxWidthExpr(context);
    }

    public static Object getImage(com.alibaba.fastjson.JSON context) {
        return getImageExpr(context);
    }

    public static Object getLabelPrimaryColor(com.alibaba.fastjson.JSON context) {
        return getLabelPrimaryColorExpr(context);
    }

    public static Object getLabelMarginRight(com.alibaba.fastjson.JSON context) {
        return getLabelMarginRightExpr(context);
    }

    public static Object getBadgePrimaryColor(com.alibaba.fastjson.JSON context) {
        return getBadgePrimaryColorExpr(context);
    }

    public static Object getLabelFlexShrink(com.alibaba.fastjson.JSON context) {
        return getLabelFlexShrinkExpr(context);
    }

    public static Object getHairlineWidth(com.alibaba.fastjson.JSON context) {
        return getHairlineWidthExpr(context);
    }
}
