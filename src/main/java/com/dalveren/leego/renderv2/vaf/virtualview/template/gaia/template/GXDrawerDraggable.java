/*
 * Resolves the "drawer-draggable" flag from extended CSS JSON, falling back to a caller-supplied
 * default when the key is absent.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.sz.endpoint.Preconditions;

public final class GXDrawerDraggable {
    public static final GXDrawerDraggable INSTANCE = new GXDrawerDraggable();

    private GXDrawerDraggable() {
    }

    public final boolean getDrawerDraggable(boolean defaultValue, JSONObject extendCssData) {
        Preconditions.checkParameterIsNotNull(extendCssData, "extendCssData");
        Boolean draggable = extendCssData.getBoolean("drawer-draggable");
        // fastjson returns null for a missing key, and that case selects defaultValue.
        return draggable != null ? draggable.booleanValue() : defaultValue;
    }
}
