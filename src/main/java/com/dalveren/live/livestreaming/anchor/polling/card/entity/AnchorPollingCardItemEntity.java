package com.dalveren.live.livestreaming.anchor.polling.card.entity;

import androidx.annotation.Keep;

/** One option of a poll as the server gives it: its id, its text and the votes it has. */
@Keep
public class AnchorPollingCardItemEntity {

    public int option_id;
    public String content;
    public long count;
}
