package com.dalveren.live.livestreaming;

/** The attribute sets of the live pages' own views, as their constructors read them by index. */
public final class LiveStyleable {

    /** the height cap. */
    public static final int[] Scrollviews = R.styleable.Scrollviews;
    /** all corners, then left bottom, left top, right bottom, right top. */
    public static final int[] CornersFrameLayout = R.styleable.CornersFrameLayout;
    /** colour, then left bottom, left top, right bottom, right top radius. */
    public static final int[] GradientText = R.styleable.GradientText;

    /** the bullet's height, the text's start margin, its string, colour and size, the bullet's width. */
    public static final int[] BulletItemView = R.styleable.BulletItemView;

    /**
     * MyButton's text, disabled overlay, background and text colours, horizontal padding, enabled,
     * pressed background, stroke colour and width, sub text with its colour and size, normal
     * background and text colours, corner radius, text size, vertical padding.
     */
    public static final int[] myButtonAttrs = R.styleable.MyButton;

    /** unread, collapsed lines, collapse tip, unread, expand tip, unread, tip colour. */
    public static final int[] SeeMoreTextView = R.styleable.SeeMoreTextView;

    /** the sold-out mask's text side padding, text colour and size, mask colour, corner radius. */
    public static final int[] LSEmptyStockLayout = R.styleable.LSEmptyStockLayout;

    private LiveStyleable() {
    }
}
