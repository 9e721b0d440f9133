/*
 * Creates a new s, lets the caller's block fill it in, and returns that same instance; the block's
 * Unit result is ignored.
 */
package com.dalveren.luban.module.cpu2;

import com.google.gson.s;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class JsonBuilderKt {

    @NotNull
    public static final s buildJsonObject(@NotNull Function1<? super s, Unit> block) {
        s json = new s();
        block.invoke(json);
        return json;
    }
}
