/*
 * Wraps a single Wire instance in an immutable holder.
 */
package com.dalveren.chat.sdk.data.file;

import com.squareup.wire.Wire;

import org.jetbrains.annotations.NotNull;

public final class WireHolder {

    @NotNull
    public final Wire wire;

    public WireHolder(@NotNull Wire wire) {
        this.wire = wire;
    }
}
