package com.dalveren.live.livestreaming.audience.view.viewpager;

import java.util.ArrayList;
import java.util.List;

/** A pager controller of a feed, whose pages may be rooms or videos, that switches its pages itself. */
public abstract class FeedPagerController extends PagerController {

    /** Pages taken off the pager and kept for reuse. */
    public final List<CubePageItem> pageList = new ArrayList<>();
}
