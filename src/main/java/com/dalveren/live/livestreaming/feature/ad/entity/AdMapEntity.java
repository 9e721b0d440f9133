/*
 * Holds AdEntity records in a HashMap keyed by user id, with add and lookup by that id and a sweep
 * that drops entries whose lastUpdateTime is stale.
 */
package com.dalveren.live.livestreaming.feature.ad.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.util.PriceFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Keep
public class AdMapEntity {
    public Map<Long, AdEntity> adEntityList = new HashMap<>();

    /**
     * Removes through the iterator, so the map is not changed under an active loop, each entry
     * whose lastUpdateTime is more than 172,800,000 ms (2 × 24 × 60 × 60 × 1000, still within int
     * range) behind the current time. Returns true when at least one entry was removed.
     */
    public boolean cleanExpiredAdEntity() {
        boolean hasCleaned = false;
        Iterator<Map.Entry<Long, AdEntity>> iterator = adEntityList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, AdEntity> next = iterator.next();
            // entries not updated for two days are dropped
            if (PriceFormatter.getCurrentTimeMillis() - next.getValue().lastUpdateTime > 1000 * 60 * 60 * 24 * 2) {
                iterator.remove();
                hasCleaned = true;
            }
        }
        return hasCleaned;
    }

    public void addAdEntityByUid(long userId, AdEntity adEntity) {
        // A null entity is ignored and leaves any existing entry for that user in place. A
        // non-null one replaces the earlier entry for the same id.
        if (adEntity != null) {
            adEntityList.put(userId, adEntity);
        }
    }

    public AdEntity getAdEntityByUid(long userId) {
        // Returns null when no entry exists for the id.
        return adEntityList.get(userId);
    }
}
