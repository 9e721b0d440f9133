package com.dalveren.feeds.feedlibrary.adapter;

/** The list of a caption's tags; its listener hears the item that the user taps. */
public class CaptionTagListAdapter {

    /** Hears a tap on the item at the position. */
    public interface ItemClickListener {
        void onItemClick(int position, Object item);
    }
}
