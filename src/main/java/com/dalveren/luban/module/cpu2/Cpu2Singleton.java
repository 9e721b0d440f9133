/*
 * Holds one eagerly created instance in INSTANCE; the class has no state or behavior.
 */
package com.dalveren.luban.module.cpu2;

import org.jetbrains.annotations.NotNull;

public final class Cpu2Singleton {

    @NotNull
    public static final Cpu2Singleton INSTANCE = new Cpu2Singleton();
}
