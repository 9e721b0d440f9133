/*
 * Builds a template holding a single image whose three expression entries all come from the first
 * item of data.itemIconProps.icons. The root's key 1671764162 is "flex" only when that item's type
 * equals "CustomIcon", and "none" otherwise.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_dccbaa91 {

    // Property keys are the hash codes of the property names.
    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection template = AotNewNode.create(factory, 3575610, "dre-template", 3355, "dccbaa91");
        template.putExpr(1671764162, AOT_dccbaa91::iconTypeDisplayValue);
        IPropertyCollection icon = AotNewNode.create(factory, 3575610, "image", 3355, "e63ffd39");
        icon.putExpr(113126854, AOT_dccbaa91::iconWidthValue);
        icon.putExpr(-1221029593, AOT_dccbaa91::iconHeightValue);
        icon.putExpr(111972721, AOT_dccbaa91::iconValue);
        template.getChildren().add(icon);
        return template;
    }

    /**
     * Only index 0 is checked. For icons = [{type: "CustomIcon"}, ...] the result is "flex", while
     * a first item of any other type gives "none" even if a later item is "CustomIcon".
     */
    private static Object iconTypeDisplayValue(com.alibaba.fastjson.JSON params) {
        if (AotItemKeyEquals.test(0,
                AotDataThreeKeyPath.walk(params, "data", "itemIconProps", "icons"), "type", "CustomIcon")) {
            return "flex";
        }
        return "none";
    }

    /**
     * Reads icons[0].data.width. The height and icon getters follow the same path with "height"
     * and "icon", so all three describe the same first item.
     */
    private static Object iconWidthValue(com.alibaba.fastjson.JSON params) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(params, "data", "itemIconProps", "icons"), "data", "width");
    }

    private static Object iconHeightValue(com.alibaba.fastjson.JSON params) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(params, "data", "itemIconProps", "icons"), "data", "height");
    }

    private static Object iconValue(com.alibaba.fastjson.JSON params) {
        return AotItemTwoKeys.value(0,
                AotDataThreeKeyPath.walk(params, "data", "itemIconProps", "icons"), "data", "icon");
    }

}
