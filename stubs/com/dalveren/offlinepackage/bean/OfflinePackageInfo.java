/* Stand-in for the maker's web offline package SDK (README.md, "Stand-ins"): a package's info. */
package com.dalveren.offlinepackage.bean;

public class OfflinePackageInfo {
    private final String version;

    public OfflinePackageInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
