/* Stand-in for the maker's React Native wrapper's script manager (README.md, "Stand-ins"): orders downloaded scripts named prefix + version + ".js", the newest version first. */
package com.dalveren.sz.reactnative.js;

import java.util.Comparator;

public class ScriptNameComparator implements Comparator<String> {

    private final String prefix;

    public ScriptNameComparator(SSZJSDownloader downloader, String prefix) {
        this.prefix = prefix;
    }

    @Override
    public int compare(String a, String b) {
        return Long.compare(version(b), version(a));
    }

    private long version(String name) {
        String v = name.substring(prefix.length(), name.length() - ".js".length());
        try {
            return Long.parseLong(v.replace(".", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
