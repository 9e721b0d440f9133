/* Stand-in for the maker's React Native wrapper's script manager, which can't be had (README.md, "Stand-ins"): the state of one configured script. */
package com.dalveren.sz.reactnative.js;

import android.os.Bundle;

public class JSStat {

    public final int sid;
    public final String name;
    /** 0 configured, 1 ready, 2 run. */
    public int state;
    public int result;
    public int cost;

    public JSStat(int sid, String name) {
        this.sid = sid;
        this.name = name;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("sid", sid);
        bundle.putString("name", name);
        bundle.putInt("state", state);
        bundle.putInt("result", result);
        bundle.putInt("cost", cost);
        return bundle;
    }
}
