/*
 * Compares dotted numeric version strings, returning 1, -1 or 0 like a comparator.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

import java.util.List;
import kotlin.text.StringsKt;


public final class VersionUtil {
    public static final VersionUtil INSTANCE = new VersionUtil();

    private VersionUtil() {
    }

    public final int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) return 0;
        List<String> versionParts1 = StringsKt.split(StringsKt.trim((CharSequence) version1).toString(), new String[]{"."}, false, 0);
        List<String> versionParts2 = StringsKt.split(StringsKt.trim((CharSequence) version2).toString(), new String[]{"."}, false, 0);
        // Parts are compared as integers, so "1.10" beats "1.9". A non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        int minLength = Math.min(versionParts1.size(), versionParts2.size());
        for (int i = 0; i < minLength; i++) {
            int part1 = Integer.parseInt(versionParts1.get(i));
            int part2 = Integer.parseInt(versionParts2.get(i));

            if (part1 > part2) return 1;
            if (part1 < part2) return -1;
        }
        // When the common parts are equal, the longer version wins: "1.2.0" against "1.2" gives 1.
        if (versionParts1.size() > versionParts2.size()) return 1;
        if (versionParts1.size() < versionParts2.size()) return -1;
        return 0;
    }
}
