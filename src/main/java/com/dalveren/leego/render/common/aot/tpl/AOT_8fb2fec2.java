/*
 * Builds a root that switches its own flex/none value by a type test, plus an image child whose
 * value, width and height are all bound to data. All four accessors walk data → itemIconProps →
 * icons and pass selector 0, so they read the same item.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_8fb2fec2 {

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection _0_ = AotNewNode.create(factory, 3355, "8fb2fec2", 3575610, "dre-template");
        _0_.putExpr(1671764162, AOT_8fb2fec2::getCustomIconDisplay);

        // Width and height are bound per data rather than fixed, so the image follows the item's
        // data.width and data.height.
        IPropertyCollection _1_ = AotNewNode.create(factory, 3355, "a82140b9", 3575610, "image");
        _1_.putExpr(111972721, AOT_8fb2fec2::getIcon);
        _1_.putExpr(113126854, AOT_8fb2fec2::getWidth);
        _1_.putExpr(-1221029593, AOT_8fb2fec2::getHeight);
        _0_.getChildren().add(_1_);

        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "data", "width");
    }

    public static Object getIcon(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "data", "icon");
    }

    public static Object getHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "data", "height");
    }

    public static Object getCustomIconDisplay(com.alibaba.fastjson.JSON data) {
        // Gives flex when the item's type equals CustomIcon, and none otherwise. The image child
        // is created and bound either way; only the root's value changes.
        return (AotItemKeyEquals.test(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "type", "CustomIcon")) ? "flex" : "none";
    }

}
