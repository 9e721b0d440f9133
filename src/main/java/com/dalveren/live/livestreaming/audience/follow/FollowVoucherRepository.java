/*
 * Repository for follow and voucher data that holds two FollowApi services and a callback for
 * results. The constructor builds the services in two different ways: through the generator's
 * singleton and through its static create.
 */
package com.dalveren.live.livestreaming.audience.follow;

import com.dalveren.live.livestreaming.audience.follow.entity.CampaignEntity;
import com.dalveren.live.livestreaming.audience.follow.entity.FollowStatusEntity;
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import io.reactivex.internal.subscribers.LambdaSubscriber;

public final class FollowVoucherRepository extends BaseRepository {
    public final FollowApi voucherApi;
    public final FollowApi followStatusApi;
    /**
     * Receives results through FollowVoucherCallback; set from the constructor and left mutable.
     */
    public FollowVoucherCallback callback;
    /**
     * Holds an RxJava LambdaSubscriber typed with a wildcard, so any emitted type fits.
     */
    public LambdaSubscriber<?> subscriber;

    public FollowVoucherRepository(FollowVoucherCallback callback) {
        this.callback = callback;
        voucherApi = ApiServiceGenerator.getInstance().createService(FollowApi.class);
        followStatusApi = ApiServiceGenerator.create(FollowApi.class);
    }

    /**
     * Each result method passes an int code alongside the payload.
     */
    public interface FollowVoucherCallback {
        void onCampaignResult(int code, CampaignEntity entity);

        /**
         * Also carries the shop id the status refers to, as a nullable Long.
         */
        void onFollowStatusResult(int code, Long shopId, FollowStatusEntity data);
    }
}
