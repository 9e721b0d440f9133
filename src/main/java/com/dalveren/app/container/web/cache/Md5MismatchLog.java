/*
 * Supplies the detail text for a hash mismatch, with the expected and actual MD5 side by side on
 * one log line.
 */
package com.dalveren.app.container.web.cache;

import kotlin.jvm.functions.Function0;

public final class Md5MismatchLog implements Function0<String> {
    public final String expectedMd5;
    public final String actualMd5;

    public Md5MismatchLog(String expectedMd5, String actualMd5) {
        this.expectedMd5 = expectedMd5;
        this.actualMd5 = actualMd5;
    }

    @Override
    public String invoke() {
        return "expectedMd5=" + expectedMd5 + " actualMd5=" + actualMd5;
    }
}
