/*
 * Builds a root with one text child whose colour key and 111972721 key are read through
 * AotItemTwoKeys with selector 1 on data → itemBadgesProps → rightBadges, under the item's data
 * object. Weight and size are fixed literals.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_894c5fdf { 

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection _0_ = AotNewNode.create(factory, 3355, "894c5fdf", 3575610, "dre-template");
        // The child is filled completely before it is added. The root carries no expressions, so
        // every per-data value lives on this text node.
        IPropertyCollection _1_ = AotNewNode.create(factory, 598800822, "700", 3355, "bce6988a");
        _1_.put(-1586082113, "11");
        _1_.put(3575610, "text");
        _1_.putExpr(94842723, AOT_894c5fdf::getColorPrimary);
        _1_.putExpr(111972721, AOT_894c5fdf::getDiscountValueText);
        _0_.getChildren().add(_1_);
        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getColorPrimary(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "colorPrimary");
    }

    public static Object getDiscountValueText(com.alibaba.fastjson.JSON data) {
        // Shares its selector and path with getColorPrimary, so the two reads differ only in their
        // last key.
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "data", "itemBadgesProps", "rightBadges"), "data", "discountValueText");
    }

}
