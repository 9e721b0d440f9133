package com.dalveren.sz.mediasdk.live.cover;

import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverObserver;

import java.util.ArrayList;
import java.util.List;

/** Tells the open live cover pages what happens to the cover, such as "close" once it is chosen. */
public class LiveCoverManager {

    private static final LiveCoverManager INSTANCE = new LiveCoverManager();

    private final List<LiveCoverObserver> observers = new ArrayList<>();

    public static LiveCoverManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(LiveCoverObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(LiveCoverObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(String message) {
        for (LiveCoverObserver observer : new ArrayList<>(observers)) {
            observer.update(message);
        }
    }
}
