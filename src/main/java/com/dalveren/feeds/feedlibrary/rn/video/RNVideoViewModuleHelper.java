package com.dalveren.feeds.feedlibrary.rn.video;

/** RNVideoViewModule's state on a React screen; the module keeps none. */
public class RNVideoViewModuleHelper {
}
