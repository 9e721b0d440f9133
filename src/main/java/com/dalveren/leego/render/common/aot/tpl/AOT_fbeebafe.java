/*
 * Builds a three-level template tree: a root, one child, and two grandchildren placed under that
 * child rather than under the root. The root takes its width from data.width and its visibility
 * from data.isLivestreamItemCard. The child takes an autoplay flag and a minimum view time from
 * data. Both grandchildren receive the whole data object through pass-through resolvers. Fixed
 * values, including "${...}" template strings, are stored with put, and computed ones are
 * registered with putExpr. The public getters return the same results as the private resolvers.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_fbeebafe {
    private static Object resolveViewabilityWidth(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "width");
    }

    private static Object resolveLivestreamCardDisplay(com.alibaba.fastjson.JSON data) {
        // AotDataTwoKeysTrue.test on data.isLivestreamItemCard picks the display string: true
        // gives "flex" and false gives "none".
        return AotDataTwoKeysTrue.test(data, "data", "isLivestreamItemCard") ? "flex" : "none";
    }

    private static Object resolveAutoplayEnabled(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "isAutoplayEnabled");
    }

    /**
     * The minimum view time is read from the key lsMinimumViewTime under data.
     */
    private static Object resolveMinimumViewTime(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "data", "lsMinimumViewTime");
    }

    // Passes the template data through unchanged.
    private static Object resolveImpressionCallbackParams(com.alibaba.fastjson.JSON data) {
        return data;
    }

    // Passes the template data through unchanged.
    private static Object resolveImpressionTrackingParams(com.alibaba.fastjson.JSON data) {
        return data;
    }

    public static Object getImpressionCallbackParams(com.alibaba.fastjson.JSON data) {
        return resolveImpressionCallbackParams(data);
    }

    public static Object getImpressionTrackingParams(com.alibaba.fastjson.JSON data) {
        return resolveImpressionTrackingParams(data);
    }

    public static Object getAutoplayEnabled(com.alibaba.fastjson.JSON data) {
        return resolveAutoplayEnabled(data);
    }

    public static Object getMinimumViewTime(com.alibaba.fastjson.JSON data) {
        return resolveMinimumViewTime(data);
    }

    public static Object getLivestreamCardDisplay(com.alibaba.fastjson.JSON data) {
        return resolveLivestreamCardDisplay(data);
    }

    public static Object getViewabilityWidth(com.alibaba.fastjson.JSON data) {
        return resolveViewabilityWidth(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection p0 = AotNewNode.create(factory, 3575610, "dre-template", 2043213058, "303");
        // These "${${data...}}" strings are stored as literal text; this class never reads
        // lsCallbackParams or ubtImpression itself. The callback string is set again on the child
        // under a different key.
        p0.put(114595, "${${data.lsCallbackParams}}");
        p0.put(946376719, "${${data.ubtImpression}}");
        p0.put(3355, "fbeebafe");
        p0.put(-1802976921, "1");
        p0.put(587430648, "center");
        p0.put(605322756, "#FFFFFF");
        p0.put(695731883, "column");
        p0.putExpr(113126854, AOT_fbeebafe::resolveViewabilityWidth);
        p0.putExpr(1671764162, AOT_fbeebafe::resolveLivestreamCardDisplay);
        // p1 is appended to p0 once its properties are set. p2 and p3 are then added to p1's
        // children, so they sit one level deeper than p1.
        IPropertyCollection p1 = AotNewNode.create(factory, -62830230, "0", 113126854, "100%");
        p1.put(-1454606755, "1");
        p1.put(3355, "ec2057a5");
        p1.put(579113032, "75");
        p1.put(-1802976921, "1");
        p1.put(1845885014, "${${data.lsCallbackParams}}");
        // The child's fixed values include "view-ability" and "75", stored as strings.
        p1.put(3575610, "view-ability");
        p1.putExpr(-1298848381, AOT_fbeebafe::resolveAutoplayEnabled);
        p1.putExpr(623333878, AOT_fbeebafe::resolveMinimumViewTime);
        p0.getChildren().add(p1);
        IPropertyCollection p2 = AotNewNode.create(factory, 3355, "ceb209d7", -2125735257, "custom");
        p2.put(3575610, "dre-template");
        // Both grandchildren register a resolver that returns data itself, so each receives the
        // same JSON object the tree is evaluated against.
        p2.putExpr(111972721, AOT_fbeebafe::resolveImpressionCallbackParams);
        p1.getChildren().add(p2);
        IPropertyCollection p3 = AotNewNode.create(factory, 3355, "06e50755", -2125735257, "custom");
        p3.put(3575610, "dre-template");
        p3.putExpr(111972721, AOT_fbeebafe::resolveImpressionTrackingParams);
        p1.getChildren().add(p3);
        // Only p0 is returned; p1, p2 and p3 are reachable through the children lists.
        return p0;
    }
}
