/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the live business that the effect SDK is set up for. */
package com.dalveren.sz.mediasdk.live.pub.config;

public class SSZLiveBusinessConfig {
    public String businessId;
    public long liveId;
    public String countryCode;
    public String folderKey;
}
