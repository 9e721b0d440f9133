package com.dalveren.live.livestreaming.audience.viewmodel;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

/**
 * A room's data that the live screen may load before the room's page is made: the room's params,
 * kept once loaded so the page starts from them.
 */
public class RoomViewModel {

    public final long sessionId;
    /** The params that the screen opened the room with, or null. */
    public AudiencePageParams params;
    /** The room's loaded data, null until a load took place. */
    public AudiencePageParams loadedRoom;
    /** Set when the screen preloaded the room. */
    public boolean preloaded;

    public RoomViewModel(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The room's loaded data, or null: a preloaded room's only with includePreloaded; consume hands
     * it over once.
     */
    public AudiencePageParams getLoadedRoom(boolean includePreloaded, boolean consume) {
        if (loadedRoom == null || (preloaded && !includePreloaded)) {
            return null;
        }
        AudiencePageParams room = loadedRoom;
        if (consume) {
            loadedRoom = null;
        }
        return room;
    }

    /** Loads the room of sessionId from its params; false when it has none or is loaded already (unless force). */
    public boolean preload(long sessionId, boolean force) {
        if (sessionId != this.sessionId || params == null || (!force && loadedRoom != null)) {
            return false;
        }
        loadedRoom = params;
        return true;
    }
}
