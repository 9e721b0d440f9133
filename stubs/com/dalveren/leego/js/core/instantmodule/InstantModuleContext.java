/* Stand-in for the DRE engine: what an instant module sees of the engine that runs it. */
package com.dalveren.leego.js.core.instantmodule;

import android.content.Context;

public interface InstantModuleContext {
    Context getContext();

    /** Calls a function of a JavaScript module, such as DREEventEmitter.emit. */
    void callJsFunction(String module, String method, Object... args);
}
