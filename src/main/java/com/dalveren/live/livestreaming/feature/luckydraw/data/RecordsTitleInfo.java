/*
 * Holds a title row's text, type and position. The constructor takes title first and position
 * last, which differs from the field order.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

@Keep
public class RecordsTitleInfo {
    public int position;
    public String title;
    public int titleType;

    public RecordsTitleInfo(String title, int titleType, int position) {
        this.title = title;
        this.titleType = titleType;
        this.position = position;
    }
}
