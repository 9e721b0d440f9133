/*
 * Describes one winner by name, position, id and avatar. amount is a String that stays "0" until
 * set. LuckyCrownWinner extends this class.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyCustomWinner implements Serializable {
    public String username;
    public int position;
    public long uid;
    public String avatar;
    /*
     中现金封套额度
     */
    public String amount = "0";
}
