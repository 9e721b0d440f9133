/*
 * Creates a new JsonObject, lets the caller's block fill it in, and returns that same instance; the block's
 * Unit result is ignored.
 */
package com.dalveren.luban.module.cpu2;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class JsonBuilderKt {

    @NotNull
    public static final JsonObject buildJsonObject(@NotNull Function1<? super JsonObject, Unit> block) {
        JsonObject json = new JsonObject();
        block.invoke(json);
        return json;
    }
}
