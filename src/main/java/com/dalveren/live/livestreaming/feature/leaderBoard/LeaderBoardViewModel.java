package com.dalveren.live.livestreaming.feature.leaderBoard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;

/** The host's leaderboard entrance data. */
public class LeaderBoardViewModel extends BaseViewModel<LeaderBoardApiRepository> {
    public final MutableLiveData<LeaderBoardInfo> entranceData = new MutableLiveData<>();

    @Override
    protected LeaderBoardApiRepository createRepository(LiveData<LoadState> loadState) {
        return new LeaderBoardApiRepository(loadState);
    }

    /** Starts the host's leaderboard entrance: it is loaded for the session and region into entranceData. */
    public void start(long sessionId, String region) {
        getRepository().loadEntrance(sessionId, region, entranceData);
    }
}
