/*
 * Builds, through the given factory, a tree of property collections for one layout and returns its
 * root t0. t0 takes mostly constant strings, including several "${...}" texts that put stores
 * verbatim, plus a height bound by putExpr. Two branches hang below t0 through helper calls. t1
 * holds an image area (t3 with t4, t5 with t6) and two text columns: t7, gated by data.isNormal,
 * and t11, gated by data.isAds. t15 holds a text t17 and an image t18. Bound methods read fields
 * under the input's data key, either as values or as flags mapped to "flex" or "none".
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_1e78ddd5 {
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        // The "${${...}}" values here, like "@{''}" on t15, are plain strings given to put. Unlike
        // the putExpr bindings, nothing in this class evaluates them.
        IPropertyCollection t0 = AotNewNode.create(factory, 114595, "${${data.clickEventKey}}", 679766083, "12");
        t0.put(956705090, "#0000000d");
        t0.put(3575610, "dre-template");
        t0.put(-396426912, "12");
        t0.put(1751725894, "${${data.adsImpression}}");
        t0.put(974989221, "1");
        t0.put(587430648, "center");
        t0.put(3355, "1e78ddd5");
        t0.put(-1502084711, "10");
        t0.put(946376719, "${${data.impression}}");
        t0.put(143541095, "10");
        t0.put(605322756, "#ffffff");
        t0.put(695731883, "row");
        t0.put(113126854, "100%");
        // The one computed value on t0 is data.height, read by resolveHeight with no default.
        t0.putExpr(
            -1221029593, AOT_1e78ddd5::evalHeight);
        IPropertyCollection t1 = AotNewNode.create(factory, -1221029593, "100%", 587430648, "center");
        t1.put(695731883, "row");
        t1.put(3575610, "view");
        t1.put(-1802976921, "1");
        t1.put(-62830230, "0");
        t1.put(-1454606755, "1");
        t1.put(3355, "efd39699");
        t1.put(419144785, "#00000016");
        // t1 is not added to t0 anywhere else, so this call, which receives t1 and t0 together, is
        // what ties the t1 branch to the returned root.
        AotPutThenAddChild.apply(t1, 437428916, "1", t0, t1);
        IPropertyCollection t3 = AotNewNode.create(factory, 3355, "43e40f60", 3575610, "view");
        // t3 has no getChildren().add call of its own and reaches t1 only through this call, which
        // also supplies t4. t4 is placed under t3 only after all its pairs are set.
        IPropertyCollection t4 =
            AotAddChildThenNewNode.create(t1, t3, factory, -1221029593, "40");
        t4.put(3575610, "image");
        t4.put(881039699, "20");
        t4.put(292087426, "#ffffff");
        t4.put(529642498, "hidden");
        t4.put(310371557, "2");
        t4.put(3355, "98c92182");
        t4.put(113126854, "40");
        t4.putExpr(111972721, AOT_1e78ddd5::evalAvatar);
        t3.getChildren().add(t4);
        IPropertyCollection t5 = AotNewNode.create(factory, -1383228885, "0", 3355, "01b609e1");
        t5.put(3575610, "view");
        t5.put(108511772, "0");
        t5.put(747804969, "absolute");
        // data.shopBadge drives both the display of t5 and the bound value of its child t6, so one
        // field controls whether the badge shows and what it holds.
        t5.putExpr(1671764162, AOT_1e78ddd5::evalShopBadgeDisplay);
        t3.getChildren().add(t5);
        IPropertyCollection t6 = AotNewNode.create(factory, 3575610, "image", -1221029593, "16");
        t6.put(3355, "98cf55e1");
        t6.put(113126854, "16");
        t6.putExpr(111972721, AOT_1e78ddd5::evalShopBadge);
        t5.getChildren().add(t6);
        IPropertyCollection t7 = AotNewNode.create(factory, -62830230, "0", -1454606755, "1");
        t7.put(122090044, "center");
        t7.put(-1802976921, "1");
        t7.put(605322756, "#ffffff");
        t7.put(695731883, "column");
        t7.put(941004998, "10");
        t7.put(-887955139, "4");
        t7.put(-1221029593, "100%");
        t7.put(3575610, "view");
        t7.put(3355, "7b75d4d1");
        // t7 and t11 are gated by separate flags, isNormal and isAds, each mapped to "flex" or
        // "none" on its own. Nothing forces exactly one of them to show, so both or neither may be
        // "flex".
        t7.putExpr(1671764162, AOT_1e78ddd5::evalNormalDisplay);
        t1.getChildren().add(t7);
        IPropertyCollection t8 = AotNewNode.create(factory, 598800822, "700", 102977279, "1");
        t8.put(-930515806, "ellipsis");
        t8.put(-1586082113, "14");
        t8.put(3355, "1c6daff0");
        t8.put(2086035242, "4");
        t8.put(3575610, "text");
        // t8 here and t12 in the ads column both show data.shopname through separately named but
        // identical resolvers. t9 and t13 do the same for data.username.
        t8.putExpr(111972721, AOT_1e78ddd5::evalShopname);
        t7.getChildren().add(t8);
        IPropertyCollection t9 = AotNewNode.create(factory, 3575610, "text", 94842723, "#0000008a");
        t9.put(3355, "51414183");
        t9.put(2086035242, "4");
        t9.put(-1586082113, "12");
        t9.putExpr(111972721, AOT_1e78ddd5::evalUsernameDisplay);
        t7.getChildren().add(t9);
        IPropertyCollection t10 = AotNewNode.create(factory, 3355, "f7610e11", -2125735257, "custom");
        t10.put(3575610, "dre-template");
        t10.putExpr(111972721, AOT_1e78ddd5::evalDataObject);
        t7.getChildren().add(t10);
        IPropertyCollection t11 = AotNewNode.create(factory, -1802976921, "1", 3355, "32e869e0");
        t11.put(695731883, "column");
        t11.put(3575610, "view");
        t11.put(-62830230, "0");
        t11.put(605322756, "#ffffff");
        t11.put(-1454606755, "1");
        t11.put(122090044, "center");
        t11.putExpr(
            1671764162, AOT_1e78ddd5::evalAdsDisplay);
        // t11 reads marginLeft and marginRight from data.isAdsStyle, while t7 holds fixed values
        // ("10" and "4") under the same keys 941004998 and -887955139.
        t11.putExpr(
            941004998, AOT_1e78ddd5::evalMarginLeft);
        t11.putExpr(
            -887955139, AOT_1e78ddd5::evalMarginRight);
        t1.getChildren().add(t11);
        IPropertyCollection t12 = AotNewNode.create(factory, -1586082113, "14", 2086035242, "4");
        t12.put(598800822, "700");
        t12.put(3575610, "text");
        t12.put(3355, "c67b0a69");
        // t12 binds 102977279 to data.isAdsStyle.shopNameLines where t8 holds the constant "1".
        // Likewise, t13 binds 2086035242 to shopUserNameMarginBottom where t9 holds "4".
        t12.putExpr(102977279, AOT_1e78ddd5::evalShopNameLines);
        t12.putExpr(111972721, AOT_1e78ddd5::evalShopNameText);
        t11.getChildren().add(t12);
        IPropertyCollection t13 = AotNewNode.create(factory, 3575610, "text", 3355, "c50656ee");
        t13.put(94842723, "#0000008a");
        t13.put(-1586082113, "12");
        t13.putExpr(111972721, AOT_1e78ddd5::evalUsernameValue);
        t13.putExpr(
            2086035242, AOT_1e78ddd5::evalShopUserNameMarginBottom);
        t11.getChildren().add(t13);
        IPropertyCollection t14 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "5bb9fb32");
        t14.put(-2125735257, "custom");
        t14.putExpr(111972721, AOT_1e78ddd5::evalDataRootObject);
        t11.getChildren().add(t14);
        IPropertyCollection t15 = AotNewNode.create(factory, 114595, "@{''}", 695731883, "row");
        t15.put(-1221029593, "100%");
        t15.put(587430648, "center");
        t15.put(122090044, "center");
        t15.put(3355, "87113773");
        // As with t1, t15 reaches the root only through this helper call, which gets t15 and t0
        // together.
        AotPutThenAddChild.apply(t15, 3575610, "view", t0, t15);
        IPropertyCollection t17 = AotNewNode.create(factory, 3355, "068e0096", 113126854, "50");
        t17.put(-887955139, "8");
        t17.put(102977279, "2");
        t17.put(941004998, "8");
        t17.put(746232421, "center");
        t17.put(3575610, "text");
        t17.put(-1221029593, "100%");
        t17.putExpr(-1586082113, AOT_1e78ddd5::evalMoreTextSize);
        // evalPrimaryColor here and evalAccentColor on t18 both read data.primaryColor, so the
        // text and the image share one color source under different keys.
        t17.putExpr(94842723, AOT_1e78ddd5::evalPrimaryColor);
        t17.putExpr(111972721, AOT_1e78ddd5::evalMoreShopsText);
        t15.getChildren().add(t17);
        IPropertyCollection t18 = AotNewNode.create(factory, 3355, "9014d29e", -1221029593, "12");
        t18.put(113126854, "12");
        t18.put(3357091, "contain");
        t18.put(3575610, "image");
        t18.putExpr(1860054545, AOT_1e78ddd5::evalAccentColor);
        t18.putExpr(111972721, AOT_1e78ddd5::evalIcRightArrow);
        t15.getChildren().add(t18);
        return t0;
    }

    private static Object resolveUsernameDisplay(com.alibaba.fastjson.JSON data) {
        // AotDataTwoKeys.value reads data, then username. resolveUsernameValue repeats this exact
        // call, so t9 and t13 get the same value for one input.
        return AotDataTwoKeys.value(data, "data", "username");
    }

    private static Object resolveAvatar(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "avatar");
    }

    private static Object resolveShopBadgeDisplay(com.alibaba.fastjson.JSON data) {
        // A true test on data.shopBadge gives "flex" and a false one "none", so this method
        // returns one of those two strings whatever the data holds.
        return AotDataTwoKeysTrue.test(data, "data", "shopBadge") ? "flex" : "none";
    }

    private static Object resolveShopBadge(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "shopBadge");
    }

    private static Object resolveNormalDisplay(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeysTrue.test(data, "data", "isNormal") ? "flex" : "none";
    }

    private static Object resolveShopname(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "shopname");
    }

    private static Object resolveShopNameText(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "shopname");
    }

    private static Object resolveUsernameValue(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "username");
    }

    private static Object resolveAdsDisplay(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeysTrue.test(data, "data", "isAds") ? "flex" : "none";
    }

    private static Object resolveMarginLeft(com.alibaba.fastjson.JSON data) {
        // Reaches one level deeper than the two-key reads, through data.isAdsStyle.
        // resolveMarginRight, resolveShopNameLines and resolveShopUserNameMarginBottom follow the
        // same path with a different last key.
        return AotDataThreeKeys.value(data, "data", "isAdsStyle", "marginLeft");
    }

    private static Object resolveMarginRight(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "isAdsStyle", "marginRight");
    }

    private static Object resolveShopNameLines(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "isAdsStyle", "shopNameLines");
    }

    private static Object resolveShopUserNameMarginBottom(com.alibaba.fastjson.JSON data) {
        return AotDataThreeKeys.value(data, "data", "isAdsStyle", "shopUserNameMarginBottom");
    }

    private static Object resolveMoreTextSize(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "moreTextSize");
    }

    private static Object resolvePrimaryColor(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "primaryColor");
    }

    private static Object resolveMoreShopsText(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "moreShopsText");
    }

    private static Object resolveAccentColor(com.alibaba.fastjson.JSON data) {
        // Reads data.primaryColor, the same call as resolvePrimaryColor. Editing one of the two
        // leaves the other node's color source unchanged.
        return AotDataTwoKeys.value(data, "data", "primaryColor");
    }

    private static Object resolveIcRightArrow(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "icRightArrow");
    }

    private static Object resolveHeight(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "height");
    }

    private static Object resolveDataObject(com.alibaba.fastjson.JSON data) {
        // Both pass-through resolvers give the nested templates t10 and t14 the whole input, not
        // just its data field.
        return data;
    }

    private static Object resolveDataRootObject(com.alibaba.fastjson.JSON data) {
        return data;
    }

    // Entry points invoked by the expression objects bound in getProperty.
    public static Object evalUsernameDisplay(com.alibaba.fastjson.JSON data) { return resolveUsernameDisplay(data); }

    public static Object evalShopUserNameMarginBottom(com.alibaba.fastjson.JSON data) { return resolveShopUserNameMarginBottom(data); }

    public static Object evalUsernameValue(com.alibaba.fastjson.JSON data) { return resolveUsernameValue(data); }

    public static Object evalAvatar(com.alibaba.fastjson.JSON data) { return resolveAvatar(data); }

    public static Object evalShopBadgeDisplay(com.alibaba.fastjson.JSON data) { return resolveShopBadgeDisplay(data); }

    public static Object evalAdsDisplay(com.alibaba.fastjson.JSON data) { return resolveAdsDisplay(data); }

    public static Object evalShopname(com.alibaba.fastjson.JSON data) { return resolveShopname(data); }

    public static Object evalShopNameLines(com.alibaba.fastjson.JSON data) { return resolveShopNameLines(data); }

    public static Object evalShopBadge(com.alibaba.fastjson.JSON data) { return resolveShopBadge(data); }

    public static Object evalPrimaryColor(com.alibaba.fastjson.JSON data) { return resolvePrimaryColor(data); }

    public static Object evalHeight(com.alibaba.fastjson.JSON data) { return resolveHeight(data); }

    public static Object evalNormalDisplay(com.alibaba.fastjson.JSON data) { return resolveNormalDisplay(data); }

    public static Object evalIcRightArrow(com.alibaba.fastjson.JSON data) { return resolveIcRightArrow(data); }

    public static Object evalMoreTextSize(com.alibaba.fastjson.JSON data) { return resolveMoreTextSize(data); }

    public static Object evalMarginRight(com.alibaba.fastjson.JSON data) { return resolveMarginRight(data); }

    public static Object evalDataObject(com.alibaba.fastjson.JSON data) { return resolveDataObject(data); }

    public static Object evalAccentColor(com.alibaba.fastjson.JSON data) { return resolveAccentColor(data); }

    public static Object evalMoreShopsText(com.alibaba.fastjson.JSON data) { return resolveMoreShopsText(data); }

    public static Object evalMarginLeft(com.alibaba.fastjson.JSON data) { return resolveMarginLeft(data); }

    public static Object evalDataRootObject(com.alibaba.fastjson.JSON data) { return resolveDataRootObject(data); }

    public static Object evalShopNameText(com.alibaba.fastjson.JSON data) { return resolveShopNameText(data); }
}
