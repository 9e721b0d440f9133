/*
 * Returns the dependency from HomeComponentHolder on every call, for callers that expect a
 * function with no arguments.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import kotlin.jvm.functions.Function0;

public final class ComponentProvider implements Function0 {
    @Override
    public final Object invoke() {
        return com.dalveren.app.biz.home.dagger.HomeComponentHolder.get().provideDependency();
    }
}
