/* Stand-in for the maker's configuration center, whose server can't be had (README.md, "Stand-ins"): it loads no remote entries. */
package com.dalveren.szconfigurationcenter;

import java.util.HashMap;
import java.util.Map;

public final class ConfigurationCenter {

    private static final ConfigurationCenter INSTANCE = new ConfigurationCenter();

    /** The loaded entries; null until loadConfig runs. */
    public volatile Map<String, String> config;

    public static ConfigurationCenter getInstance() {
        return INSTANCE;
    }

    /** The server can't be reached here, so the loaded config holds no entries. */
    public void loadConfig() {
        config = new HashMap<>();
    }

    public String getString(String key) {
        Map<String, String> entries = config;
        return entries == null ? null : entries.get(key);
    }
}
