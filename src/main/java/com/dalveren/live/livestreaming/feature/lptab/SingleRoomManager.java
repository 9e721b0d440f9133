package com.dalveren.live.livestreaming.feature.lptab;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;

/** The list of one room opened on its own: it holds the room it was opened with and loads no more. */
public final class SingleRoomManager extends SessionListLiveNewManager {

    public SingleRoomManager(AudiencePageParams params, LpTabApi lpTabApi) {
        super("", params, false, lpTabApi);
    }

    @Override
    public boolean loadRecommendations(LoadDirection d, boolean force, boolean load, boolean needPin) {
        return false;
    }
}
