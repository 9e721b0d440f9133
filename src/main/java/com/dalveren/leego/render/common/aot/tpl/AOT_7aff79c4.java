/*
 * Builds the property tree for a label template and binds part of it to readers of the input JSON.
 * getProperty makes a root, hangs a row container under it, and gives that row two branches: one
 * nesting down to an image node, one holding a text node. Literal values go in with put, and
 * data-driven ones go in with putExpr as method references that take the fastjson JSON. Every
 * accessor walks item0 → itemLabelsProps → renderComponents and passes the same selector 2 to its
 * item helper, so all bindings read from one spot in that list; changing the selector in one
 * method alone would split them.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_7aff79c4 {

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // create receives the factory and two key/value pairs up front, and further pairs follow
        // via put. The root's 1671764162 value comes from getGroupBuyLabelDisplay, so the whole
        // label's flex/none value rests on one type check, while its size keys read the same list
        // item.
        IPropertyCollection _0_ = AotNewNode.create(factory, 881039699, "1", 3575610, "dre-template");
        _0_.put(3355, "7aff79c4");
        _0_.putExpr(-887955139, AOT_7aff79c4::getMarginRight);
        _0_.putExpr(1671764162, AOT_7aff79c4::getGroupBuyLabelDisplay);
        _0_.putExpr(-1454606755, AOT_7aff79c4::getFlexShrink);
        _0_.putExpr(-1221029593, AOT_7aff79c4::getHeight);
        _0_.putExpr(-1662432227, AOT_7aff79c4::getMaxWidth);

        // Row container. Key 292087426 here, key 605322756 on _2_ and key 94842723 on the text
        // node are all fed from data.primaryColor by three separate but identical accessors.
        IPropertyCollection _1_ = AotNewNode.create(factory, 3575610, "view", 3355, "69a94801");
        _1_.put(529642498, "hidden");
        _1_.put(881039699, "1");
        _1_.put(122090044, "center");
        _1_.put(587430648, "center");
        _1_.put(695731883, "row");
        _1_.putExpr(310371557, AOT_7aff79c4::getHairlineWidth);
        _1_.putExpr(292087426, AOT_7aff79c4::getPrimaryColor);
        _0_.getChildren().add(_1_);

        // Each node is attached through its parent's variable, so a parent must exist before its
        // children; _2_ and _3_ only wrap the image node.
        IPropertyCollection _2_ = AotNewNode.create(factory, 587430648, "center", -1502084711, "1");
        _2_.put(679766083, "1");
        _2_.put(-396426912, "1");
        _2_.put(143541095, "1");
        _2_.put(3355, "df7b15cf");
        _2_.put(3575610, "view");
        _2_.put(122090044, "center");
        _2_.putExpr(605322756, AOT_7aff79c4::getPrimaryColorAlt);
        _1_.getChildren().add(_2_);

        IPropertyCollection _3_ = AotNewNode.create(factory, 3355, "b2b30b6e", -1221029593, "13");
        _3_.put(587430648, "center");
        _3_.put(3575610, "view");
        _3_.put(122090044, "center");
        _3_.put(113126854, "13");
        _2_.getChildren().add(_3_);

        IPropertyCollection _4_ = AotNewNode.create(factory, -62830230, "0", -1802976921, "1");
        _4_.put(3355, "53586cba");
        _4_.put(-1454606755, "1");
        _4_.put(3575610, "image");
        _4_.putExpr(111972721, AOT_7aff79c4::getImage);
        _3_.getChildren().add(_4_);

        IPropertyCollection _5_ = AotNewNode.create(factory, 3575610, "view", 679766083, "4");
        _5_.put(-396426912, "4");
        _5_.put(122090044, "center");
        _5_.put(3355, "b61124bf");
        _5_.put(-1454606755, "1");
        _1_.getChildren().add(_5_);

        // Text node in the second branch: the ellipsis literal is fixed, while the colour, text,
        // weight and size keys are bound to accessors reading data.* of the same item.
        IPropertyCollection _6_ = AotNewNode.create(factory, 102977279, "1", 3575610, "text");
        _6_.put(-930515806, "ellipsis");
        _6_.put(3355, "f0cfd684");
        _6_.putExpr(94842723, AOT_7aff79c4::getPrimaryColorBadge);
        _6_.putExpr(111972721, AOT_7aff79c4::getText);
        _6_.putExpr(598800822, AOT_7aff79c4::getFontWeight);
        _6_.putExpr(-1586082113, AOT_7aff79c4::getFontSize);
        _5_.getChildren().add(_6_);

        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getMarginRight(com.alibaba.fastjson.JSON data) {
        // Goes through AotItemThreeKeys with data → labelStyle → marginRight, whereas
        // getFlexShrink and getMaxWidth read labelStyle directly on the item with two keys.
        return AotItemThreeKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "labelStyle", "marginRight");
    }

    public static Object getGroupBuyLabelDisplay(com.alibaba.fastjson.JSON data) {
        // Only two strings can come back: flex when the test finds type equal to GroupBuyLabel,
        // and none for any other result.
        return (AotItemKeyEquals.test(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "type", "GroupBuyLabel")) ? "flex" : "none";
    }

    public static Object getText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "text");
    }

    public static Object getFontWeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "fontWeight");
    }

    public static Object getFontSize(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "fontSize");
    }

    public static Object getFlexShrink(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "labelStyle", "flexShrink");
    }

    public static Object getHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "height");
    }

    public static Object getMaxWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "labelStyle", "maxWidth");
    }

    public static Object getHairlineWidth(com.alibaba.fastjson.JSON data) {
        // The only accessor here using AotItemOneKey: hairlineWidth is looked up on the item
        // itself, not under data.
        return AotItemOneKey.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "hairlineWidth");
    }

    public static Object getPrimaryColor(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "primaryColor");
    }

    public static Object getPrimaryColorAlt(com.alibaba.fastjson.JSON data) {
        // Same read as getPrimaryColor and getPrimaryColorBadge. Because each binding has its own
        // method, moving the colour source means editing all three.
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "primaryColor");
    }

    public static Object getImage(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "image");
    }

    public static Object getPrimaryColorBadge(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "item0", "itemLabelsProps", "renderComponents"), "data", "primaryColor");
    }

}
