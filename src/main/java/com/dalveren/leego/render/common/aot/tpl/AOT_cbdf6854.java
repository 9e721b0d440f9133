/*
 * Builds template cbdf6854, whose root binds key 111972721 to getItems and has a single
 * dre-template child. getItems reads the top-level items value from the JSON through
 * AotDataOneKey. The root also holds the literal 100% and scroll.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_cbdf6854 {
    private static Object resolveItems(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataOneKey.value(jsonBridge, "items");
    }

    public static Object getItems(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveItems(jsonBridge);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyFactory) {
        // Property keys are the hash codes of the property names.
        IPropertyCollection director = AotNewNode.create(propertyFactory, -2125735257, "scroll", -1221029593, "100%");
        director.put(3575610, "dre-template");
        director.put(-331317367, "1");
        director.put(3355, "cbdf6854");
        director.putExpr(111972721, AOT_cbdf6854::getItems);

        IPropertyCollection template1 = AotNewNode.create(propertyFactory, 3575610, "dre-template", 3355, "03af291a");
        // template1 is handed to AotPutThenAddChild together with director and the key -2125735257
        // set to custom, where the root holds scroll under the same key. No other line attaches
        // template1.
        AotPutThenAddChild.apply(template1, -2125735257, "custom", director, template1);
        return director;
    }
}
