package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The home page templates that the app chose: the online one under "homepage_online_template". */
public class TemplateStore {

    public final SharedPreferences prefs;

    public TemplateStore(Context context) {
        prefs = context.getSharedPreferences("template_store", Context.MODE_PRIVATE);
    }
}
