/*
 * Builds a template root with one nested template child whose only expression returns the JSON it
 * receives, unchanged.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_44afbfea {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection ret0 = AotNewNode.create(factory, 3355, "44afbfea", 3575610, "dre-template");
        ret0.put(122090044, "center");
        IPropertyCollection ret1 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257,
                "custom");
        ret1.put(3355, "42295f9a");
        ret1.putExpr(111972721, AOT_44afbfea::getPassthrough);
        ret0.getChildren().add(ret1);
        return ret0;
    }

    public static Object getPassthrough(com.alibaba.fastjson.JSON ctx) {
        return computePassthrough(ctx);
    }

    private static Object computePassthrough(com.alibaba.fastjson.JSON ctx) {
        // No copy is made: the caller's object itself is returned, so any change made through the
        // result also reaches the caller's data.
        return ctx;
    }
}
