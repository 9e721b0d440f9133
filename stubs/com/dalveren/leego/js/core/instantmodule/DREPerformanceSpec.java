/* Stand-in for the DRE engine: the methods of the DREPerformanceSpec module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.annotation.JsMethod;

public abstract class DREPerformanceSpec extends BaseInstantModule {

    public DREPerformanceSpec(InstantModuleContext context) {
        super(context);
    }

    @JsMethod
    public abstract void reportPerformanceValue(double tag, double time, String reserved);

    @JsMethod
    public abstract void reportPerformanceDimension(double tag, double time, String reserved, String extendedInfo);
}
