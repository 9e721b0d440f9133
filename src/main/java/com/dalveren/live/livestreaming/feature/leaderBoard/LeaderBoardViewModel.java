package com.dalveren.live.livestreaming.feature.leaderBoard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The host's leaderboard entrance data. */
public class LeaderBoardViewModel extends ViewModel {
    public final MutableLiveData<LeaderBoardInfo> entranceData = new MutableLiveData<>();
}
