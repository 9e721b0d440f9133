package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.bgm.MusicPlayer;

import java.util.HashMap;
import java.util.Map;

/** One music player for each page tag, so that a page's tabs play through the same player. */
public class MusicPlayerPool {
    private static final MusicPlayerPool INSTANCE = new MusicPlayerPool();
    private final Map<String, MusicPlayer> players = new HashMap<>();

    public static MusicPlayerPool getInstance() {
        return INSTANCE;
    }

    public MusicPlayer getPlayer(String tag) {
        MusicPlayer player = players.get(tag);
        if (player == null) {
            player = new MusicPlayer();
            players.put(tag, player);
        }
        return player;
    }
}
