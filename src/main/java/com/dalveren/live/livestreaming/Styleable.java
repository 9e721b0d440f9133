package com.dalveren.live.livestreaming;

/** The attribute sets of the live pages' own views, as their constructors read them. */
public final class Styleable {

    /** dot colour, count, radius, spacing. */
    public static final int[] LoadingMarquee = R.styleable.LoadingMarquee;

    /** border, checked, on colour, off colour. */
    public static final int[] SwitchButton = R.styleable.SwitchButton;

    /** the height cap. */
    public static final int[] MAX_HEIGHT_RECYCLE_VIEW = R.styleable.MaxHeightRecycleView;

    private Styleable() {
    }
}
