/*
 * Builds the render property tree for one label, and every value it depends on is read from
 * element 0 of item1.itemLabelsProps.renderComponents in the bound data. getProperty creates six
 * nodes through the factory and links them root → row view → inner view → image view → image, with
 * a second branch row view → text view → text. Fixed attributes are stored with put. Data-driven
 * attributes are registered with putExpr as references to the private resolvers, so they are
 * computed from the JSON data later rather than at build time. The resolvers share no state and
 * can run in any order.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

/**
 * Property tree of template 4c812aaa; its expressions read the first label component of item1.
 */
public final class AOT_4c812aaa {

    /**
     * Returns root p0, whose subtree is rebuilt from the factory on each call; child order follows
     * the add calls, so the image branch under p1 precedes the text branch p5.
     */
    public static IPropertyCollection getProperty(
        IPropertyCollectionFactory factory
    ) {
        IPropertyCollection p0 = AotNewNode.create(factory, 881039699, "1", 3355, "4c812aaa");
        p0.put(3575610, "dre-template");
        // The root gets five expressions: margin, shrink, max width, height, and a display switch
        // that hides the whole label unless component 0 has the group-buy type.
        p0.putExpr(-887955139, AOT_4c812aaa::resolveMarginRight);
        p0.putExpr(-1454606755, AOT_4c812aaa::resolveFlexShrink);
        p0.putExpr(-1662432227, AOT_4c812aaa::resolveMaxWidth);
        p0.putExpr(-1221029593, AOT_4c812aaa::resolveHeight);
        p0.putExpr(1671764162, AOT_4c812aaa::resolveGroupBuyDisplay);
        // Horizontal "view" container with hidden overflow; its hairline width and colour come
        // from component 0.
        IPropertyCollection p1 = AotNewNode.create(factory, 695731883, "row", 881039699, "1");
        p1.put(122090044, "center");
        p1.put(3355, "9b5096fe");
        p1.put(587430648, "center");
        p1.put(529642498, "hidden");
        p1.put(3575610, "view");
        p1.putExpr(310371557, AOT_4c812aaa::resolveHairlineWidth);
        p1.putExpr(292087426, AOT_4c812aaa::resolveOuterPrimaryColor);
        p0.getChildren().add(p1);
        IPropertyCollection p2 = AotNewNode.create(factory, -396426912, "1", 587430648, "center");
        p2.put(3355, "9e339bc7");
        p2.put(143541095, "1");
        p2.put(679766083, "1");
        p2.put(3575610, "view");
        p2.put(122090044, "center");
        p2.put(-1502084711, "1");
        p2.putExpr(605322756, AOT_4c812aaa::resolveInnerPrimaryColor);
        p1.getChildren().add(p2);
        // The image holder p3 has a fixed value of "13" under the same key the root uses for its
        // height expression.
        IPropertyCollection p3 = AotNewNode.create(factory, 3355, "9229e475", 113126854, "13");
        p3.put(587430648, "center");
        p3.put(-1221029593, "13");
        p3.put(122090044, "center");
        // Unlike the other nodes, p3 is not passed to getChildren().add here; it goes to
        // AotPutThenAddChild.apply together with the "view" pair and p2.
        AotPutThenAddChild.apply(p3, 3575610, "view", p2, p3);
        IPropertyCollection p4 = AotNewNode.create(factory, 3355, "82ae4b96", -62830230, "0");
        p4.put(-1802976921, "1");
        p4.put(3575610, "image");
        p4.put(-1454606755, "1");
        p4.putExpr(111972721, AOT_4c812aaa::resolveImage);
        p3.getChildren().add(p4);
        IPropertyCollection p5 = AotNewNode.create(factory, -396426912, "4", -1454606755, "1");
        p5.put(122090044, "center");
        p5.put(679766083, "4");
        p5.put(3355, "53667973");
        // The text holder p5 is given to AotPutThenAddChild.apply with p1, the same pattern used
        // for p3 and p2.
        AotPutThenAddChild.apply(p5, 3575610, "view", p1, p5);
        IPropertyCollection p6 = AotNewNode.create(factory, 102977279, "1", 3355, "427b5443");
        p6.put(-930515806, "ellipsis");
        p6.put(3575610, "text");
        p6.putExpr(94842723, AOT_4c812aaa::resolveTextPrimaryColor);
        p6.putExpr(598800822, AOT_4c812aaa::resolveFontWeight);
        p6.putExpr(111972721, AOT_4c812aaa::resolveText);
        p6.putExpr(-1586082113, AOT_4c812aaa::resolveFontSize);
        p5.getChildren().add(p6);
        return p0;
    }

    /**
     * Three keys below component 0, data.labelStyle.marginRight. Flex shrink and max width read
     * labelStyle directly on the component, without the "data" level.
     */
    private static Object resolveMarginRight(com.alibaba.fastjson.JSON data) {
        return AotItemThreeKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "labelStyle", "marginRight");
    }

    private static Object resolveFlexShrink(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"),
                "labelStyle", "flexShrink");
    }

    private static Object resolveMaxWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"),
                "labelStyle", "maxWidth");
    }

    private static Object resolveHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "height");
    }

    /**
     * Yields "flex" when component 0's "type" equals "GroupBuyLabel" and "none" otherwise, so any
     * other label type keeps this template hidden.
     */
    private static Object resolveGroupBuyDisplay(com.alibaba.fastjson.JSON data) {
        return AotItemKeyEquals.test(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "type",
                "GroupBuyLabel") ? "flex" : "none";
    }

    private static Object resolveHairlineWidth(com.alibaba.fastjson.JSON data) {
        return AotItemOneKey.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"),
                "hairlineWidth");
    }

    /**
     * This resolver and the inner and text colour resolvers read the same key, data.primaryColor,
     * so all three nodes get one value.
     */
    private static Object resolveOuterPrimaryColor(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "primaryColor");
    }

    private static Object resolveInnerPrimaryColor(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "primaryColor");
    }

    private static Object resolveImage(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "image");
    }

    private static Object resolveTextPrimaryColor(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "primaryColor");
    }

    private static Object resolveFontWeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "fontWeight");
    }

    private static Object resolveText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "text");
    }

    /**
     * Returns whatever is at data.fontSize unchanged; no default is supplied here.
     */
    private static Object resolveFontSize(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(data, "item1", "itemLabelsProps", "renderComponents"), "data",
                "fontSize");
    }

}
