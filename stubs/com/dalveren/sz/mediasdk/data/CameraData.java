/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): one camera's settings, here its beauty items. */
package com.dalveren.sz.mediasdk.data;

import java.util.List;

public class CameraData {
    private final List<SSZMEBeautyInfoItem> beautyPct;

    public CameraData(List<SSZMEBeautyInfoItem> beautyPct) {
        this.beautyPct = beautyPct;
    }

    public List<SSZMEBeautyInfoItem> getBeautyPct() {
        return beautyPct;
    }
}
