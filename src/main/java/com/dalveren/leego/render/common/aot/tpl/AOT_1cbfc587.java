/*
 * Builds a price row: a root laid out as a row holds four "view" nodes, each wrapping one "custom"
 * template. Each view's display is "flex" or "none" from a separate boolean under
 * "undefined.itemPriceProps": showSinglePrice, showDiscount, showPriceRange and shouldHidePrice.
 * Each custom template's text entry is the whole data object, so the nested template reads its own
 * fields. The four flags are read independently, so several views can show at once or none at all.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_1cbfc587 {
    public static Object getPriceContext(com.alibaba.fastjson.JSON data) {
        return readPriceContext(data);
    }

    public static Object getPriceRangeDisplay(com.alibaba.fastjson.JSON data) {
        return readPriceRangeDisplay(data);
    }

    public static Object getPriceContextC(com.alibaba.fastjson.JSON data) {
        return readPriceContextC(data);
    }

    public static Object getSinglePriceDisplay(com.alibaba.fastjson.JSON data) {
        return readSinglePriceDisplay(data);
    }

    public static Object getDiscountDisplay(com.alibaba.fastjson.JSON data) {
        return readDiscountDisplay(data);
    }

    public static Object getPriceContextB(com.alibaba.fastjson.JSON data) {
        return readPriceContextB(data);
    }

    public static Object getShouldHidePriceDisplay(com.alibaba.fastjson.JSON data) {
        return readShouldHidePriceDisplay(data);
    }

    public static Object getPriceContextAlt(com.alibaba.fastjson.JSON data) {
        return readPriceContextAlt(data);
    }

    /**
     * Every view is added straight to the root and every custom template to its own view, so
     * hiding a view hides only its one template.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory collectionFactory) {
        final IPropertyCollection properties0 = AotNewNode.create(collectionFactory,122090044,"flex-start",3575610,"dre-template");
        properties0.put(587430648,"center");
        properties0.put(695731883,"row");
        properties0.put(3355,"1cbfc587");
        final IPropertyCollection properties1 = AotNewNode.create(collectionFactory,3355,"e583cced",3575610,"view");
        // The first branch is shown when "showSinglePrice" is true.
        properties1.putExpr(1671764162,AOT_1cbfc587::getSinglePriceDisplay);
        properties0.getChildren().add(properties1);

        // The custom node gets getPriceContext as its text expression, which hands over the data
        // object itself rather than a field taken from it.
        final IPropertyCollection properties2 = AotNewNode.create(collectionFactory,3575610,"dre-template",-2125735257,"custom");
        properties2.put(3355,"99ebfb4f");
        properties2.putExpr(111972721,AOT_1cbfc587::getPriceContext);
        properties1.getChildren().add(properties2);

        final IPropertyCollection properties3 = AotNewNode.create(collectionFactory,3575610,"view",3355,"8e81ed6f");
        // Shown when "showDiscount" is true, so a discount can appear next to the single-price
        // branch.
        properties3.putExpr(1671764162,AOT_1cbfc587::getDiscountDisplay);
        properties0.getChildren().add(properties3);

        final IPropertyCollection properties4 = AotNewNode.create(collectionFactory,-2125735257,"custom",3575610,"dre-template");
        properties4.put(3355,"55007f29");
        properties4.putExpr(111972721,AOT_1cbfc587::getPriceContextB);
        properties3.getChildren().add(properties4);

        final IPropertyCollection properties5 = AotNewNode.create(collectionFactory,3575610,"view",3355,"edd751a6");
        // Shown when "showPriceRange" is true; nothing here stops it from showing together with
        // the single-price branch.
        properties5.putExpr(1671764162,AOT_1cbfc587::getPriceRangeDisplay);
        properties0.getChildren().add(properties5);

        final IPropertyCollection properties6 = AotNewNode.create(collectionFactory,-2125735257,"custom",3355,"4e0c2ffc");
        properties6.put(3575610,"dre-template");
        properties6.putExpr(111972721,AOT_1cbfc587::getPriceContextC);
        properties5.getChildren().add(properties6);

        final IPropertyCollection properties7 = AotNewNode.create(collectionFactory,3575610,"view",3355,"4a085aeb");
        // Unlike the other three flags, "shouldHidePrice" being true makes this branch visible,
        // not hidden.
        properties7.putExpr(1671764162,AOT_1cbfc587::getShouldHidePriceDisplay);
        properties0.getChildren().add(properties7);

        final IPropertyCollection properties8 = AotNewNode.create(collectionFactory,3355,"6d7dc6de",-2125735257,"custom");
        properties8.put(3575610,"dre-template");
        properties8.putExpr(111972721,AOT_1cbfc587::getPriceContextAlt);
        properties7.getChildren().add(properties8);

        return properties0;
    }

    // The custom templates receive the whole data object unchanged.
    private static Object readPriceContext(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object readPriceRangeDisplay(com.alibaba.fastjson.JSON data) {
        // AotDataThreeKeysTrue.test is given the data and three keys; its result chooses "flex" or
        // "none", so only those two strings reach the display entry.
        return AotDataThreeKeysTrue.test(data, "undefined", "itemPriceProps", "showPriceRange") ? "flex" : "none";
    }

    private static Object readPriceContextC(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object readSinglePriceDisplay(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeysTrue.test(data, "undefined", "itemPriceProps", "showSinglePrice") ? "flex" : "none";
    }

    private static Object readDiscountDisplay(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeysTrue.test(data, "undefined", "itemPriceProps", "showDiscount") ? "flex" : "none";
    }

    private static Object readPriceContextB(com.alibaba.fastjson.JSON data) {
        return data;
    }

    private static Object readShouldHidePriceDisplay(com.alibaba.fastjson.JSON data) {
        // For example, with itemPriceProps.shouldHidePrice true this returns "flex"; when the test
        // fails it returns "none".
        return AotDataThreeKeysTrue.test(data, "undefined", "itemPriceProps", "shouldHidePrice") ? "flex" : "none";
    }

    private static Object readPriceContextAlt(com.alibaba.fastjson.JSON data) {
        return data;
    }
}
