package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_f55dac43 {
    private static Object resolveFreeShippingDisplay(com.alibaba.fastjson.JSON data) {
        // All four resolvers share the data.itemIconProps.icons path and the leading 0. Keep them
        // in step so the FreeShipping check and the icon's size and source describe the same
        // entry.
        return AotItemKeyEquals.test(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "type", "FreeShipping") ? "flex" : "none";
    }

    private static Object resolveIconWidth(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "data", "width");
    }

    private static Object resolveIconHeight(com.alibaba.fastjson.JSON data) {
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "data", "height");
    }

    private static Object resolveIconSource(com.alibaba.fastjson.JSON data) {
        // The source is read from the key "icon", not "source".
        return AotItemTwoKeys.value(0, AotDataThreeKeyPath.walk(data, "data", "itemIconProps", "icons"), "data", "icon");
    }

    public static Object getFreeShippingDisplay(com.alibaba.fastjson.JSON data) {
        return resolveFreeShippingDisplay(data);
    }

    public static Object getIconWidth(com.alibaba.fastjson.JSON data) {
        return resolveIconWidth(data);
    }

    public static Object getIconHeight(com.alibaba.fastjson.JSON data) {
        return resolveIconHeight(data);
    }

    public static Object getIconSource(com.alibaba.fastjson.JSON data) {
        return resolveIconSource(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection p0 = AotNewNode.create(factory, 3575610, "dre-template", 3355, "f55dac43");
        p0.putExpr(1671764162, AOT_f55dac43::resolveFreeShippingDisplay);
        // The fixed "@{''}" on this node is kept as a literal string. Only height, source and
        // width are computed from data.
        IPropertyCollection p1 = AotNewNode.create(factory, 114595, "@{''}", 3355, "21b3a19f");
        p1.put(3575610, "image");
        p1.putExpr(-1221029593, AOT_f55dac43::resolveIconHeight);
        p1.putExpr(111972721, AOT_f55dac43::resolveIconSource);
        p1.putExpr(113126854, AOT_f55dac43::resolveIconWidth);
        p0.getChildren().add(p1);
        return p0;
    }
}
