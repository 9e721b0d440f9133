/*
 * A stateless singleton that maps a drawer action name to a call on the drawer. "show" calls
 * show(), "hide" calls hidden(), and any other action or a null drawer does nothing.
 */
package com.dalveren.leego.render.v2;

import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawer;
import com.dalveren.sz.endpoint.Preconditions;

public final class GXDrawerInvokerHelper {
    public final void invoke(GXDrawer drawer, String action, DREArray para, DREPromise promiseCallback) {
        if (Preconditions.areEqual(action, "show")) {
            if (drawer != null) {
                drawer.show();
            }
        } else if (Preconditions.areEqual(action, "hide")) {
            if (drawer != null) {
                drawer.hidden();
            }
        }
    }

    private GXDrawerInvokerHelper() {
    }

    public static final GXDrawerInvokerHelper INSTANCE = new GXDrawerInvokerHelper();
}
