/*
 * Holds the state of one cached player slot: the wrapped player, the key it serves, an
 * availability flag, and the last access time. RecycleUtils compares that access time to pick the
 * least recently used slot. The concurrent set and maps hold pending keys and per-key extras, and
 * recycling clears most of them and sets keyId to empty.
 */
package com.dalveren.liveplayersdk.model;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.sz.player.api.IPlayer;
import com.dalveren.sz.player.api.PlayerParams;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class PlayerModel {
    public IPlayer player;
    public String keyId;
    public boolean available = true;
    /**
     * RecycleUtils compares this with strict less-than, so the smallest value wins and on a tie
     * the earliest list position is chosen.
     */
    public long accessTime;
    public final ConcurrentSkipListSet<String> pendingKeys = new ConcurrentSkipListSet<>();
    public final ConcurrentHashMap<String, Integer> extraIntParams = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> extraStringParams = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, LiveInfoEntity> liveInfos = new ConcurrentHashMap<>();
    public PlayerParams playerConfig;

    @Override
    public int hashCode() {
        // Models with the same keyId hash alike; while keyId is null the identity hash is used
        // instead.
        if (keyId != null) {
            return keyId.hashCode();
        }

        return super.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlayerModel@");

        sb.append(hashCode());
        sb.append("{ IPlayer=");
        sb.append(player.toString());
        sb.append(", url='null");
        sb.append("', keyId='");
        sb.append(keyId);
        sb.append("', isLocal=false");
        sb.append(", hasPrepare=false");
        sb.append(", isAvailable=");
        sb.append(available);
        sb.append(", accessTime=");
        sb.append(accessTime);
        sb.append("}");
        return sb.toString();
    }
}
