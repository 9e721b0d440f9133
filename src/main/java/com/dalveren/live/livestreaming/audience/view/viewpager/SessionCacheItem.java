package com.dalveren.live.livestreaming.audience.view.viewpager;

import com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager;

/**
 * One entry of the left-right container's stack: the session list of a room the audience opened,
 * the card type it shows as, and the pager position that the list's selection stands at.
 */
public class SessionCacheItem<P> {

    /** Card types: 1 a live list, 3 a search result list, 5 the full-screen list. */
    public static final int CARD_LIST = 1;

    public final BaseSessionListNewManager<P> sessionManager;
    public final int cardType;
    public int position;

    public SessionCacheItem(BaseSessionListNewManager<P> sessionManager) {
        this(sessionManager, CARD_LIST);
    }

    public SessionCacheItem(BaseSessionListNewManager<P> sessionManager, int cardType) {
        this.sessionManager = sessionManager;
        this.cardType = cardType;
    }
}
