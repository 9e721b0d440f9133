/*
 * Builds a root with a single image child whose source, height and width come from the icons entry
 * at index 1 under data.itemIconProps. The root's display value is "flex" only when that same
 * entry's type matches "FreeShipping". Literal attributes are stored with put, and data-driven
 * ones are getter references registered with putExpr. Each getter forwards to a private reader
 * with its own ExpRT chain.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_2dde8dae {
    /**
     * Compares the type at data.itemIconProps.icons index 1 with "FreeShipping" through ExpRT.eq.
     * It then returns "flex" when ExpRT.isTrue accepts that result and "none" otherwise. For
     * example, type "FreeShipping" gives "flex".
     */
    private static Object readFreeShippingDisplay(com.alibaba.fastjson.JSON data) {
        return ExpRT.isTrue(ExpRT.eq(ExpRT.create(data).read("data").read("itemIconProps").read("icons")
                .read(1).read("type").value(), "FreeShipping"))
                ? "flex" : "none";
    }

    public static Object getFreeShippingDisplay(com.alibaba.fastjson.JSON data) {
        return readFreeShippingDisplay(data);
    }

    /**
     * Height, icon and width all read the same index-1 icons entry as the display check, so
     * visibility and content always refer to one entry.
     */
    private static Object readIconHeight(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("itemIconProps").read("icons")
                .read(1).read("data").read("height").value();
    }

    public static Object getIconHeight(com.alibaba.fastjson.JSON data) {
        return readIconHeight(data);
    }

    private static Object readIcon(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("itemIconProps").read("icons")
                .read(1).read("data").read("icon").value();
    }

    public static Object getIcon(com.alibaba.fastjson.JSON data) {
        return readIcon(data);
    }

    private static Object readIconWidth(com.alibaba.fastjson.JSON data) {
        return ExpRT.create(data).read("data").read("itemIconProps").read("icons")
                .read(1).read("data").read("width").value();
    }

    public static Object getIconWidth(com.alibaba.fastjson.JSON data) {
        return readIconWidth(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection root = factory.createPropCollection();
        root.put(3355, "2dde8dae");
        root.put(3575610, "dre-template");
        root.putExpr(1671764162, AOT_2dde8dae::getFreeShippingDisplay);
        IPropertyCollection icon = factory.createPropCollection();
        icon.put(3575610, "image");
        // "@{''}" is stored as a literal string under key 114595 and is not evaluated here.
        icon.put(114595, "@{''}");
        icon.put(3355, "460afb2f");
        icon.putExpr(111972721, AOT_2dde8dae::getIcon);
        icon.putExpr(-1221029593, AOT_2dde8dae::getIconHeight);
        icon.putExpr(113126854, AOT_2dde8dae::getIconWidth);
        root.getChildren().add(icon);
        return root;
    }

}
