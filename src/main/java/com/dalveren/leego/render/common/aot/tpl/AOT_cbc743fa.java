/*
 * Builds the property tree for template cbc743fa, a root with two children: an image node and a
 * text node. Three resolvers read icon, iconDefaultSource and text from under data through
 * AotDataTwoKeys, and each public getter delegates to one of them. getProperty binds the getters
 * with putExpr, so they are evaluated later against whatever JSON the caller supplies.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_cbc743fa {
    private static Object resolveIcon(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "icon");
    }

    private static Object resolveIconDefaultSource(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "iconDefaultSource");
    }

    private static Object resolveText(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "text");
    }

    public static Object getIcon(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveIcon(jsonBridge);
    }

    public static Object getText(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveText(jsonBridge);
    }

    public static Object getIconDefaultSource(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveIconDefaultSource(jsonBridge);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyFactory) {
        // Property keys are the hash codes of the property names.
        IPropertyCollection director = AotNewNode.create(propertyFactory, 3355, "cbc743fa", -62830230, "0");
        director.put(-1802976921, "1");
        // The ${${data.clickEventKey}} string is stored exactly as written, and nothing in this
        // class expands it.
        director.put(114595, "${${data.clickEventKey}}");
        director.put(-585734562, "#00000016");
        director.put(-1221029593, "100");
        director.put(122090044, "center");
        director.put(587430648, "center");
        director.put(695731883, "column");
        director.put(-1454606755, "1");
        director.put(-567450431, "0.5");
        director.put(3575610, "dre-template");

        // The image is fixed at 40 under both 113126854 and -1221029593. Its two data-driven keys
        // take getIcon and getIconDefaultSource.
        IPropertyCollection template1 = AotNewNode.create(propertyFactory, 3575610, "image", 113126854, "40");
        template1.put(3355, "23625ead");
        template1.put(3357091, "contain");
        template1.put(-1221029593, "40");
        template1.putExpr(111972721, AOT_cbc743fa::getIcon);
        template1.putExpr(598246771, AOT_cbc743fa::getIconDefaultSource);
        director.getChildren().add(template1);

        // The text node's content is its only data-driven value, and its other keys, including 12
        // under -1586082113 and the colour string, are literals.
        IPropertyCollection template2 = AotNewNode.create(propertyFactory, 1970025654, "6", -1586082113, "12");
        template2.put(-887955139, "4");
        template2.put(3355, "3580ba3e");
        template2.put(102977279, "1");
        template2.put(941004998, "4");
        template2.put(3575610, "text");
        template2.put(94842723, "#000000DE");
        template2.putExpr(111972721, AOT_cbc743fa::getText);
        director.getChildren().add(template2);
        return director;
    }
}
