/*
 * Holds a row that stands for further winner entries of one draw, keeping those entries in
 * moreData by reference.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RecordsMoreInfo {
    /**
     * Fixed at 2 for every instance and never set by the constructor. It is read through the
     * class, not an object.
     */
    public static final int COLLAPSED_ITEM_COUNT = 2;
    public long drawId;
    public int type;
    public int position;
    public List<RecordsWinnerInfo> moreData;
    public int drawType;//抽奖类型

    public RecordsMoreInfo(long drawId, int type, int position, List<RecordsWinnerInfo> moreData, int drawType) {
        this.drawId = drawId;
        this.type = type;
        this.position = position;
        this.moreData = moreData;
        this.drawType = drawType;
    }
}
