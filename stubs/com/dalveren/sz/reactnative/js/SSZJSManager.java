/*
 * Stand-in for the maker's React Native wrapper's script manager, which can't be had (README.md,
 * "Stand-ins"): it reads its config (whether scripts run, and the scripts: name, sid, exereport),
 * keeps a stat for each script and hands the stats of runs to its listener, or keeps them until one
 * is set.
 */
package com.dalveren.sz.reactnative.js;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SSZJSManager {

    public final Config config = new Config();
    public final SSZJSDownloader downloader;
    public final Map<Integer, JSStat> statMap = new ConcurrentHashMap<>();
    public final List<Bundle> pendingStats = new ArrayList<>();
    public volatile JSManagerListener listener;

    public SSZJSManager(Context context) {
        downloader = new SSZJSDownloader(context);
    }

    /** Takes the config's scripts: each gets its stat, ready to run. */
    public void refresh() {
        downloader.scriptConfigs.clear();
        downloader.scriptConfigs.addAll(config.scriptList);
        for (Object item : config.scriptList) {
            Map map = (Map) item;
            int sid = toInt(map.get("sid"));
            if (sid != 0 && !statMap.containsKey(sid)) {
                JSStat stat = new JSStat(sid, toStr(map.get("name")));
                stat.state = 1;
                statMap.put(sid, stat);
            }
        }
    }

    public String toStr(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public interface JSManagerListener {
        void onJSManagerStat(Bundle bundle);
    }

    public static class Config {
        public boolean enabled;
        public final List<Object> scriptList = new ArrayList<>();

        public void update(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            enabled = object.optBoolean("enableJSFunc", false);
            scriptList.clear();
            JSONArray scripts = object.optJSONArray("scriptList");
            for (int i = 0; scripts != null && i < scripts.length(); i++) {
                JSONObject script = scripts.getJSONObject(i);
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = script.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, script.get(key));
                }
                scriptList.add(map);
            }
        }
    }
}
