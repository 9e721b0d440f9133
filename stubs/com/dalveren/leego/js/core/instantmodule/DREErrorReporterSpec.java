/* Stand-in for the DRE engine: the methods of the DREErrorReporterSpec module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.annotation.JsMethod;

public abstract class DREErrorReporterSpec extends BaseInstantModule {

    public DREErrorReporterSpec(InstantModuleContext context) {
        super(context);
    }

    @JsMethod
    public abstract void reportBreadcrumbs(String event, String crumbs, String region);

    @JsMethod
    public abstract void reportException(String error, String event);
}
