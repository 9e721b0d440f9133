package com.dalveren.live.livestreaming.feature.forbidden;

import com.dalveren.live.livestreaming.log.LiveLog;

import io.reactivex.functions.Consumer;

/** Logs a failed load of the forbidden zone screen's version text. */
final class VersionErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable error) {
        LiveLog.e(error, "forbidden zone: version info not loaded");
    }
}
