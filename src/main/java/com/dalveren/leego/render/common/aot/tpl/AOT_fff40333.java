/*
 * Builds a root template node with one image child, both tied to entry 0 of
 * data.itemBottomRightProps.itemsToRender. The root's visibility depends on that entry's type, and
 * the image source comes from its data.icBroadcast value. Every size, color and position value is
 * a literal set with put or through create. getProperty appends the child once it is filled.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_fff40333 {
    private static Object resolveAdsBadgeDisplay(com.alibaba.fastjson.JSON data) {
        // A true check of entry 0's type against "AdsBadgeBroadcastIcon" gives "flex"; any other
        // result gives "none".
        return AotItemKeyEquals.test(0, AotDataThreeKeyPath.walk(data, "data", "itemBottomRightProps", "itemsToRender"), "type", "AdsBadgeBroadcastIcon") ? "flex" : "none";
    }

    private static Object resolveBroadcastIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemBottomRightProps", "itemsToRender"), "data", "icBroadcast");
    }

    public static Object getBroadcastIcon(com.alibaba.fastjson.JSON data) {
        return resolveBroadcastIcon(data);
    }

    public static Object getAdsBadgeDisplay(com.alibaba.fastjson.JSON data) {
        return resolveAdsBadgeDisplay(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection p0 = AotNewNode.create(factory, -1221029593, "12", 881039699, "2");
        // Color values such as "#00000042" are plain strings stored with put.
        p0.put(605322756, "#00000042");
        p0.put(3355, "fff40333");
        p0.put(-396426912, "4");
        p0.put(3575610, "dre-template");
        p0.put(113126854, "12");
        p0.put(679766083, "4");
        p0.putExpr(1671764162, AOT_fff40333::resolveAdsBadgeDisplay);
        IPropertyCollection p1 = AotNewNode.create(factory, -1383228885, "2", 1970025654, "1");
        p1.put(108511772, "1.5");
        p1.put(3575610, "image");
        p1.put(747804969, "absolute");
        p1.put(-1221029593, "8");
        p1.put(310371557, "1");
        p1.put(3355, "b9997744");
        // Fractional sizes such as "8.84" and "1.5" are strings, not numbers; put receives them as
        // given.
        p1.put(113126854, "8.84");
        // The icon source is the only value on the child that depends on the data.
        p1.putExpr(111972721, AOT_fff40333::resolveBroadcastIcon);
        p0.getChildren().add(p1);
        return p0;
    }
}
