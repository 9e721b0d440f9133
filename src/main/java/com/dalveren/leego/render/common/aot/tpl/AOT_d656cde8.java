/*
 * Builds a fixed node tree for a label: a root holding one row node, which holds an icon box with
 * an image and a text box with a text node. getProperty creates each node through the factory,
 * fills constant entries with put and data-driven entries with putExpr, then links each child
 * under its parent. Only the putExpr entries depend on params, and every one of their methods
 * reads a path that starts at "data".
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_d656cde8 {

    // Property keys are the hash codes of the property names.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // Key 3355 carries each node's eight-character id, and the root's id matches the class
        // name suffix. Key 3575610 holds the node kind, which is "dre-template", "view", "image"
        // or "text" across this tree.
        IPropertyCollection template = AotNewNode.create(factory, 881039699, "1", 3355, "d656cde8");
        template.put(3575610, "dre-template");
        // These three root entries are functions of params, not values. They read
        // data.labelStyle.maxWidth, data.marginRight and data.labelHeight.
        template.putExpr(-1662432227, AOT_d656cde8::labelStyleMaxWidth);
        template.putExpr(-887955139, AOT_d656cde8::marginRightValue);
        template.putExpr(-1221029593, AOT_d656cde8::labelHeightValue);
        IPropertyCollection label = AotNewNode.create(factory, 3575610, "view", 3355, "f376b618");
        label.put(-1454606755, "1");
        label.put(695731883, "row");
        label.put(122090044, "center");
        label.put(587430648, "center");
        label.put(881039699, "1");
        label.put(529642498, "hidden");
        // Four entries in this tree read the same data.color path: key 292087426 here, key
        // 605322756 on iconBox and on icon, and key 94842723 on text. One color value in params
        // therefore feeds all of them.
        label.putExpr(292087426, AOT_d656cde8::borderColorValue);
        label.putExpr(310371557, AOT_d656cde8::hairlineWidthValue);
        template.getChildren().add(label);
        IPropertyCollection iconBox = AotNewNode.create(factory, -396426912, "1", 587430648, "center");
        iconBox.put(3575610, "view");
        iconBox.put(3355, "987f6b4b");
        iconBox.put(122090044, "center");
        iconBox.put(143541095, "1");
        iconBox.put(679766083, "1");
        iconBox.put(-1502084711, "1");
        iconBox.putExpr(605322756, AOT_d656cde8::lineColorValue);
        label.getChildren().add(iconBox);
        // The two "13" entries on this image are constants; only keys 605322756 and 111972721 come
        // from params.
        IPropertyCollection icon = AotNewNode.create(factory, 3355, "10652eff", 3575610, "image");
        icon.put(-1221029593, "13");
        icon.put(113126854, "13");
        icon.putExpr(605322756, AOT_d656cde8::dividerColorValue);
        icon.putExpr(111972721, AOT_d656cde8::imageValue);
        iconBox.getChildren().add(icon);
        IPropertyCollection textBox = AotNewNode.create(factory, -1454606755, "1", 122090044, "center");
        textBox.put(3575610, "view");
        textBox.put(-396426912, "4");
        textBox.put(3355, "a7ea95dc");
        // textBox is linked into the tree nowhere else in this method, so this call is what ties
        // it under label; it receives label and textBox after the key and value to put. Without
        // it, text would be unreachable from template.
        AotPutThenAddChild.apply(textBox, 679766083, "4", label, textBox);
        IPropertyCollection text = AotNewNode.create(factory, 3355, "02162fbf", 3575610, "text");
        // The ellipsis entry is constant, while the other four entries come from data.fontWeight,
        // data.color, data.fontSize and data.text.
        text.put(-930515806, "ellipsis");
        text.putExpr(598800822, AOT_d656cde8::fontWeightValue);
        text.putExpr(94842723, AOT_d656cde8::textColorValue);
        text.putExpr(-1586082113, AOT_d656cde8::fontSizeValue);
        text.putExpr(111972721, AOT_d656cde8::textValue);
        textBox.getChildren().add(text);
        return template;
    }

    /**
     * Reads three keys deep, params → data → labelStyle → maxWidth, which is one level deeper than
     * the other getters in this class.
     */
    private static Object labelStyleMaxWidth(com.alibaba.fastjson.JSON params) {
        return AotDataThreeKeys.value(params, "data", "labelStyle", "maxWidth");
    }

    private static Object marginRightValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "marginRight");
    }

    private static Object labelHeightValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "labelHeight");
    }

    private static Object borderColorValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "color");
    }

    private static Object hairlineWidthValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "hairlineWidth");
    }

    private static Object lineColorValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "color");
    }

    private static Object dividerColorValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "color");
    }

    private static Object imageValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "image");
    }

    private static Object fontWeightValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "fontWeight");
    }

    private static Object textColorValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "color");
    }

    private static Object fontSizeValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "fontSize");
    }

    private static Object textValue(com.alibaba.fastjson.JSON params) {
        return AotDataTwoKeys.value(params, "data", "text");
    }

}
