package com.dalveren.feeds.feedlibrary.util.datatracking;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells which rows of a list the user has seen: a row counts once at least 1/visibleFraction of its
 * height shows (2: half of it), checked each time the list lays out or scrolls; with once set, each
 * position is told only once until reset.
 */
public class ExposureTracker {

    /** Hears that the row at the position came into view. */
    public interface OnItemExposureListener {
        void onItemExposure(int position);
    }

    /** Hears each row that came into view, and what went wrong while it was told. */
    public interface TrackingListener {
        void trackExposure(ExposureRecord exposureRecord);

        void reportException(Throwable throwable);
    }

    public OnItemExposureListener exposureListener;
    private final RecyclerView recyclerView;
    private final int visibleFraction;
    private final boolean once;
    private final Set<Integer> exposed = new HashSet<>();
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::check;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            check();
        }
    };

    public ExposureTracker(RecyclerView recyclerView, int visibleFraction, boolean once) {
        this.recyclerView = recyclerView;
        this.visibleFraction = visibleFraction;
        this.once = once;
    }

    /** Starts (again) to check the rows as the list lays out and scrolls. */
    public void start() {
        stop();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void stop() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /** Tells the listener of each row that comes into view, as a record; what it throws goes back to it. */
    public void setTrackingListener(TrackingListener listener) {
        exposureListener = position -> {
            try {
                listener.trackExposure(new ExposureRecord(position));
            } catch (RuntimeException e) {
                listener.reportException(e);
            }
        };
    }

    /** Checks the rows once the list has stopped scrolling. */
    public void onScrollDone(LinearLayoutManager layoutManager) {
        check();
    }

    /** Forgets the rows told, as for a list that starts over. */
    public void reset() {
        exposed.clear();
    }

    private void check() {
        Rect shown = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(row);
            if (position == RecyclerView.NO_POSITION || !row.getLocalVisibleRect(shown)
                    || shown.height() * visibleFraction < row.getHeight()) {
                continue;
            }
            if ((!once || exposed.add(position)) && exposureListener != null) {
                exposureListener.onItemExposure(position);
            }
        }
    }
}
