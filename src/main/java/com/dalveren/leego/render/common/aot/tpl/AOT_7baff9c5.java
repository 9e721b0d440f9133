/*
 * Builds a badge template: a root whose 1671764162 value comes from a type test, and one text
 * child whose 111972721 value is read from the list. Both accessors walk data →
 * itemBottomRightProps → itemsToRender and pass selector 2, so they point at the same item.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_7baff9c5 {

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection _0_ = AotNewNode.create(factory, 3355, "7baff9c5", 881039699, "2");
        _0_.put(3575610, "dre-template");
        _0_.put(605322756, "#00000042");
        _0_.put(679766083, "4");
        _0_.put(-396426912, "4");
        // Everything else on the root is a fixed literal; this is its only per-data value.
        _0_.putExpr(1671764162, AOT_7baff9c5::getAdsBadgeDisplay);

        IPropertyCollection _1_ = AotNewNode.create(factory, -1586082113, "10", 3355, "52e5cc98");
        _1_.put(3575610, "text");
        _1_.put(94842723, "#FFFFFF");
        _1_.putExpr(111972721, AOT_7baff9c5::getText);
        _0_.getChildren().add(_1_);

        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getAdsBadgeDisplay(com.alibaba.fastjson.JSON data) {
        // Gives flex only when that item's type equals AdsBadge, and none otherwise. getProperty
        // builds and binds the text child either way, so only the root's value changes.
        return (AotItemKeyEquals.test(2, AotDataThreeKeyPath.walk(data, "data", "itemBottomRightProps", "itemsToRender"), "type", "AdsBadge")) ? "flex" : "none";
    }

    public static Object getText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(2, AotDataThreeKeyPath.walk(data, "data", "itemBottomRightProps", "itemsToRender"), "data", "text");
    }

}
