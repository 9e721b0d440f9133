/*
 * Builds a price row template: a root with three text children (a front symbol, the price and a
 * back symbol), each with the fixed color "#EE4D2D". Constant entries go in with put and data
 * entries with putExpr, and every expression method reads under item1.itemPriceProps in params.
 * The symbols take font size and weight from symbolStyle while the price takes them from style, so
 * the two can be styled apart.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_dad77474 {

    // Property keys are the hash codes of the property names.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection template = AotNewNode.create(factory, 695731883, "row", 3355, "dad77474");
        template.put(3575610, "dre-template");
        template.put(-1802976921, "1");
        // frontSymbol is added before price and backSymbol, which puts it first among template's
        // children.
        IPropertyCollection frontSymbol = AotNewNode.create(factory, 3575610, "text", 94842723, "#EE4D2D");
        frontSymbol.put(3355, "7d685134");
        frontSymbol.putExpr(-1586082113, AOT_dad77474::symbolFontSizeValue);
        frontSymbol.putExpr(598800822, AOT_dad77474::symbolFontWeightValue);
        frontSymbol.putExpr(111972721, AOT_dad77474::frontSymbolValue);
        template.getChildren().add(frontSymbol);
        IPropertyCollection price = AotNewNode.create(factory, 94842723, "#EE4D2D", 3355, "1daccb32");
        price.put(3575610, "text");
        price.putExpr(111972721, AOT_dad77474::priceValue);
        price.putExpr(-1586082113, AOT_dad77474::styleFontSizeValue);
        // price is attached nowhere else here, so this call is its only link into the tree; it is
        // handed template and price after its key and expression. The call sits between the two
        // symbol adds, so price follows frontSymbol and precedes backSymbol in call order.
        AotPutExprThenAddChild.apply(price, 598800822, AOT_dad77474::styleFontWeightValue, template, price);
        IPropertyCollection backSymbol = AotNewNode.create(factory, 3355, "2125c32f", 3575610, "text");
        backSymbol.put(94842723, "#EE4D2D");
        backSymbol.putExpr(111972721, AOT_dad77474::backSymbolValue);
        backSymbol.putExpr(598800822, AOT_dad77474::symbolFontWeightAltValue);
        backSymbol.putExpr(-1586082113, AOT_dad77474::symbolFontSizeAltValue);
        template.getChildren().add(backSymbol);
        return template;
    }

    /**
     * Reads item1.itemPriceProps.symbolStyle.fontSize. symbolFontSizeAltValue reads the same path
     * for backSymbol, so both symbols get one size for the same params.
     */
    private static Object symbolFontSizeValue(com.alibaba.fastjson.JSON params) {
        return AotDataFourKeys.value(params, "item1", "itemPriceProps", "symbolStyle", "fontSize");
    }

    private static Object symbolFontWeightValue(com.alibaba.fastjson.JSON params) {
        return AotDataFourKeys.value(params, "item1", "itemPriceProps", "symbolStyle", "fontWeight");
    }

    private static Object frontSymbolValue(com.alibaba.fastjson.JSON params) {
        return AotDataThreeKeys.value(params, "item1", "itemPriceProps", "frontSymbol");
    }

    private static Object priceValue(com.alibaba.fastjson.JSON params) {
        return AotDataThreeKeys.value(params, "item1", "itemPriceProps", "price");
    }

    private static Object styleFontSizeValue(com.alibaba.fastjson.JSON params) {
        return AotDataFourKeys.value(params, "item1", "itemPriceProps", "style", "fontSize");
    }

    private static Object styleFontWeightValue(com.alibaba.fastjson.JSON params) {
        return AotDataFourKeys.value(params, "item1", "itemPriceProps", "style", "fontWeight");
    }

    private static Object backSymbolValue(com.alibaba.fastjson.JSON params) {
        return AotDataThreeKeys.value(params, "item1", "itemPriceProps", "backSymbol");
    }

    private static Object symbolFontWeightAltValue(com.alibaba.fastjson.JSON params) {
        return AotDataFourKeys.value(params, "item1", "itemPriceProps", "symbolStyle", "fontWeight");
    }

    private static Object symbolFontSizeAltValue(com.alibaba.fastjson.JSON params) {
        return AotDataFourKeys.value(params, "item1", "itemPriceProps", "symbolStyle", "fontSize");
    }

}
