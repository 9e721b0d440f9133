/*
 * Builds the property tree for template c9abbd10 and supplies the functions that fill its
 * data-driven properties. Every private resolver reads from one node, reached by walking item1,
 * itemLabelsProps and renderComponents from the JSON argument. It passes that node, the literal 2
 * and one to three further keys to an AotItem helper. Each public getter just calls its resolver.
 * getProperty stores those getters as method references with putExpr and never calls them itself,
 * so no JSON is read while the tree is being built.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_c9abbd10 {
    /**
     * Unlike the other resolvers, this looks up a single key, hairlineWidth, through AotItemOneKey
     * rather than a key under data.
     */
    private static Object resolveHairlineWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemOneKey.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "hairlineWidth");
    }

    /**
     * resolveItemHeight, resolveRowHeight and resolveLabelHeight make the identical data.height
     * lookup but are bound to three different nodes. Changing the path in one of them leaves the
     * other two as they are.
     */
    private static Object resolveItemHeight(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "height");
    }

    private static Object resolveTenure(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "tenure");
    }

    /**
     * The tenure font size and weight are read from tenureStyle, and the caption ones from
     * captionStyle. The tenure values feed the text node under template1, and the caption values
     * feed the text node under template2_2.
     */
    private static Object resolveTenureFontSize(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemThreeKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "tenureStyle", "fontSize");
    }

    private static Object resolveMarginRight(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "marginRight");
    }

    /**
     * Returns the string flex when AotItemKeyEquals.test reports that key type equals
     * SPLInstallmentLabel, and none otherwise, so the result is always one of those two strings
     * and never null. It is bound on the root under 1671764162, the same key that the visibility
     * getters of the other templates use.
     */
    private static Object resolveInstallmentLabelVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemKeyEquals.test(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "type", "SPLInstallmentLabel") ? "flex" : "none";
    }

    private static Object resolveRowHeight(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "height");
    }

    private static Object resolveCaptionFontSize(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemThreeKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "captionStyle", "fontSize");
    }

    private static Object resolveCaptionFontWeight(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemThreeKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "captionStyle", "fontWeight");
    }

    private static Object resolveCaptionText(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "captionText");
    }

    private static Object resolveLabelHeight(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemTwoKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "height");
    }

    private static Object resolveTenureFontWeight(com.alibaba.fastjson.JSON jsonBridge) {
        return AotItemThreeKeys.value(2,
                AotDataThreeKeyPath.walk(jsonBridge, "item1", "itemLabelsProps", "renderComponents"),
                "data", "tenureStyle", "fontWeight");
    }

    /**
     * getProperty binds these public getters, not the private resolvers, so renaming or removing
     * one breaks the putExpr call that refers to it.
     */
    public static Object getCaptionFontSize(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveCaptionFontSize(jsonBridge);
    }

    public static Object getTenureFontSize(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveTenureFontSize(jsonBridge);
    }

    public static Object getLabelHeight(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveLabelHeight(jsonBridge);
    }

    public static Object getCaptionText(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveCaptionText(jsonBridge);
    }

    public static Object getTenure(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveTenure(jsonBridge);
    }

    public static Object getCaptionFontWeight(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveCaptionFontWeight(jsonBridge);
    }

    public static Object getHairlineWidth(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveHairlineWidth(jsonBridge);
    }

    public static Object getItemHeight(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveItemHeight(jsonBridge);
    }

    public static Object getRowHeight(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveRowHeight(jsonBridge);
    }

    public static Object getTenureFontWeight(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveTenureFontWeight(jsonBridge);
    }

    public static Object getInstallmentLabelVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveInstallmentLabelVisibility(jsonBridge);
    }

    public static Object getMarginRight(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveMarginRight(jsonBridge);
    }

    /**
     * Each call runs AotNewNode.create once per node. The result is a root with template1 and
     * template2_2 beneath it and one text node under each of those. Literal values go in through
     * put, and values that depend on the data go in through putExpr as getter references.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyFactory) {
        // Property keys are the hash codes of the property names.
        IPropertyCollection director = AotNewNode.create(propertyFactory, 587430648, "center", 881039699, "1");
        // Key 3355 holds a short hex id on every node, and the root's id matches the class name
        // suffix.
        director.put(3355, "c9abbd10");
        director.put(695731883, "row");
        director.put(3575610, "dre-template");
        director.put(122090044, "center");
        director.put(292087426, "#EE4D2D");
        director.put(529642498, "hidden");
        // Four root keys take getters. Under -1221029593 the root gets getLabelHeight, which
        // performs the same data.height lookup as the getters bound to that key on template1 and
        // template2_2.
        director.putExpr(310371557, AOT_c9abbd10::getHairlineWidth);
        director.putExpr(-1221029593, AOT_c9abbd10::getLabelHeight);
        director.putExpr(-887955139, AOT_c9abbd10::getMarginRight);
        director.putExpr(1671764162, AOT_c9abbd10::getInstallmentLabelVisibility);

        // template1 gets its height key from getItemHeight and the literal 4 under both 679766083
        // and -396426912. The #EE4D2D it stores under 605322756 is the same string the root holds
        // under 292087426.
        IPropertyCollection template1 = AotNewNode.create(propertyFactory, 679766083, "4", 3355, "de783928");
        template1.put(143541095, "1");
        template1.put(-1502084711, "1");
        template1.put(-1454606755, "1");
        template1.put(3575610, "view");
        template1.put(-1089145580, "flex-start");
        template1.put(605322756, "#EE4D2D");
        template1.put(122090044, "center");
        template1.put(-396426912, "4");
        template1.putExpr(-1221029593, AOT_c9abbd10::getItemHeight);
        director.getChildren().add(template1);

        IPropertyCollection template2_1 = AotNewNode.create(propertyFactory, 94842723, "#FFFFFF", 3355, "84632909");
        template2_1.put(3575610, "text");
        template2_1.putExpr(-1586082113, AOT_c9abbd10::getTenureFontSize);
        template2_1.putExpr(598800822, AOT_c9abbd10::getTenureFontWeight);
        template2_1.putExpr(111972721, AOT_c9abbd10::getTenure);
        // The tenure text node takes its value, font size and font weight from the data, while its
        // #FFFFFF under 94842723 is fixed.
        template1.getChildren().add(template2_1);

        // template2_2 is never added to template1's child list, so template1 is not its parent.
        IPropertyCollection template2_2 = AotNewNode.create(propertyFactory, 122090044, "center", -396426912, "2");
        template2_2.put(3575610, "view");
        template2_2.put(3355, "4737baee");
        template2_2.put(605322756, "#FFFFFF");
        template2_2.put(679766083, "2");
        template2_2.put(-1454606755, "1");
        template2_2.put(587430648, "center");
        // This helper call is the only line that involves both director and template2_2, and it
        // also receives the key -1221029593 and getRowHeight. No getChildren().add places
        // template2_2 anywhere, so this call is what must link it to the tree.
        AotDataThreeKeyPath.putExprThenAddChild(template2_2, -1221029593, AOT_c9abbd10::getRowHeight, director, template2_2);

        // The colours are swapped relative to the tenure side. This caption text holds #EE4D2D
        // under 94842723, where template2_1 holds #FFFFFF, and its parent template2_2 holds
        // #FFFFFF under 605322756, where template1 holds #EE4D2D.
        IPropertyCollection template2_2_1 = AotNewNode.create(propertyFactory, 94842723, "#EE4D2D", 3355, "50a37a88");
        template2_2_1.put(3575610, "text");
        template2_2_1.putExpr(598800822, AOT_c9abbd10::getCaptionFontWeight);
        template2_2_1.putExpr(111972721, AOT_c9abbd10::getCaptionText);
        template2_2_1.putExpr(-1586082113, AOT_c9abbd10::getCaptionFontSize);
        template2_2.getChildren().add(template2_2_1);
        // Only the root is returned, and every other node is reachable through getChildren().
        return director;
    }
}
