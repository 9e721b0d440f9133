package com.dalveren.live.livestreaming.audience.entity.param.searchparam;

/** The filter of a search that a list was opened from; sent back as it came. */
public class SearchFilter {
}
