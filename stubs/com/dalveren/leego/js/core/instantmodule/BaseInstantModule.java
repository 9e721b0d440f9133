/* Stand-in for the DRE engine: the base of a native module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

public abstract class BaseInstantModule {
    protected final InstantModuleContext coreContext;

    public BaseInstantModule(InstantModuleContext coreContext) {
        this.coreContext = coreContext;
    }

    /** The engine is done with the module. */
    public void invalidate() {
    }
}
