/*
 * Builds a container that chooses among seven custom dre-template children by label type. Its only
 * expression returns context.data.itemLabelsProps.labelsToRender under key 111972721. Key
 * 2107648436 holds a JSON config whose "path" is "$type" and whose "config" maps each type name to
 * a quoted id. The children carry nothing beyond type, "custom" and id.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_66edcf72 {

    /**
     * Passes the labels value through unchanged; this template does not iterate over it.
     */
    private static Object labelsToRender(final com.alibaba.fastjson.JSON context) {
        return AotDataThreeKeys.value(context, "data", "itemLabelsProps", "labelsToRender");
    }

    // Keys are hash codes of the property names (e.g. 3355 is "id", 3575610 is "type").
    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        IPropertyCollection self, child;

        // Fixed root values: -2125735257 "flex", -962590849 "horizontal" and -1384080052 "true".
        self = AotNewNode.create(factory, -2125735257, "flex", -962590849, "horizontal");
        self.put(3355, "66edcf72");
        self.put(-1384080052, "true");
        self.put(3575610, "dre-template");
        // Each single-quoted id in the config, from "1959d2ca" to "3efa9e9e", equals the id of one
        // child below, in the same order; keep the two matched when adding a label type.
        self.put(2107648436, "{\"path\":\"$type\",\"config\":{\"TextLabel\":\"'1959d2ca'\",\"CCInstallment\":\"'b4cbdeb2'\",\"GroupBuyLabel\":\"'29a9934a'\",\"SawtoothLabel\":\"'10c5d4b2'\",\"SPLInstallmentLabel\":\"'17656d7a'\",\"ExtraCommissionIcon\":\"'5f7a700b'\",\"OutlineLabel\":\"'3efa9e9e'\"}}");
        self.putExpr(111972721, AOT_66edcf72::labelsToRender);
            // Seven children, one per config entry; the pair order passed to create varies, but
            // each node ends up with the same three keys.
            child = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
            child.put(3355, "1959d2ca");
            self.getChildren().add(child);
            child = AotNewNode.create(factory, 3355, "b4cbdeb2", 3575610, "dre-template");
            child.put(-2125735257, "custom");
            self.getChildren().add(child);
            child = AotNewNode.create(factory, -2125735257, "custom", 3575610, "dre-template");
            child.put(3355, "29a9934a");
            self.getChildren().add(child);
            child = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
            child.put(3355, "10c5d4b2");
            self.getChildren().add(child);
            child = AotNewNode.create(factory, -2125735257, "custom", 3355, "17656d7a");
            child.put(3575610, "dre-template");
            self.getChildren().add(child);
            child = AotNewNode.create(factory, 3355, "5f7a700b", 3575610, "dre-template");
            child.put(-2125735257, "custom");
            self.getChildren().add(child);
            child = AotNewNode.create(factory, -2125735257, "custom", 3355, "3efa9e9e");
            child.put(3575610, "dre-template");
            self.getChildren().add(child);

        return self;
    }

    public static Object getLabelsToRender(final com.alibaba.fastjson.JSON context) {
        return labelsToRender(context);
    }
}
