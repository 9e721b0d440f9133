/*
 * Builds a card for one related search query: an image, then two sibling views that each wrap a
 * text node. All accessors read relatedSearchRow → data → relatedSearchQueries with selector 1.
 * The two views take their 1671764162 values from separate isIOS and isAndroid tests, so the tree
 * always holds both branches and those flags alone set each branch's flex or none.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_8beae793 {

    // 属性键为属性名的 hashCode
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection _0_ = AotNewNode.create(factory, -396426912, "8", 419144785, "#00000017");
        _0_.put(122090044, "center");
        _0_.put(-62830230, "0");
        _0_.put(-1221029593, "100%");
        _0_.put(587430648, "center");
        _0_.put(-1454606755, "1");
        _0_.put(3575610, "dre-template");
        _0_.put(-1802976921, "1");
        _0_.put(3355, "8beae793");
        // Stored as a literal string through put, not bound to a Java accessor. Its [1] matches
        // the selector 1 that the accessors pass, so pointing this card at another item means
        // changing both.
        _0_.put(114595, "${${relatedSearchRow.data.relatedSearchQueries[1].data.clickParams}}");
        _0_.put(679766083, "8");
        _0_.putExpr(437428916, AOT_8beae793::getBorderRightWidth);

        IPropertyCollection _1_ = AotNewNode.create(factory, 3355, "0c6bcda9", 3575610, "image");
        _1_.put(-1221029593, "71.5");
        _1_.put(2086035242, "4");
        _1_.put(881039699, "4");
        _1_.put(113126854, "71.5");
        _1_.putExpr(111972721, AOT_8beae793::getImage);
        _0_.getChildren().add(_1_);

        // iOS branch: its value comes from getIosVisibility, and its text child reads the same
        // data.text as the Android branch's child.
        IPropertyCollection _2_ = AotNewNode.create(factory, 3575610, "view", 695731883, "row");
        _2_.put(122090044, "center");
        _2_.put(587430648, "flex-start");
        _2_.put(-1221029593, "32");
        _2_.put(3355, "0f27652a");
        _2_.putExpr(1671764162, AOT_8beae793::getIosVisibility);
        _0_.getChildren().add(_2_);

        IPropertyCollection _3_ = AotNewNode.create(factory, -1215680224, "14", 746232421, "center");
        _3_.put(94842723, "#000000DE");
        _3_.put(102977279, "2");
        _3_.put(3575610, "text");
        _3_.put(-1586082113, "12");
        _3_.put(3355, "2f44146c");
        _3_.putExpr(111972721, AOT_8beae793::getText);
        _2_.getChildren().add(_3_);

        // Android branch. With neither flag true, both branches carry none; with both true, both
        // carry flex.
        IPropertyCollection _4_ = AotNewNode.create(factory, 3355, "ed4541e8", 3575610, "view");
        _4_.putExpr(1671764162, AOT_8beae793::getAndroidVisibility);
        _0_.getChildren().add(_4_);

        IPropertyCollection _5_ = AotNewNode.create(factory, 3575610, "text", 102977279, "2");
        _5_.put(94842723, "#000000DE");
        _5_.put(-1215680224, "14");
        _5_.put(3355, "0c39f85d");
        _5_.put(-1586082113, "12");
        _5_.put(746232421, "center");
        _5_.putExpr(111972721, AOT_8beae793::getLabelText);
        _4_.getChildren().add(_5_);

        return _0_;
    }

    // ── 数据访问代码块 ─────────────────────────────────────────────────────

    public static Object getText(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "relatedSearchRow", "data", "relatedSearchQueries"), "data", "text");
    }

    public static Object getBorderRightWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "relatedSearchRow", "data", "relatedSearchQueries"), "data", "borderRightWidth");
    }

    public static Object getIosVisibility(com.alibaba.fastjson.JSON data) {
        // AotItemTwoKeysTrue tests data.isIOS on the item; a true result gives flex, and anything
        // else gives none.
        return (AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "relatedSearchRow", "data", "relatedSearchQueries"), "data", "isIOS")) ? "flex" : "none";
    }

    public static Object getLabelText(com.alibaba.fastjson.JSON data) {
        // Identical read to getText. Both exist because each text node is bound to its own method.
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "relatedSearchRow", "data", "relatedSearchQueries"), "data", "text");
    }

    public static Object getAndroidVisibility(com.alibaba.fastjson.JSON data) {
        return (AotItemTwoKeysTrue.test(1, AotDataThreeKeyPath.walk(data, "relatedSearchRow", "data", "relatedSearchQueries"), "data", "isAndroid")) ? "flex" : "none";
    }

    public static Object getImage(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(1, AotDataThreeKeyPath.walk(data, "relatedSearchRow", "data", "relatedSearchQueries"), "data", "image");
    }

}
