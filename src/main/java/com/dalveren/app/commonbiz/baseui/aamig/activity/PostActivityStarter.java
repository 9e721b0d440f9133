/* What a builder hands back once it has started an activity from the given context. */
package com.dalveren.app.commonbiz.baseui.aamig.activity;

import android.content.Context;

public final class PostActivityStarter {
    private final Context context;

    public PostActivityStarter(Context context) {
        this.context = context;
    }
}
