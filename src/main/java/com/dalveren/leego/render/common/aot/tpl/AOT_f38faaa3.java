/*
 * Builds a root template node and one child. The root's literals include "FilterPanelDrawer" and
 * "Drawer". Device height, a draggable flag and a panel width are read from top-level keys of the
 * data, and one property receives the whole data object unchanged. getProperty puts literal layout
 * values, registers four resolvers with putExpr, then creates the child and hands both nodes to
 * AotPutThenAddChild.apply. The public getters return what the resolvers return.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_f38faaa3 {
    /**
     * These keys are read from the top level of the data object, not from under "data" as in most
     * templates here.
     */
    private static Object resolveDeviceHeight(com.alibaba.fastjson.JSON data) {
        return AotDataOneKey.value(data, "deviceHeight");
    }

    private static Object resolveDrawerDraggable(com.alibaba.fastjson.JSON data) {
        return AotDataOneKey.value(data, "enableFilterDrawerDraggable");
    }

    /**
     * The width comes from the nested object filterPanelView, key width.
     */
    private static Object resolveFilterPanelWidth(com.alibaba.fastjson.JSON data) {
        return AotDataTwoKeys.value(data, "filterPanelView", "width");
    }

    // Passes the template data through unchanged.
    private static Object resolveDrawerProps(com.alibaba.fastjson.JSON data) {
        return data;
    }

    public static Object getDrawerProps(com.alibaba.fastjson.JSON data) {
        return resolveDrawerProps(data);
    }

    public static Object getFilterPanelWidth(com.alibaba.fastjson.JSON data) {
        return resolveFilterPanelWidth(data);
    }

    public static Object getDrawerDraggable(com.alibaba.fastjson.JSON data) {
        return resolveDrawerDraggable(data);
    }

    public static Object getDeviceHeight(com.alibaba.fastjson.JSON data) {
        return resolveDeviceHeight(data);
    }

    public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
        IPropertyCollection p0 = AotNewNode.create(factory, 2942932, "FilterPanelDrawer", 3317767, "0");
        p0.put(-962590849, "right");
        p0.put(113126854, "100%");
        p0.put(747804969, "absolute");
        p0.put(108511772, "0");
        p0.put(-1221029593, "100%");
        // The "@{''}" strings are stored with put as literal text, so this class does not evaluate
        // them.
        p0.put(-1013295167, "@{''}");
        p0.put(3355, "f38faaa3");
        p0.put(-1012968068, "@{''}");
        p0.put(-2125735257, "Drawer");
        p0.put(3575610, "dre-template");
        p0.putExpr(1443643779, AOT_f38faaa3::resolveDeviceHeight);
        // The registered resolver returns its argument, so this property receives the very JSON
        // object being evaluated.
        p0.putExpr(111972721, AOT_f38faaa3::resolveDrawerProps);
        p0.putExpr(-900587599, AOT_f38faaa3::resolveDrawerDraggable);
        p0.putExpr(-1463483926, AOT_f38faaa3::resolveFilterPanelWidth);
        IPropertyCollection p1 = AotNewNode.create(factory, 3575610, "dre-template", -2125735257, "custom");
        // No getChildren().add appears in this method. p1, the pair 3355/"95aeb460" and the parent
        // p0 are all handed to this one call.
        AotPutThenAddChild.apply(p1, 3355, "95aeb460", p0, p1);
        return p0;
    }
}
