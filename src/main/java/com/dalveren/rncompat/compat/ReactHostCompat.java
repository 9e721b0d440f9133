package com.dalveren.rncompat.compat;

/**
 * A screen that hosts React pages of either React runtime.
 */
public interface ReactHostCompat {
}
