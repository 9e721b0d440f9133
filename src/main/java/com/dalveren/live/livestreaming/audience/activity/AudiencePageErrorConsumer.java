package com.dalveren.live.livestreaming.audience.activity;

import com.dalveren.live.livestreaming.log.LiveLog;

import io.reactivex.functions.Consumer;

/** A room that a new intent named could not be opened: the screen stays on the room it shows. */
public enum AudiencePageErrorConsumer implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public void accept(Throwable error) {
        LiveLog.e(error, "loadAudiencePage");
    }
}
