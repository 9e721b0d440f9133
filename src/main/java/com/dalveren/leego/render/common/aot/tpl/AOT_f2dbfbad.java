/*
 * Builds a root template node with one text child. Every data-driven value is read from a fixed
 * path of two or three keys under "data", with no list index involved. The root takes hairline
 * width, gap size, label max width and color through putExpr. The child takes its text and its
 * color from the same data object. getProperty sets the root's literal values first, then its
 * resolvers, then builds and appends the child. The public getters return what the resolvers
 * return.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_f2dbfbad {
    private static Object resolveHairlineWidth(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "hairlineWidth");
    }

    private static Object resolveGapSize(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "gapSize");
    }

    /**
     * This is the only three-key read here: data, then labelStyle, then maxWidth.
     */
    private static Object resolveLabelMaxWidth(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "labelStyle", "maxWidth");
    }

    /**
     * resolveColor and resolveDividerColor read the same path, data.color. The first feeds the
     * root and the second feeds the text child, so both nodes get the value from one field.
     */
    private static Object resolveColor(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "color");
    }

    private static Object resolveLabelText(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "label");
    }

    private static Object resolveDividerColor(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "color");
    }

    public static Object getHairlineWidth(com.alibaba.fastjson.JSON data) {
        return resolveHairlineWidth(data);
    }

    public static Object getLabelText(com.alibaba.fastjson.JSON data) {
        return resolveLabelText(data);
    }

    public static Object getColor(com.alibaba.fastjson.JSON data) {
        return resolveColor(data);
    }

    public static Object getLabelMaxWidth(com.alibaba.fastjson.JSON data) {
        return resolveLabelMaxWidth(data);
    }

    public static Object getGapSize(com.alibaba.fastjson.JSON data) {
        return resolveGapSize(data);
    }

    public static Object getDividerColor(com.alibaba.fastjson.JSON data) {
        return resolveDividerColor(data);
    }

    /**
     * Literal strings such as "16", "center" and "transparent" are stored as given. Only the
     * putExpr entries depend on the data.
     */
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection p0 = AotNewNode.create(factory, -1221029593, "16", 3575610, "dre-template");
        p0.put(122090044, "center");
        p0.put(679766083, "4");
        p0.put(605322756, "transparent");
        p0.put(-1502084711, "2");
        p0.put(-1454606755, "1");
        p0.put(3355, "f2dbfbad");
        p0.put(-396426912, "4");
        p0.put(881039699, "1");
        p0.put(143541095, "2");
        p0.putExpr(310371557, AOT_f2dbfbad::resolveHairlineWidth);
        p0.putExpr(-887955139, AOT_f2dbfbad::resolveGapSize);
        p0.putExpr(-1662432227, AOT_f2dbfbad::resolveLabelMaxWidth);
        p0.putExpr(292087426, AOT_f2dbfbad::resolveColor);
        IPropertyCollection p1 = AotNewNode.create(factory, 3575610, "text", -1586082113, "9");
        p1.put(3355, "46ae3b7c");
        p1.putExpr(111972721, AOT_f2dbfbad::resolveLabelText);
        // Key 94842723 is filled here from data.color. In AOT_effe3ce5 the same key gets the
        // literal "#FFFFFF" through create.
        p1.putExpr(94842723, AOT_f2dbfbad::resolveDividerColor);
        p0.getChildren().add(p1);
        return p0;
    }
}
