/*
 * Holds a public one-element int array with an attribute id; as an array, its entry can be changed
 * at runtime.
 */
package com.dalveren.sra.mock;

public final class ThemeAttrs {

    public static final int[] attrIds = {
        2130970126,
    };
}
