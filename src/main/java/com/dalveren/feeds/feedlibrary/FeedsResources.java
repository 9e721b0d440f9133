package com.dalveren.feeds.feedlibrary;

import com.dalveren.tw.dfpluginshopee8.R;

/** The feeds' resources that their views read by these names. */
public final class FeedsResources {

    private FeedsResources() {
    }

    public static final class dimen {
        public static final int feeds_eraser_progress_min_width = R.dimen.feeds_eraser_progress_min_width;
        public static final int feeds_eraser_progress_max_width = R.dimen.feeds_eraser_progress_max_width;

        private dimen() {
        }
    }

    public static final class color {
        public static final int black_26 = R.color.black_26;

        private color() {
        }
    }
}
