/*
 * Stand-in for the maker's web offline package SDK (README.md, "Stand-ins"): the info of the
 * packages that its download keeps; the download needs the package server, which can't be had,
 * so it keeps none.
 */
package com.dalveren.offlinepackage.core;

import com.dalveren.offlinepackage.bean.OfflinePackageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageInfoManager {
    private static final PackageInfoManager INSTANCE = new PackageInfoManager();

    private final Map<String, OfflinePackageInfo> infos = new ConcurrentHashMap<>();

    public static PackageInfoManager getInstance() {
        return INSTANCE;
    }

    public OfflinePackageInfo getPackageInfo(String moduleName) {
        return infos.get(moduleName);
    }
}
