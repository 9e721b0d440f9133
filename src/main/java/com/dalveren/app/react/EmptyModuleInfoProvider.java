/*
 * Module info provider reporting no modules; each call returns a new empty HashMap, so a caller's
 * edits never carry over.
 */
package com.dalveren.app.react;

import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public final class EmptyModuleInfoProvider implements ReactModuleInfoProvider {
    @Override
    public final Map getReactModuleInfos() {
        return new HashMap();
    }
}
