/*
 * Builds template 0befb6bf: a root node with fixed alignment, width, colour and spacing values,
 * holding one text node. Only two values come from JSON, each through AotDataTwoKeys.value. The
 * root's -1221029593 value comes from data, height and the text's 111972721 value from data, text.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_0befb6bf {

    private static Object getDataHeight(com.alibaba.fastjson.JSON jsonObject) {
        // Returns AotDataTwoKeys.value for data, height; it is bound to the root's -1221029593
        // key.
        return AotDataTwoKeys.value(jsonObject, "data", "height");
    }

    private static Object getDataText(com.alibaba.fastjson.JSON jsonObject) {
        return AotDataTwoKeys.value(jsonObject, "data", "text");
    }

    public static IPropertyCollection getProperty(final IPropertyCollectionFactory factory) {
        final IPropertyCollection value = AotNewNode.create(factory, 3355, "0befb6bf", 3575610, "dre-template");
        value.put(122090044, "flex-end");
        value.put(113126854, "100%");
        value.put(605322756, "#f5f5f5");
        value.put(-396426912, "12");
        value.put(679766083, "12");
        value.put(143541095, "12");
        // The root's -1221029593 value is not fixed; it is read from each JSON object through
        // resolveDataHeight.
        value.putExpr(-1221029593, AOT_0befb6bf::resolveDataHeight);

        final IPropertyCollection text = AotNewNode.create(factory, 598800822, "500", 94842723, "#000000DE");
        text.put(102977279, "1");
        text.put(-1586082113, "16");
        text.put(3355, "e5ec0f7a");
        text.put(3575610, "text");
        // Binds the text content key to resolveDataText. The text node then joins the root as its
        // only child.
        text.putExpr(111972721, AOT_0befb6bf::resolveDataText);
        value.getChildren().add(text);

        return value;
    }

    // Entry points used by the expression bindings of this template.
    public static Object resolveDataHeight(com.alibaba.fastjson.JSON jsonObject) {
        return getDataHeight(jsonObject);
    }

    public static Object resolveDataText(com.alibaba.fastjson.JSON jsonObject) {
        return getDataText(jsonObject);
    }
}
