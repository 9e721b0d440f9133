/*
 * Builds a template with two child views that the same flag toggles in opposite ways: the first
 * view is hidden and the second shown when data, itemLabelsProps, hasNewLabels tests true, and the
 * reverse when it tests false. The root itself gets none when hideEmptyPromotionLabelRow tests
 * true. Each view holds one nested template whose expression returns its input unchanged.
 * getProperty builds the root, the first view, its template, the second view and that view's
 * template in that order, attaching each node to its parent as it is built.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_454fbc48 {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection ret0 = AotNewNode.create(factory, 3355, "454fbc48", 3575610, "dre-template");
        ret0.putExpr(1671764162, AOT_454fbc48::getPromotionRowDisplay);

        IPropertyCollection ret1 = AotNewNode.create(factory, 587430648, "center", -1221029593, "18");
        ret1.put(1970025654, "4");
        ret1.put(3575610, "view");
        ret1.put(3355, "cba3c69f");
        ret1.put(113126854, "100%");
        ret1.put(122090044, "flex-start");
        ret1.put(695731883, "row");
        // Bound to computeNewLabelHidden, so this view gets the inverse of the display value on
        // the second view.
        ret1.putExpr(1671764162, AOT_454fbc48::getNewLabelHidden);
        ret0.getChildren().add(ret1);

        IPropertyCollection ret2 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "66edcf72");
        ret2.put(-2125735257, "custom");
        ret2.putExpr(111972721, AOT_454fbc48::getPassthroughItem);
        // Added to ret1 rather than the root, so this template sits inside the first view; ret1
        // must therefore be built before it.
        ret1.getChildren().add(ret2);

        IPropertyCollection ret3 = AotNewNode.create(factory, 1970025654, "4", 3355, "f6e634c8");
        ret3.put(3575610, "view");
        ret3.putExpr(1671764162, AOT_454fbc48::getNewLabelDisplay);
        ret0.getChildren().add(ret3);

        IPropertyCollection ret4 = AotNewNode.create(factory, 3355, "38a77462", 3575610, "dre-template");
        ret4.put(-2125735257, "custom");
        ret4.putExpr(111972721, AOT_454fbc48::getPassthroughData);
        // Likewise nested inside ret3, the second view, not under the root.
        ret3.getChildren().add(ret4);
        return ret0;
    }

    private static Object computeNewLabelHidden(com.alibaba.fastjson.JSON data0) {
        // Same test as computeNewLabelDisplay with the opposite mapping: for true data the result
        // is none here and flex there, so for the same data the two views take opposite values.
        return AotDataThreeKeysTrue.test(data0, "data", "itemLabelsProps", "hasNewLabels") ? "none" : "flex";
    }

    private static Object computeNewLabelDisplay(com.alibaba.fastjson.JSON data1) {
        return AotDataThreeKeysTrue.test(data1, "data", "itemLabelsProps", "hasNewLabels") ? "flex" : "none";
    }

    private static Object computePromotionRowDisplay(com.alibaba.fastjson.JSON data) {
        // Unlike the two view toggles, here a true flag hides the node: true gives none and false
        // gives flex.
        return AotDataThreeKeysTrue.test(data, "data", "itemLabelsProps", "hideEmptyPromotionLabelRow") ? "none" : "flex";
    }

    public static Object getNewLabelDisplay(com.alibaba.fastjson.JSON data1) {
        return computeNewLabelDisplay(data1);
    }

    public static Object getPassthroughData(com.alibaba.fastjson.JSON data2) {
        return computePassthroughData(data2);
    }

    public static Object getPassthroughItem(com.alibaba.fastjson.JSON data1) {
        return computePassthroughItem(data1);
    }

    public static Object getPromotionRowDisplay(com.alibaba.fastjson.JSON data) {
        return computePromotionRowDisplay(data);
    }

    public static Object getNewLabelHidden(com.alibaba.fastjson.JSON data0) {
        return computeNewLabelHidden(data0);
    }

    private static Object computePassthroughItem(com.alibaba.fastjson.JSON data1) {
        // Returns its argument itself; computePassthroughData has the same body under a different
        // parameter name.
        return data1;
    }

    private static Object computePassthroughData(com.alibaba.fastjson.JSON data) {
        return data;
    }
}
