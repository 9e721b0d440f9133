/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what it knows of the device. */
package com.dalveren.sz.mediasdk.data;

public class SSZMediaSDKDeviceInfo {
    private final int systemVersion;
    private final String mediaSDKVersion;
    private final String model;
    private final int performance;

    public SSZMediaSDKDeviceInfo(int systemVersion, String mediaSDKVersion, String model, int performance) {
        this.systemVersion = systemVersion;
        this.mediaSDKVersion = mediaSDKVersion;
        this.model = model;
        this.performance = performance;
    }

    /** The kind of system: 2 is Android. */
    public int getOsType() { return 2; }
    /** The version of the SDK's effect models; the stand-in loads none. */
    public String getMmuVersion() { return ""; }
    public int getSystemVersion() { return systemVersion; }
    public String getMediaSDKVersion() { return mediaSDKVersion; }
    public String getModel() { return model; }
    /** 0 for a device of fewer than 4 cores, 1 for fewer than 8, else 2. */
    public int getPerformance() { return performance; }
}
