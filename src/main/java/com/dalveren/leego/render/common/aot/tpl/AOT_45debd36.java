/*
 * Builds a template root with fixed style values and a single text child. The only value taken
 * from data is the text content, which computeTitle reads at data then title and which getProperty
 * registers through getTitle.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_45debd36 {

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // Here the create call starts with two style pairs, and the template id and template key
        // are set afterwards with put.
        IPropertyCollection ret0 = AotNewNode.create(factory, 679766083, "12", 974989221, "1");
        ret0.put(-396426912, "12");
        ret0.put(956705090, "#0000000D");
        ret0.put(3355, "45debd36");
        ret0.put(605322756, "#ffffff");
        ret0.put(-1221029593, "36");
        ret0.put(3575610, "dre-template");
        IPropertyCollection ret1 = AotNewNode.create(factory, 598800822, "bold", 3355, "15da6b7c");
        ret1.put(-1454606755, "1");
        ret1.put(-1586082113, "14");
        ret1.put(-1802976921, "1");
        ret1.put(3575610, "text");
        ret1.put(-62830230, "0");
        ret1.putExpr(111972721, AOT_45debd36::getTitle);
        ret0.getChildren().add(ret1);
        return ret0;
    }

    private static Object computeTitle(com.alibaba.fastjson.JSON data) {
        // The two-key helper reads straight from data, without the path walk or leading number
        // that the overlay templates use.
        return AotDataTwoKeys.value(data, "data", "title");
    }

    public static Object getTitle(com.alibaba.fastjson.JSON data) {
        return computeTitle(data);
    }
}
