// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/** Fixed sizes of the app's screens, in pixels of this display. */
public final class ScreenDimens {

    /** The action bar's height: 48 dp. */
    public static int actionBarHeight = Math.round(48 * Resources.getSystem().getDisplayMetrics().density);

    /** A loading spinner's side: 48 dp. */
    public static final int LOADING_SIZE = Math.round(48 * Resources.getSystem().getDisplayMetrics().density);

    /** The space between small items: 4 dp. */
    public static final int spacing = Math.round(4 * Resources.getSystem().getDisplayMetrics().density);

    /** The thickness of a progress ring's track: 4 dp. */
    public static final int TRACK_THICKNESS = Math.round(4 * Resources.getSystem().getDisplayMetrics().density);

    /** The space between content and the screen's edge: 16 dp. */
    public static final int PADDING = Math.round(16 * Resources.getSystem().getDisplayMetrics().density);

    /** The width of an image shown across the screen: the display's width. */
    public static final int IMAGE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    private ScreenDimens() {
    }
}
