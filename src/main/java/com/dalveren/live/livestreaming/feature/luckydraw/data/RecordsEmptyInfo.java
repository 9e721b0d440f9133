/*
 * Holds a single status code for an empty-state row, set once through the constructor.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

@Keep
public class RecordsEmptyInfo {
    public int status;
    public RecordsEmptyInfo(int status) {
        this.status = status;
    }
}
