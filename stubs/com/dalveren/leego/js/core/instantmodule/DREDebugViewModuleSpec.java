/* Stand-in for the DRE engine: the methods of the DREDebugViewModuleSpec module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.annotation.JsMethod;

public abstract class DREDebugViewModuleSpec extends BaseInstantModule {

    public DREDebugViewModuleSpec(InstantModuleContext context) {
        super(context);
    }

    @JsMethod
    public abstract void enableDebugView(String payload);
}
