package com.dalveren.live.livestreaming.feature.panel.view;

/** What an {@link AutoLoadRefreshLayout} tells when its list needs its next page. */
public interface LoadMoreListener {
}
