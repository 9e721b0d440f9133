/* Stand-in for the DRE engine: the promise that an instant module's method settles for JavaScript. */
package com.dalveren.leego.js.core.engine.binding;

public interface DREPromise {
    void resolve(Object value);

    void reject(Throwable error);
}
