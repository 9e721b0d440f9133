/*
 * Builds an icon template whose root takes marginRight and maxWidth from the input, and whose
 * single image child takes its 111972721 value from data.extraCommissionIcon. Unlike the
 * list-based templates, these accessors read fixed key paths from the data object with no
 * selector.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_8cccc222 {

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection _0_ = AotNewNode.create(factory, 3575610, "dre-template", 3355, "8cccc222");
        _0_.put(-1089145580, "flex-start");
        _0_.put(-1221029593, "16");
        _0_.put(605322756, "transparent");
        _0_.put(-1454606755, "1");
        _0_.put(122090044, "center");
        _0_.putExpr(-887955139, AOT_8cccc222::getMarginRight);
        _0_.putExpr(-1662432227, AOT_8cccc222::getMaxWidth);

        // The image node gets contain under 3357091 at creation. No size keys are set on it here,
        // only its bound value.
        IPropertyCollection _1_ = AotNewNode.create(factory, 3575610, "image", 3357091, "contain");
        _1_.put(-1089145580, "center");
        _1_.put(3355, "a954ddca");
        _1_.putExpr(111972721, AOT_8cccc222::getExtraCommissionIcon);

        _0_.getChildren().add(_1_);

        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getMarginRight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "marginRight");
    }

    public static Object getMaxWidth(com.alibaba.fastjson.JSON data) {
        // Uses three keys where the other accessors use two: maxWidth sits under data.labelStyle,
        // while marginRight and extraCommissionIcon sit directly under data.
        return AotDataThreeKeys.value(data, "data", "labelStyle", "maxWidth");
    }

    public static Object getExtraCommissionIcon(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "extraCommissionIcon");
    }

}
