package com.dalveren.live.livestreaming.feature.incentive;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;

/** The host's incentive state: the incentive activity, its end, and the activity banner. */
public class IncentiveViewModel extends BaseViewModel<IncentiveApiRepository> {
    public final MutableLiveData<IncentiveActivityEntity> incentiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> incentiveEndData = new MutableLiveData<>();
    public final MutableLiveData<ActivityBannerData> bannerData = new MutableLiveData<>();

    @Override
    protected IncentiveApiRepository createRepository(LiveData<LoadState> loadState) {
        return new IncentiveApiRepository(loadState);
    }
}
