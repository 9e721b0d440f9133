/*
 * Builds template ccfc6460: a root, a row node holding an icon image and a text node, and a
 * separately attached node holding a tick image. Nine resolvers read single values from under
 * data. The resolvers for hasShortcutIcon and isSelected turn an AotDataTwoKeysTrue test into the
 * string flex or none, so the raw flag is never stored. getProperty stores the public getters by
 * reference, leaving every data lookup to whoever later calls them with JSON.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_ccfc6460 {
    private static Object resolveBackgroundColor(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "backgroundColor");
    }

    private static Object resolveBorderColor(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "borderColor");
    }

    private static Object resolveShortcutIcon(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "shortcutIcon");
    }

    /**
     * Returns flex when AotDataTwoKeysTrue.test is true for data.hasShortcutIcon, and none when it
     * is false. That helper alone decides how a missing or non-boolean flag is treated, so it
     * decides which of the two strings such data produces.
     */
    private static Object resolveShortcutIconVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeysTrue.test(jsonBridge, "data", "hasShortcutIcon") ? "flex" : "none";
    }

    private static Object resolveText(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "text");
    }

    private static Object resolveTextColor(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "textColor");
    }

    /**
     * The result is bound only on template1_3, so isSelected governs that node's key 1671764162
     * and nothing in the row.
     */
    private static Object resolveSelectedVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeysTrue.test(jsonBridge, "data", "isSelected") ? "flex" : "none";
    }

    private static Object resolveTickIcon(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "tickIcon");
    }

    private static Object resolveThemeColor(com.alibaba.fastjson.JSON jsonBridge) {
        return AotDataTwoKeys.value(jsonBridge, "data", "themeColor");
    }

    public static Object getSelectedVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveSelectedVisibility(jsonBridge);
    }

    public static Object getBackgroundColor(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveBackgroundColor(jsonBridge);
    }

    public static Object getText(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveText(jsonBridge);
    }

    public static Object getThemeColor(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveThemeColor(jsonBridge);
    }

    public static Object getShortcutIconVisibility(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveShortcutIconVisibility(jsonBridge);
    }

    public static Object getBorderColor(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveBorderColor(jsonBridge);
    }

    public static Object getTextColor(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveTextColor(jsonBridge);
    }

    public static Object getTickIcon(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveTickIcon(jsonBridge);
    }

    public static Object getShortcutIcon(com.alibaba.fastjson.JSON jsonBridge) {
        return resolveShortcutIcon(jsonBridge);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory propertyFactory) {
        // Property keys are the hash codes of the property names.
        IPropertyCollection director = AotNewNode.create(propertyFactory, -1221029593, "36", 2086035242, "8");
        director.put(3355, "ccfc6460");
        // Both ${${...}} strings are stored literally, and nothing in this class resolves them.
        director.put(946376719, "${${ubtImpression}}");
        director.put(587430648, "center");
        director.put(3575610, "dre-template");
        director.put(-1820411228, "2");
        director.put(1466337535, "2");
        director.put(-1032412580, "2");
        director.put(114595, "${${data.clickEventKey}}");
        director.put(122090044, "center");
        director.put(679766083, "8");
        director.put(-396426912, "8");
        director.put(609634231, "2");
        director.put(310371557, "1");
        director.put(-889953653, "64");
        // Two root keys are data-driven, bound to getBackgroundColor and getBorderColor, and every
        // other root value is a fixed literal.
        director.putExpr(605322756, AOT_ccfc6460::getBackgroundColor);
        director.putExpr(292087426, AOT_ccfc6460::getBorderColor);

        IPropertyCollection template1 = AotNewNode.create(propertyFactory, 695731883, "row", 3575610, "view");
        // template1 reaches director only through this helper, which also receives key 3355 and
        // the id 8de1c3b9. This is the one node here whose id is set neither by create nor by put.
        AotPutThenAddChild.apply(template1, 3355, "8de1c3b9", director, template1);

        IPropertyCollection template1_1 = AotNewNode.create(propertyFactory, -1221029593, "20", 3355, "dbaf08f6");
        template1_1.put(113126854, "20");
        template1_1.put(3575610, "image");
        template1_1.put(3357091, "contain");
        template1_1.putExpr(111972721, AOT_ccfc6460::getShortcutIcon);
        // Only this image node is bound to getShortcutIconVisibility, and its sibling text node
        // has no visibility binding of its own.
        template1_1.putExpr(1671764162, AOT_ccfc6460::getShortcutIconVisibility);
        template1.getChildren().add(template1_1);

        IPropertyCollection template1_2 = AotNewNode.create(propertyFactory, 3355, "16978e6e", 3575610, "text");
        template1_2.put(-1586082113, "12");
        template1_2.putExpr(111972721, AOT_ccfc6460::getText);
        template1_2.putExpr(94842723, AOT_ccfc6460::getTextColor);
        template1.getChildren().add(template1_2);

        // Despite the 1_3 name, this node is added to director, not to template1, so it sits
        // beside the row rather than inside it. Its 0 values under 115029 and 3317767 come from
        // create.
        IPropertyCollection template1_3 = AotNewNode.create(propertyFactory, 115029, "0", 3317767, "0");
        template1_3.put(113126854, "16");
        template1_3.put(-1221029593, "16");
        template1_3.put(747804969, "absolute");
        template1_3.put(3355, "1e8faf5d");
        template1_3.put(3575610, "view");
        template1_3.putExpr(1671764162, AOT_ccfc6460::getSelectedVisibility);
        director.getChildren().add(template1_3);

        // The tick image is 16 by 16 under the same two keys as its parent and takes its source
        // from tickIcon. It also binds getThemeColor under 1860054545, a key that no other node in
        // this tree uses.
        IPropertyCollection template1_3_1 = AotNewNode.create(propertyFactory, 3575610, "image", -1221029593, "16");
        template1_3_1.put(3355, "468bc23d");
        template1_3_1.put(113126854, "16");
        template1_3_1.putExpr(111972721, AOT_ccfc6460::getTickIcon);
        template1_3_1.putExpr(1860054545, AOT_ccfc6460::getThemeColor);
        template1_3.getChildren().add(template1_3_1);
        return director;
    }
}
