/*
 * Builds a two-node template: a root whose 111972721 key is bound to getLabelRowsToRender, and a
 * single child that holds literals only.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_7babafa9 {

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection _0_ = AotNewNode.create(factory, -2125735257, "flex", -962590849, "vertical");
        _0_.put(3575610, "dre-template");
        _0_.put(280523342, "left");
        _0_.put(3355, "7babafa9");
        _0_.putExpr(111972721, AOT_7babafa9::getLabelRowsToRender);

        IPropertyCollection _1_ = AotNewNode.create(factory, 3355, "e1121485", 3575610, "dre-template");
        // The same key -2125735257 holds flex on the root and custom on this child.
        _1_.put(-2125735257, "custom");
        _0_.getChildren().add(_1_);

        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getLabelRowsToRender(com.alibaba.fastjson.JSON data) {
        // Reads data → itemLabelsProps → labelRowsToRender straight from the input, with no list
        // selector, unlike the list-based templates.
        return AotDataThreeKeys.value(data, "data", "itemLabelsProps", "labelRowsToRender");
    }

}
