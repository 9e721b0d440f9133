/*
 * Pairs draw records with a separate total count that need not equal the size of draw_list.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LuckyAnchorRecordInfoList implements Serializable {
    public long total;//场中抽数量
    public List<LuckyAnchorRecordInfo> draw_list;
}
