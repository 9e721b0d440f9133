/*
 * Builds a two-node tree whose inner node gets the whole JSON root, passed through unchanged, as
 * its 111972721 value.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_b4cbdeb2 {

    /**
     * Returns its argument unchanged, with no key lookup, so a null root gives null and the inner
     * node receives the whole data object rather than one field.
     */
    private static Object readPassThrough(com.alibaba.fastjson.JSON root) {
        return root;
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection collection = AotNewNode.create(factory, 3355, "b4cbdeb2", 3575610, "dre-template");
        // The inner node carries "custom" under -2125735257 and also "dre-template" under 3575610,
        // like the root.
        IPropertyCollection collection1 = AotNewNode.create(factory, 3355, "970d64a8", -2125735257, "custom");
        collection1.put(3575610, "dre-template");
        collection1.putExpr(111972721, AOT_b4cbdeb2::passThrough);
        collection.getChildren().add(collection1);
        return collection;
    }

    public static Object passThrough(com.alibaba.fastjson.JSON root) {
        return readPassThrough(root);
    }

}
