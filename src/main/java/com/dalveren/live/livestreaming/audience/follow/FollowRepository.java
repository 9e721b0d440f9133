/*
 * Repository that holds one FollowApi service, built once in the constructor through
 * ApiServiceGenerator's static create call and exposed as a final field.
 */
package com.dalveren.live.livestreaming.audience.follow;

import androidx.lifecycle.LiveData;
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;

public final class FollowRepository extends BaseRepository {
    public final FollowApi followApi;

    public FollowRepository(LiveData<LoadState> loadState) {
        super();
        // The loadState argument is not passed on; only the API service is set up here.
        followApi = ApiServiceGenerator.create(FollowApi.class);
    }
}
