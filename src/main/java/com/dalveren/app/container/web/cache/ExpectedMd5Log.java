/*
 * Supplies the detail text carrying only the expected MD5; a null value prints as the text null.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class ExpectedMd5Log implements Function0<String> {
    public final String expectedMd5;

    public ExpectedMd5Log(String expectedMd5) {
        this.expectedMd5 = expectedMd5;
    }

    @Override
    public String invoke() {
        return "expectedMd5=" + expectedMd5;
    }
}
