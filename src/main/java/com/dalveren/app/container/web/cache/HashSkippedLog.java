/*
 * Supplies a fixed detail text marking that the hash check was skipped.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class HashSkippedLog implements Function0<String> {
    @Override
    public String invoke() {
        return "hashSkipped=true";
    }
}
