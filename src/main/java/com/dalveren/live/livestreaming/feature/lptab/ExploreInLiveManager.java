/*
 * Session-list manager that hands its context id, origin params and tab API to
 * SessionListLiveNewManager and always passes false as the third constructor flag.
 */
package com.dalveren.live.livestreaming.feature.lptab;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi;

public final class ExploreInLiveManager extends SessionListLiveNewManager {

    public ExploreInLiveManager(String ctxId, AudiencePageParams originParams, LpTabApi lpTabApi) {
        super(ctxId, originParams, false, lpTabApi);
    }
}
