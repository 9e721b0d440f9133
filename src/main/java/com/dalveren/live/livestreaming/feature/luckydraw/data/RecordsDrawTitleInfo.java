/*
 * Holds one draw header row, built only through its constructor. It carries the full
 * LuckyAnchorRecordTitle alongside its own copies of the draw's id, state, index and type.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

@Keep
public class RecordsDrawTitleInfo {
    public long drawId;
    public String title;
    public int titleType;
    public LuckyAnchorRecordTitle anchorRecordTitle;
    public int position;
    public int drawState;
    public int drawIndex;
    public int drawType;

    /**
     * drawId, drawIndex and drawType repeat values that anchorRecordTitle also carries. Nothing
     * keeps them in sync or checks anchorRecordTitle for null, so pass values from the same draw.
     */
    public RecordsDrawTitleInfo(long drawId, String title, int titleType, LuckyAnchorRecordTitle anchorRecordTitle, int position, int drawState, int drawIndex, int drawType) {
        this.drawId = drawId;
        this.title = title;
        this.titleType = titleType;
        this.anchorRecordTitle = anchorRecordTitle;
        this.position = position;
        this.drawState = drawState;
        this.drawIndex = drawIndex;
        this.drawType = drawType;
    }
}
