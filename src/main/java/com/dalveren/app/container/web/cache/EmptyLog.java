/*
 * Supplies an empty detail text for diagnostic lines that need no extra fields.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class EmptyLog implements Function0<String> {
    @Override
    public String invoke() {
        return "";
    }
}
