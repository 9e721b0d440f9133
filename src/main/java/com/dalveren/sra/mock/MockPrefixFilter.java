/*
 * Returns Boolean true when the String key starts with the case-sensitive prefix "sra_fz_mock#".
 */
package com.dalveren.sra.mock;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MockPrefixFilter implements Function1 {
    public MockPrefixFilter() {
    }

    @Override
    public final Object invoke(Object key) {
        return StringsKt.startsWith((String) key, "sra_fz_mock#", false);
    }
}
