/*
 * Holds one winner row with its flags, display strings, state, WinnerItem.ItemType, position, draw
 * type and whether the entry is the viewer's own. Every field is public and can be changed after
 * construction.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.luckydraw.view.item.WinnerItem;

@Keep
public class RecordsWinnerInfo {
    public boolean pending;
    public boolean isMax;
    public String name;
    public String cover;
    public String amount;
    public int state;
    public WinnerItem.ItemType itemType;
    public int position;
    public int drawType;//抽奖类型
    public boolean isMine;//是否是我的奖
    /**
     * drawIndex is not a constructor argument, so each new row reports 1 until it is assigned.
     * Rows for any later draw must have it set after construction.
     */
    public int drawIndex = 1;//第几场抽

    /**
     * name, cover and amount are adjacent Strings, and pending and isMax are adjacent booleans.
     * Swapping either group still compiles but shows wrong data.
     */
    public RecordsWinnerInfo(boolean pending, boolean isMax, String name, String cover, String amount, int state, WinnerItem.ItemType itemType, int position, int drawType, boolean isMine) {
        this.pending = pending;
        this.isMax = isMax;
        this.name = name;
        this.cover = cover;
        this.amount = amount;
        this.state = state;
        this.itemType = itemType;
        this.position = position;
        this.drawType = drawType;
        this.isMine = isMine;
    }
}
