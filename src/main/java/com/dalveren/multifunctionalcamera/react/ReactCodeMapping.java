/*
 * Holds a fixed lookup table from source integer codes to mapped codes, built once when the class
 * loads.
 */
package com.dalveren.multifunctionalcamera.react;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Only keys 0, 1, 2, 3, 4 and 6 have entries; Map.get returns null for 5 or any other code.
 */
public final class ReactCodeMapping {


    /**
     * Lookup table from source codes to mapped codes.
     */
    @NotNull
    public final static Map<Integer, Integer> codeMap = MapsKt.mapOf(
            new Pair<>(0,10)
            , new Pair<>(1,12)
            , new Pair<>(2,13)
            , new Pair<>(3,14)
            , new Pair<>(6,15)
            , new Pair<>(4,16)
    );
}
