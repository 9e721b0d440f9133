package com.dalveren.app.application.shopeetask;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Sets up the GC suppression hook from its config; the config is parsed with a Gson made on first use. */
public final class GcSuppressionSetup {
    public final Lazy gsonLazy = LazyKt.lazy(new GsonFactory());
}
