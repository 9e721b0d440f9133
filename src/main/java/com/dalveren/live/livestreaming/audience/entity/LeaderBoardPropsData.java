/*
 * Holds an avatar string and an integer id as public fields, with no base class.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

@Keep
public class LeaderBoardPropsData {
    public String avatar;
    public int instream_id;
}
