/*
 * Supplies, as a no-argument Kotlin function, the version name read from the React application
 * manager singleton at each call.
 */
package com.dalveren.app.application;

import com.dalveren.app.react.ReactApplicationManager;

import kotlin.jvm.functions.Function0;

public final class ReactInstanceGetter implements Function0 {
  @Override
  public final Object invoke() {
        ReactApplicationManager instance = ReactApplicationManager.getInstance();
        return instance.getVersionName();
    }

}
