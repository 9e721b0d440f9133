/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): one beauty setting and its intensity. */
package com.dalveren.sz.mediasdk.data;

public class SSZMEBeautyInfoItem {
    public final int intensity;

    public SSZMEBeautyInfoItem(int intensity) {
        this.intensity = intensity;
    }
}
