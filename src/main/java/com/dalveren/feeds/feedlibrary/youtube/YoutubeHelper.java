package com.dalveren.feeds.feedlibrary.youtube;

/** The YouTube preview's helper; the preview keeps one while it is shown. */
public class YoutubeHelper {
}
