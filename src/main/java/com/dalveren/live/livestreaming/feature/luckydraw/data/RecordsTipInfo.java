/*
 * Holds a single int, stringRes, set once through the constructor.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

@Keep
public class RecordsTipInfo {
    public int stringRes;

    public RecordsTipInfo(int stringRes) {
        this.stringRes = stringRes;
    }
}
