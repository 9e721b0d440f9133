package com.dalveren.live.livestreaming.feature.search.entity;

/** An entry of the live search's results, such as a streamer to co-stream with. */
public interface SearchItem {
}
