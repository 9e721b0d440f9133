package com.dalveren.live.livestreaming.feature.forbidden;

import android.view.View;

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneExecutors;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.schedulers.ExecutorScheduler;

/** The info text of the forbidden zone screen: loads the version text again, counting the retries. */
final class ShopeeInfoClickListener implements View.OnClickListener {

    private final LiveStreamingForbiddenZoneActivity activity;

    ShopeeInfoClickListener(LiveStreamingForbiddenZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryCount++;
        Flowable.just(0).map(new VersionMapper(activity))
                .subscribeOn(new ExecutorScheduler(ForbiddenZoneExecutors.getExecutor(), false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VersionLoadConsumer(activity), new VersionErrorConsumer());
    }
}
