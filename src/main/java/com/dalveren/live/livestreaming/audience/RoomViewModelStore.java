package com.dalveren.live.livestreaming.audience;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.viewmodel.RoomViewModel;

import java.util.HashMap;
import java.util.Map;

/** The rooms' view models of the live screen open, by session id. */
public final class RoomViewModelStore {

    private static final Map<Long, RoomViewModel> MODELS = new HashMap<>();

    private RoomViewModelStore() {
    }

    public static synchronized RoomViewModel get(long sessionId) {
        RoomViewModel model = MODELS.get(sessionId);
        if (model == null) {
            model = new RoomViewModel(sessionId);
            MODELS.put(sessionId, model);
        }
        return model;
    }

    /** The entry's room gets its params, for its page or a preload to start from. */
    public static void prepare(AudiencePageParams params) {
        if (params != null) {
            get(params.sessionId).params = params;
        }
    }

    public static synchronized void clear() {
        MODELS.clear();
    }
}
