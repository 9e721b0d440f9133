/*
 * Plain holder for one named node's lag flag, begin and end times and event code, starting from
 * fixed defaults; toString prints all five fields.
 */
package com.dalveren.liveplayersdk.w;

import androidx.annotation.NonNull;

public class NodeLagInfo {
    public String name = "invalid";
    public boolean lagging = false;
    public long beginTime = 0;
    public long endTime = 0;
    public int event = -1;

    @Override
    @NonNull
    public String toString() {
        return "NodeLagInfo{" + "name='" + name + '\'' + ", lagging=" + lagging + ", beginTime=" + beginTime + ", " +
            "endTime=" + endTime + ", event=" + event + '}';
    }
}
