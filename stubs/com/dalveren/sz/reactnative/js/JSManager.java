/* Stand-in for the maker's React Native wrapper's script manager (README.md, "Stand-ins"): the manager of one app context's scripts. */
package com.dalveren.sz.reactnative.js;

import android.content.Context;

public class JSManager extends SSZJSManager {

    public JSManager(Context context) {
        super(context);
    }
}
