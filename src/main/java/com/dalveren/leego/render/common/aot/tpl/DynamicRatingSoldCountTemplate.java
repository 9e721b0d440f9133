/*
 * Builds a template tree for a rating and sold-count row. The root binds key 111972721 to a
 * "components" value looked up in the JSON and carries a JSON config string. It then gets four
 * child nodes, one for each id named in that string.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class DynamicRatingSoldCountTemplate {

    private static Object componentsValue(com.alibaba.fastjson.JSON c) {
        // The path starts at the top-level key "undefined", then goes to
        // "itemDynamicRatingSoldCountProps" and "components", read through AotDataThreeKeys.
        return AotDataThreeKeys.value(c, "undefined", "itemDynamicRatingSoldCountProps", "components");
    }

    public static Object getComponents(com.alibaba.fastjson.JSON c) {
        return componentsValue(c);
    }

    // Property keys are hash codes of attribute names (3355 = "id", 3575610 = "type").
    public static IPropertyCollection getProperty(IPropertyCollectionFactory f) {
        IPropertyCollection p_root = AotNewNode.create(f, -62830230, "0", 3355, "6d5cbaff");
        p_root.put(-1802976921, "1");
        p_root.put(-1454606755, "0");
        p_root.put(-962590849, "horizontal");
        // The config maps each "$type" value to a quoted child id. For example, "separator" maps
        // to '3a93b7df', which is the id cp_3 gets below. Ids here and on the children have to
        // stay in step.
        p_root.put(2107648436,
                "{\"path\":\"$type\",\"config\":{\"image\":\"'5721ab7f'\",\"text\":\"'d84f7d9c'\",\"image+text\":\"'3d5bee4f'\",\"separator\":\"'3a93b7df'\"}}");
        p_root.put(-1384080052, "true");
        p_root.put(-2125735257, "flex");
        p_root.put(-331317367, "4");
        p_root.put(3575610, "dre-template");
        p_root.putExpr(111972721, DynamicRatingSoldCountTemplate::componentsValue);

        IPropertyCollection cp_0 = AotNewNode.create(f, -2125735257, "custom", 3575610, "dre-template");
        // Each child gets the same "custom" and "dre-template" values plus its own id. The three
        // pairs are split differently between AotNewNode.create and AotPutThenAddChild.apply,
        // which also receives p_root.
        AotPutThenAddChild.apply(cp_0, 3355, "5721ab7f", p_root, cp_0);

        IPropertyCollection cp_1 = AotNewNode.create(f, -2125735257, "custom", 3575610, "dre-template");
        AotPutThenAddChild.apply(cp_1, 3355, "d84f7d9c", p_root, cp_1);

        IPropertyCollection cp_2 = AotNewNode.create(f, 3575610, "dre-template", 3355, "3d5bee4f");
        AotPutThenAddChild.apply(cp_2, -2125735257, "custom", p_root, cp_2);

        IPropertyCollection cp_3 = AotNewNode.create(f, 3355, "3a93b7df", -2125735257, "custom");
        AotPutThenAddChild.apply(cp_3, 3575610, "dre-template", p_root, cp_3);

        return p_root;
    }
}
